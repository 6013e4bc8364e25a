/*
 * Passes progress from the download thread to the thread that owns this Handler's Looper. There it
 * updates an optional ProgressTarget, ProgressBar and ProgressDisplay, skipping any that are null.
 * The send methods only post messages. handleMessage applies them in queue order: COMPLETE sets
 * all three to 100, then falls through to hide the views as HIDE does.
 */
package com.bribelor.imageloader.progress;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.bribelor.imageloader.callback.ProgressDisplay;
import com.bribelor.imageloader.callback.ProgressTarget;

/**
 * 图片加载句柄，发送加载事件
 */
public class ProgressHandler extends Handler {
  ProgressDisplay progressDisplay;
  ProgressBar progressBar;
  ProgressTarget progressTarget;

  /**
   * Uses Handler's no-argument constructor, so the handler binds to the Looper of the thread that
   * constructs it; that thread must already have one.
   */
  public ProgressHandler(ProgressTarget target) {
    progressTarget = target;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what){
      case PROGRESS:
        if (progressTarget != null){
          progressTarget.onProgress(msg.arg1);
        }
        if (progressBar != null){
          progressBar.setProgress(msg.arg1);
        }
        if (progressDisplay != null){
          progressDisplay.setProgress(msg.arg1);
        }
        break;
      case COMPLETE:
        if (progressTarget != null){
          progressTarget.onProgress(100);
        }
        if (progressBar != null){
          progressBar.setProgress(100);
        }
        if (progressDisplay != null){
          progressDisplay.setProgress(100);
        }
        // falls through to hide the progress views
      case HIDE:
        // Drops queued PROGRESS messages so that a stale percentage is not applied after the views
        // are hidden.
        removeMessages(PROGRESS);
        if (progressBar != null){
          progressBar.setVisibility(View.INVISIBLE);
        }
        if (progressDisplay != null){
          progressDisplay.setVisibility(View.INVISIBLE);
        }
        break;
    }

  }
  private static final int HIDE = 7;
  private static final int COMPLETE =8;
  private static final int PROGRESS = 9;
  public void sendHide(){
    Message message = obtainMessage();
    message.what = HIDE;
    sendMessage(message);
  }

  public void sendComplete(){
    Message message = obtainMessage();
    message.what = COMPLETE;
    sendMessage(message);
  }

  public void sendProgress(final int progress) {
    Message message = obtainMessage();
    message.what = PROGRESS;
    message.arg1 = progress;
    sendMessage(message);
  }
}
