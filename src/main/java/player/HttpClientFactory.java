package player;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Lambda;

/**
 * Builds an OkHttpClient with a 15 s connect timeout, a 60 s read timeout and redirects followed.
 * Each invoke returns a new config, and only the factory itself is shared.
 */
public final class HttpClientFactory extends Lambda implements Function0 {

    public static final HttpClientFactory INSTANCE = new HttpClientFactory(0);

    public HttpClientFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.followRedirects(true);
        return builder.build();
    }
}
