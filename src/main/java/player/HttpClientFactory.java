package player;

import functions.NoArgFunction;

import http.StreamConfig;
import http.StreamConfigBuilder;

import java.util.concurrent.TimeUnit;

import lambdas.LambdaBase;

/**
 * Builds a StreamConfig with a 15 s connect timeout, a 60 s read timeout and redirects followed.
 * Each invoke returns a new config, and only the factory itself is shared.
 */
public final class HttpClientFactory extends LambdaBase implements NoArgFunction {

    public static final HttpClientFactory INSTANCE = new HttpClientFactory(0);

    public HttpClientFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        StreamConfigBuilder builder = new StreamConfigBuilder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.followRedirects = true;
        return new StreamConfig(builder);
    }
}
