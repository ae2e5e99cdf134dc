/*
 * Routes every WebView resource request through a WebViewAssetLoader, so URLs it matches are
 * answered from local content. Requests the loader does not handle return null, and the WebView
 * then loads them normally.
 */
package player;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.KotlinChecks;

import java.util.Iterator;

import androidx.webkit.WebViewAssetLoader;

public final class ResourceInterceptClient extends WebViewClient {
    public final WebViewAssetLoader assetLoader;

    public ResourceInterceptClient(WebViewAssetLoader registry) {
        this.assetLoader = registry;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        KotlinChecks.checkNotNullParameter("view", view);
        KotlinChecks.checkNotNullParameter("request", request);
        Uri url = request.getUrl();
        return this.assetLoader.shouldInterceptRequest(url);
    }
}
