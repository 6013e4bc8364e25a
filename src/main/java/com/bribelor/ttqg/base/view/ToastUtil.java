/*
 * Shows short toasts from the custom_toast layout, with the message in its toast_content view and
 * the gravity set to FILL. Forms without a context use the application's base context from
 * TtqgApplication. The resource-id forms and showNonEmptyToast skip null or empty messages.
 * showToast(Context, String) shows any string but does nothing for a null context, and
 * showToast(String) shows any string.
 */
package com.bribelor.ttqg.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bribelor.ttqg.R;
import com.bribelor.ttqg.application.TtqgApplication;

public class ToastUtil {
  public static void showToast(String str) {
    Context context = TtqgApplication.getInstance().getBaseContext();
    // A Toast built directly has no view, so setView below is required before show.
    Toast toast = new Toast(context);
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.custom_toast, null);
    // The layout is new on each call, so the cache kept in its tag only ever holds this one
    // lookup.
    TextView title = ViewFinder.findCachedView(view, R.id.toast_content);
    title.setText(str);
    toast.setView(view);
    toast.setGravity(Gravity.FILL, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }

  public static void showToast(Context context, int resStringId) {
    // Needs a non-null context, because its resources are read before any check.
    showNonEmptyToast(context, context.getResources().getString(resStringId));
  }

  public static void showToast(Context context, String str) {
    if (context != null) {
      Toast toast = new Toast(context);
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.custom_toast, null);
      TextView title = ViewFinder.findCachedView(view, R.id.toast_content);
      title.setText(str);
      toast.setView(view);
      toast.setGravity(Gravity.FILL, 0, 0);
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  public static void showNonEmptyToast(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.showToast(TtqgApplication.getInstance().getBaseContext(), msg);
    }
  }

  public static void showNonEmptyToast(Context context, String msg) {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.showToast(context, msg);
    }
  }

  /**
   * Goes through showToast(Context, int), so empty strings are skipped.
   */
  public static void showToast(int messageId) {
    Context context = TtqgApplication.getInstance().getBaseContext();
    ToastUtil.showToast(context, messageId);
  }
}
