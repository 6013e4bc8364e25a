package com.bribelor.imageloader.progress;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

import java.io.InputStream;

/**
 * Registers a String to InputStream model loader that reports download progress.
 */
public class ProgressGlideModule implements com.bumptech.glide.e.a_2 {

  public ProgressGlideModule() {
  }

  @Override
  public void applyOptions(Context context, h_2 builder) {
  }

  /**
   * Each call builds a new ProgressModelLoader.Factory, and each factory holds its own cache
   * instance.
   */
  @Override
  public void registerComponents(Context context, g_2 glide) {
    glide.a(String.class, InputStream.class, new ProgressModelLoader.Factory());
  }
}
