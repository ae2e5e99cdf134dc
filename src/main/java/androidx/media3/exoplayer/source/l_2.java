/*
 * A Runnable whose tag m selects one of three unrelated jobs and casts its four Object fields to
 * what that job needs. Tag 0 reports upstream discarded media to a media source listener. Tag 1
 * hands an event to the transport scheduler and reports any scheduling failure to the completion
 * callback. Any other tag downloads an APK over OkHttp into the cache directory, reports integer
 * percent progress and errors through two Kotlin callbacks, and then passes the file to
 * UpdateInstaller.installApk.
 */
package androidx.media3.exoplayer.source;

import android.content.Context;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.startup.CommonUtilsKt;
import app.util.KotlinChecks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function1;

import update.UpdateInstaller;

public final class l_2 implements Runnable {
    public final Object q;
    public final int m;
    public final Object o;
    public final Object p;
    public final Object n;

    /**
     * Arguments land in n, o, p and q in order. For tag 0 pass the dispatcher, listener, period id
     * and load data. For tag 1 pass the scheduler, transport context, completion callback and
     * event. For the download tag pass the URL, error callback, Context and progress callback.
     */
    public l_2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.m = i;
        this.n = obj;
        this.o = obj2;
        this.p = obj3;
        this.q = obj4;
    }

    public final void run() {
        switch (this.m) {
            // Only the window index comes from the dispatcher, while the period id is the one
            // passed in p rather than the dispatcher's own.
            case 0:
                ((MediaSourceEventListener) this.o).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) this.n).windowIndex, (MediaSource.MediaPeriodId) this.p, (MediaLoadData) this.q);
                return;
            case 1:
                DefaultScheduler transportRuntime = (DefaultScheduler) this.n;
                TransportContext transportContext = (TransportContext) this.o;
                TransportScheduleCallback taskCompleter = (TransportScheduleCallback) this.p;
                EventInternal eventData = (EventInternal) this.q;
                // The result is discarded, so this only dereferences the scheduler: a null
                // scheduler throws NullPointerException here, before any logging or scheduling.
                transportRuntime.getClass();
                // Warnings are logged under the TransportRuntime class name, although the
                // DefaultScheduler does the work.
                Logger logger2 = Logger.getLogger(TransportRuntime.class.getName());
                try {
                    transportRuntime.schedule(transportContext, eventData, taskCompleter);
                    return;
                } catch (Exception e) {
                    logger2.warning("Error scheduling event " + e.getMessage());
                    taskCompleter.onSchedule(e);
                    return;
                }
            default:
                String str = (String) this.n;
                Function1 callback = (Function1) this.o;
                Context context = (Context) this.p;
                Function1 callback2 = (Function1) this.q;
                // All four captured values are checked before any network call is made.
                KotlinChecks.checkNotNullParameter("$apkUrl", str);
                KotlinChecks.checkNotNullParameter("$onError", callback);
                KotlinChecks.checkNotNullParameter("$context", context);
                KotlinChecks.checkNotNullParameter("$onProgress", callback2);
                Response response;
                // execute() is OkHttp's synchronous call and blocks this thread until the response
                // headers arrive, so this job belongs on a background thread.
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(str);
                    Request request = requestBuilder.build();
                    response = UpdateInstaller.client.newCall(request).execute();
                } catch (Exception e) {
                    String message = e.getMessage();
                    callback.invoke(message == null ? "Error de descarga" : message);
                    return;
                }
                // The response, the body stream and the file stream are each closed even when a step fails
                try {
                    try {
                        // Any status outside 200 to 299, for example 404, reports its code and
                        // skips both the copy and the install.
                        if (!response.isSuccessful()) {
                            callback.invoke("No se pudo descargar (" + response.code() + ")");
                        } else {
                            ResponseBody responseBody = response.body();
                            // With no body there is nothing to write, so only the error callback
                            // runs and nothing is installed.
                            if (responseBody == null) {
                                callback.invoke("Respuesta vacía del servidor");
                            } else {
                                // OkHttp gives -1 when the length is unknown. In that case the
                                // loop still copies every byte but never reports progress.
                                long contentLength = responseBody.contentLength();
                                // The file has a fixed name in the cache directory, and
                                // FileOutputStream truncates it, so each download replaces the
                                // previous file.
                                File file = new File(context.getCacheDir(), "exampleapp-update.apk");
                                InputStream inputStream = responseBody.byteStream();
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        // Each read fills at most 65536 bytes, which is 64 KiB.
                                        byte[] buffer = new byte[65536];
                                        long downloaded = 0;
                                        // i holds the last percent sent. It starts at -1, so the
                                        // first computed value, even 0, is always reported.
                                        int i = -1;
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            fileOutputStream.write(buffer, 0, read);
                                            downloaded += (long) read;
                                            if (contentLength > 0) {
                                                // The multiply comes first, in long. For example,
                                                // 5,000,000 of 20,000,000 bytes gives 500,000,000 /
                                                // 20,000,000 = 25. Dividing first would give 0 until
                                                // the last byte.
                                                int percent = (int) ((downloaded * 100) / contentLength);
                                                // Progress fires only when the whole-number percent
                                                // changes, so a large file gives about one callback
                                                // per percent step rather than one per read.
                                                if (percent != i) {
                                                    i = percent;
                                                    callback2.invoke(Integer.valueOf(percent));
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                        // The throwable is rethrown after the close, so the input
                                        // stream and response handlers further out also run.
                                        CommonUtilsKt.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    // The file stream is closed before installApk is called, so
                                    // the installer receives a file that is no longer open for
                                    // writing.
                                    CommonUtilsKt.closeFinally(fileOutputStream, null);
                                } catch (Throwable th) {
                                    CommonUtilsKt.closeFinally(inputStream, th);
                                    throw th;
                                }
                                CommonUtilsKt.closeFinally(inputStream, null);
                                // The install runs only after a successful status, a present body
                                // and a complete copy, on the same thread that ran run.
                                UpdateInstaller.installApk(context, file);
                            }
                        }
                    } catch (Throwable th) {
                        CommonUtilsKt.closeFinally(response, th);
                        throw th;
                    }
                    CommonUtilsKt.closeFinally(response, null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    callback.invoke(message == null ? "Error de descarga" : message);
                }
                return;
        }
    }
}
