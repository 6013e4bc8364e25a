/*
 * Receives the running byte count and declared length of a download, with done set at the end of
 * the stream.
 */
package com.bribelor.imageloader.progress;

public interface ProgressListener {
  public void onProgress(long bytesRead, long contentLength, boolean done);
}
