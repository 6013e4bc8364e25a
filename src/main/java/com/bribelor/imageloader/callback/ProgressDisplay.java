package com.bribelor.imageloader.callback;

/**
 * ProgressHandler passes View.INVISIBLE when hiding, and 100 on completion.
 */
public interface ProgressDisplay {
  void setVisibility(int visible);

  void setProgress(int progress);
}
