package app.text.regex;

import app.util.KotlinChecks;

import java.util.Iterator;

import k6.p_2;

import q6.f_2;

/**
 * Holds the input, a start index, an end index and the next-match function. Each iterator() call
 * starts a new MatchIterator, so the sequence can be iterated more than once.
 */
public final class MatcherSequence implements f_2 {
    public final int endIndex;
    public final p_2 nextFunction;
    public final CharSequence input;
    public final int startIndex;

    public MatcherSequence(CharSequence charSequence, int i, int i2, NextMatchFunction function) {
        KotlinChecks.checkNotNullParameter("input", charSequence);
        this.input = charSequence;
        this.startIndex = i;
        this.endIndex = i2;
        this.nextFunction = function;
    }

    @Override
    public final Iterator iterator() {
        return new MatchIterator(this);
    }
}
