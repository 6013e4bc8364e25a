package com.bribelor.imageloader.progress;

import a.ac;
import a.u;

import b.h;
import b.l;
import b.s;

import java.io.IOException;

/**
 * A body that can report its download progress
 */
class ProgressResponseBody extends ac {
    private final ac responseBody;
    private final ProgressListener progressListener;
    private b.e bufferedSource;

    public ProgressResponseBody(ac responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public u contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public b.e source() {
        // Created once so repeated source() calls share one buffered stream and one running byte
        // count.
        if (bufferedSource == null) {
            bufferedSource = l.a(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private s wrapSource(s source) {
        return new h(source) {
            // Accumulates across reads: reads of 4096, 4096, then -1 report 4096, 8192 and 8192
            // with done set.
            long totalBytesRead = 0L;

            @Override
            public long read(b.c sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }



}
