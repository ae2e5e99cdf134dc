/*
 * Static one-line helpers apply settings to the platform android.net.http request builder, upload
 * sink and SurfaceView APIs, so callers reach those APIs through one class.
 */
package androidx.media3.datasource;

import android.adservices.measurement.DeletionRequest;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;
import android.view.SurfaceView;

import java.util.concurrent.Executor;

public abstract class a_2 {
    public static void A(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }

    /**
     * str is the header name and str2 its value.
     */
    public static void r(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }

    public static void C(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void q(UrlRequest.Builder builder, String str) {
        builder.addHeader("Range", str);
    }

    public static UrlRequest.Builder g(UrlRequest.Builder builder) {
        // The same builder is returned, so this call can sit inside a chain.
        return builder.setDirectExecutorAllowed(true);
    }

    public static void v(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    /**
     * The executor given here is where the provider's callbacks run.
     */
    public static void p(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void y() {
    }

    public static void z(UploadDataSink uploadDataSink) {
        // Passing false reports that this read was not the final chunk of the upload body.
        uploadDataSink.onReadSucceeded(false);
    }

    public static void n() {
        new DeletionRequest.Builder();
    }
}
