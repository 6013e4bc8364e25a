/*
 * A progress indicator that ProgressHandler updates with a visibility value and a percentage.
 */
package com.bribelor.imageloader.callback;

public interface ProgressDisplay {
  void setVisibility(int visibility);

  void setProgress(int progress);
}
