/*
 * Wraps an OkHttp response body so that each read from its source reports the running byte total
 * and the declared length to a ProgressListener. Content type and length are passed through from
 * the wrapped body.
 */
package com.bribelor.imageloader.progress;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

/**
 * A body that can report its download progress
 */
class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private okio.BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        // Created lazily and cached, so repeated calls share one counting source and one running
        // total instead of restarting the count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // Called on every read, including the final one that returns -1, which reports
                // done as true with the total unchanged. OkHttp gives -1 for contentLength when
                // the length is unknown.
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }



}
