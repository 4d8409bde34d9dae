package com.daldevex.spikeservice.connect;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells the tracker, after each block written, how many bytes of the
 * body have gone out. A null tracker is told nothing.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final SpikeBinaryTransportStatusTracker tracker;

    public ProgressRequestBody(RequestBody body, SpikeBinaryTransportStatusTracker tracker) {
        this.body = body;
        this.tracker = tracker;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (tracker != null) {
                    tracker.onTransportStatus(total, written);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        body.writeTo(bufferedSink);
        bufferedSink.flush();
    }
}
