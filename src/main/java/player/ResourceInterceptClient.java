package player;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.KotlinChecks;

import java.util.Iterator;

import k1.d_2;
import k1.e_2;
import k1.f_2;

/**
 * Serves WebView requests from the registered rules. Rules are tried in registry order.
 */
public final class ResourceInterceptClient extends WebViewClient {
    public final f_2 handlerRegistry;

    public ResourceInterceptClient(f_2 registry) {
        this.handlerRegistry = registry;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        KotlinChecks.checkNotNullParameter("view", view);
        KotlinChecks.checkNotNullParameter("request", request);
        Uri url = request.getUrl();
        Iterator iterator = this.handlerRegistry.a.iterator();
        while (iterator.hasNext()) {
            e_2 interceptRule = (e_2) iterator.next();
            d_2 resourceHandler = null;
            // An http URL only matches a rule whose a is true. Schemes other than http and https
            // never match. The authority must be equal exactly.
            boolean isHttp = url.getScheme().equals("http");
            String pathPrefix = interceptRule.c;
            // Match scheme, authority and path prefix of the rule
            if ((!isHttp || interceptRule.a) && (url.getScheme().equals("http") || url.getScheme().equals("https"))
                    && url.getAuthority().equals(interceptRule.b) && url.getPath().startsWith(pathPrefix)) {
                resourceHandler = interceptRule.d;
            }
            if (resourceHandler == null) {
                continue;
            }
            // replaceFirst reads the prefix as a regular expression. A null response moves on to
            // the next rule.
            WebResourceResponse response = resourceHandler.a(url.getPath().replaceFirst(pathPrefix, ""));
            if (response != null) {
                return response;
            }
        }
        // A null result lets the WebView load the request itself.
        return null;
    }
}
