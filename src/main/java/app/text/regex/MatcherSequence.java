package app.text.regex;

import app.util.KotlinChecks;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import kotlin.sequences.Sequence;

/**
 * A sequence over input between startIndex and endIndex, where nextFunction maps the input and a
 * position to a pair of integers. Each call to iterator creates a new MatchIterator over this
 * object.
 */
public final class MatcherSequence implements Sequence {
    public final int endIndex;
    public final Function2<CharSequence, Integer, Pair<Integer, Integer>> nextFunction;
    public final CharSequence input;
    public final int startIndex;

    public MatcherSequence(CharSequence charSequence, int i, int i2, Function2<CharSequence, Integer, Pair<Integer, Integer>> function) {
        // A null input fails here, at construction, rather than later during iteration.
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
