package androidx.media3.exoplayer.source;

import android.content.Context;

import c7.c0_2;
import c7.e0_2;
import c7.f0_2;
import c7.l0_2;
import c7.p0_2;

import app.util.i0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Logger;

import r2.a_2;

import updater.ApkUpdater;

public final class l_2 implements Runnable {
    public final Object q;
    public final int m;
    public final Object o;
    public final Object p;
    public final Object n;

    public l_2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.m = i;
        this.n = obj;
        this.o = obj2;
        this.p = obj3;
        this.q = obj4;
    }

    public final void run() {
        switch (this.m) {
            case 0:
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.n, (MediaSourceEventListener) this.o, (MediaSource.MediaPeriodId) this.p, (MediaLoadData) this.q);
                return;
            case 1:
                r2.b_2 transportRuntime = (r2.b_2) this.n;
                n2.j_2 transportContext = (n2.j_2) this.o;
                k2.f_2 taskCompleter = (k2.f_2) this.p;
                n2.h_2 eventData = (n2.h_2) this.q;
                Logger logger = r2.b_2.f;
                transportRuntime.getClass();
                Logger logger2 = r2.b_2.f;
                try {
                    o2.g_2 transportBackend = transportRuntime.c.a(transportContext.a);
                    if (transportBackend == null) {
                        String format = String.format("Transport backend '%s' is not registered", new Object[]{transportContext.a});
                        logger2.warning(format);
                        taskCompleter.d(new IllegalArgumentException(format));
                        return;
                    }
                    n2.h_2 encodedEvent = ((l2.d_2) transportBackend).a(eventData);
                    u2.c_2 schedulerProvider = transportRuntime.e;
                    ((t2.j_2) schedulerProvider).s(new a_2(transportRuntime, transportContext, encodedEvent, 0));
                    taskCompleter.d(null);
                    return;
                } catch (Exception e) {
                    logger2.warning("Error scheduling event " + e.getMessage());
                    taskCompleter.d(e);
                    return;
                }
            default:
                String str = (String) this.n;
                k6.l_2 callback = (k6.l_2) this.o;
                Context context = (Context) this.p;
                k6.l_2 callback2 = (k6.l_2) this.q;
                c0_2 config = ApkUpdater.config;
                i0_2.k("$apkUrl", str);
                i0_2.k("$onError", callback);
                i0_2.k("$context", context);
                i0_2.k("$onProgress", callback2);
                l0_2 response;
                try {
                    e0_2 requestBuilder = new e0_2();
                    requestBuilder.f(str);
                    f0_2 request = requestBuilder.a();
                    response = ApkUpdater.httpClient.a(request).e();
                } catch (Exception e) {
                    String message = e.getMessage();
                    callback.invoke(message == null ? "Error de descarga" : message);
                    return;
                }
                // The response, the body stream and the file stream are each closed even when a step fails
                try {
                    try {
                        if (!response.j()) {
                            callback.invoke("No se pudo descargar (" + response.p + ")");
                        } else {
                            p0_2 responseBody = response.s;
                            if (responseBody == null) {
                                callback.invoke("Respuesta vacía del servidor");
                            } else {
                                long contentLength = responseBody.contentLength();
                                File file = new File(context.getCacheDir(), "exampleapp-update.apk");
                                InputStream inputStream = responseBody.byteStream();
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    try {
                                        byte[] buffer = new byte[65536];
                                        long downloaded = 0;
                                        int i = -1;
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            fileOutputStream.write(buffer, 0, read);
                                            downloaded += (long) read;
                                            if (contentLength > 0) {
                                                int percent = (int) ((downloaded * 100) / contentLength);
                                                if (percent != i) {
                                                    i = percent;
                                                    callback2.invoke(Integer.valueOf(percent));
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                        s3.b_2.b(fileOutputStream, th);
                                        throw th;
                                    }
                                    s3.b_2.b(fileOutputStream, null);
                                } catch (Throwable th) {
                                    s3.b_2.b(inputStream, th);
                                    throw th;
                                }
                                s3.b_2.b(inputStream, null);
                                ApkUpdater.installApk(context, file);
                            }
                        }
                    } catch (Throwable th) {
                        s3.b_2.b(response, th);
                        throw th;
                    }
                    s3.b_2.b(response, null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    callback.invoke(message == null ? "Error de descarga" : message);
                }
                return;
        }
    }
}
