package com.daldevex.spikeservice.connect;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that logs each request and the response status with the time taken, and
 * tells the tracker the request has started (0 of the body's length) and, once the response has
 * come, that the whole body has gone. A null tracker is told nothing.
 */
public class LoggingInterceptor implements Interceptor {

    private final SpikeBinaryTransportStatusTracker tracker;

    public LoggingInterceptor(SpikeBinaryTransportStatusTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long length = request.body() == null ? 0 : request.body().contentLength();
        long started = System.nanoTime();
        System.out.println("Sending " + request.method() + " " + request.url().encodedPath() + " (" + length + " bytes)");
        if (tracker != null) {
            tracker.onTransportStatus(length, 0);
        }
        Response response = chain.proceed(request);
        System.out.println("Received " + response.code() + " for " + request.url().encodedPath() + " in "
                + (System.nanoTime() - started) / 1000000 + " ms");
        if (tracker != null) {
            tracker.onTransportStatus(length, length);
        }
        return response;
    }
}
