/*
 * Builds a new ExoPlayer on every call. An HTTP source factory is wrapped in a general data source
 * and handed to a media source factory that carries the retry policy. Both then go into the player
 * builder together with the caller's load control. Nothing is kept between calls, so each caller
 * owns the player it gets.
 */
package watch;

import android.content.Context;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/**
 * Builds the ExoPlayer both players use, with the caller's buffering (LoadControl). Streams are
 * fetched over HTTP with a 15 s connect and 60 s read timeout, following redirects also between
 * http and https (IPTV servers often redirect to another host), and loads are retried by
 * RetryPolicy: without limit, except on 401/403/410. The live player calls it create, the VOD
 * player createPlayer.
 */
@UnstableApi
public final class PlayerFactory {
    /**
     * Holds only static factory methods, so no instance is ever made.
     */
    private PlayerFactory() {
    }

    public static ExoPlayer create(Context context, LoadControl loadControl) {
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "Kouddy"))
                .setConnectTimeoutMs(15000)
                .setReadTimeoutMs(60000)
                .setAllowCrossProtocolRedirects(true);
        // DefaultDataSource.Factory opens local URIs such as file, asset and content itself, and
        // passes only network URIs to the HTTP factory configured above.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory))
                .setLoadErrorHandlingPolicy(new RetryPolicy());
        return new ExoPlayer.Builder(context)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
    }

    /**
     * Returns exactly what create returns, for callers that use this name.
     */
    public static ExoPlayer createPlayer(Context context, LoadControl loadControl) {
        return create(context, loadControl);
    }
}
