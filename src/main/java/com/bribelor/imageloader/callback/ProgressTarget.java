/*
 * Base class for load callbacks that want download progress. Each instance builds its own
 * ProgressHandler pointing back at itself, and onProgress does nothing unless a subclass overrides
 * it.
 */
package com.bribelor.imageloader.callback;

import com.bribelor.imageloader.progress.ProgressHandler;

import java.lang.ref.WeakReference;

/**
 * 简单的加载监听器
 */
public abstract class ProgressTarget implements ResourceCallback {
  private WeakReference<ProgressTarget> selfRef = new WeakReference<>(this);
  private ProgressHandler progressHandler = new ProgressHandler(selfRef.get());

  public ProgressHandler getProgressHandler() {
    return progressHandler;
  }

  public void onProgress(int progress) {

  }

}
