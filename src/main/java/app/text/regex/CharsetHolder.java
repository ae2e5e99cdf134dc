/*
 * Resolves a shared UTF-8 Charset once during class initialization and keeps two volatile slots
 * for other cached charsets. The static block also looks up UTF-16, its two byte orders, US-ASCII
 * and ISO-8859-1 and null-checks each one, but stores only UTF-8.
 */
package app.text.regex;

import app.util.KotlinChecks;

import java.nio.charset.Charset;

public abstract class CharsetHolder {
    public static volatile Charset cachedCharsetA;
    public static volatile Charset cachedCharsetB;
    public static final Charset UTF_8;

    static {
        Charset charset = Charset.forName("UTF-8");
        KotlinChecks.checkNotNullExpressionValue("forName(...)", charset);
        UTF_8 = charset;
        KotlinChecks.checkNotNullExpressionValue("forName(...)", Charset.forName("UTF-16"));
        KotlinChecks.checkNotNullExpressionValue("forName(...)", Charset.forName("UTF-16BE"));
        KotlinChecks.checkNotNullExpressionValue("forName(...)", Charset.forName("UTF-16LE"));
        KotlinChecks.checkNotNullExpressionValue("forName(...)", Charset.forName("US-ASCII"));
        KotlinChecks.checkNotNullExpressionValue("forName(...)", Charset.forName("ISO-8859-1"));
    }
}
