/*
 * Compiles a pattern string once into a java.util.regex.Pattern and reuses it for every call.
 * matches requires the whole input to fit the pattern, not just a part of it. replace substitutes
 * every match, and replaceAll reads $ and backslash in the replacement as group references and
 * escapes. toString returns the pattern source.
 */
package app.text.regex;

import app.util.KotlinChecks;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class Regex implements Serializable {
    public final Pattern nativePattern;

    public Regex(String str) {
        // An invalid pattern throws PatternSyntaxException here, at construction.
        Pattern compile = Pattern.compile(str);
        KotlinChecks.checkNotNullExpressionValue("compile(...)", compile);
        this.nativePattern = compile;
    }

    public final boolean matches(CharSequence charSequence) {
        KotlinChecks.checkNotNullParameter("input", charSequence);
        return this.nativePattern.matcher(charSequence).matches();
    }

    public final String replace(CharSequence charSequence, String str) {
        KotlinChecks.checkNotNullParameter("input", charSequence);
        String replaceAll = this.nativePattern.matcher(charSequence).replaceAll(str);
        KotlinChecks.checkNotNullExpressionValue("replaceAll(...)", replaceAll);
        return replaceAll;
    }

    @Override
    public final String toString() {
        String pattern = this.nativePattern.toString();
        KotlinChecks.checkNotNullExpressionValue("toString(...)", pattern);
        return pattern;
    }
}
