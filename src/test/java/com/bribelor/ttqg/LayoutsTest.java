package com.bribelor.ttqg;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every layout inflates, and every ButterKnife binding finds its ids, with their types, in a layout. */
public class LayoutsTest extends AppTestBase {

  @Test
  public void everyLayoutInflatesAndEveryBindingFindsItsViews() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    List<View> layouts = new ArrayList<>();
    String[] names = new java.io.File("src/main/res/layout").list(); // the app's own, not the libraries'
    assertTrue(names.length > 80);
    for (String name : names) {
      name = name.substring(0, name.length() - 4);
      try {
        int id = R.layout.class.getField(name).getInt(null);
        layouts.add(inflater.inflate(id, new FrameLayout(inflater.getContext()), true));
      } catch (RuntimeException e) {
        throw new AssertionError("layout " + name, e);
      }
    }

    Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
    Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
    List<String> bindings;
    try (Stream<java.nio.file.Path> files = Files.walk(Paths.get("src/main/java"))) {
      bindings = files.map(p -> p.toString()).filter(p -> p.endsWith("_ViewBinding.java"))
          .map(p -> p.substring("src/main/java/".length(), p.length() - 5).replace('/', '.'))
          .collect(Collectors.toList());
    }
    assertTrue(bindings.size() > 40);
    for (String name : bindings) {
      Constructor<?> binder = null;
      for (Constructor<?> c : Class.forName(name).getConstructors()) {
        if (c.getParameterCount() == 2) {
          binder = c;
        }
      }
      boolean bound = false;
      for (View layout : layouts) {
        try {
          // the target is only written to, so an instance made without its constructor serves
          binder.newInstance(allocate.invoke(theUnsafe.get(null), binder.getParameterTypes()[0]), layout);
          bound = true;
          break;
        } catch (java.lang.reflect.InvocationTargetException e) {
          // ids missing or of another type in this layout
        }
      }
      assertTrue(name + " binds in no layout", bound);
    }
  }
}
