/*
 * A callback told when a decoded bitmap is ready or when the load is cleared.
 */
package com.bribelor.imageloader.callback;

import android.graphics.Bitmap;

public interface ResourceCallback {
  void onResourceReady(Bitmap bitmap);

  void onCleared();
}
