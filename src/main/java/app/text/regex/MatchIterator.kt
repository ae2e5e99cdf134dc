/*
 * Iterates over the stretches of text that lie between matches, as a split does, with the text
 * after the last match as the final range. hasNext and next share a lazily computed lookahead:
 * nextState -1 means not yet computed, 1 means nextItem is ready, and 0 means exhausted.
 */
package app.text.regex

import app.startup.CommonUtilsKt.coerceInIntRange

class MatchIterator(private val input: MatcherSequence): MutableIterator<IntRange> {
    private var nextState: Int = -1
    private var nextItem: IntRange? = null
    private var searchPosition: Int = 0
    private var finishIndex = 0
    private var finishedCount = 0

    init {
        searchPosition = coerceInIntRange(input.startIndex, input.input.length)
        finishIndex = searchPosition
    }

    private fun calculateNext() {
        if (searchPosition < 0) {
            nextState = 0
            nextItem = null
            return
        }

        // A positive endIndex caps the number of ranges: endIndex 2 gives the range before the
        // first match, then everything after it.
        if (input.endIndex > 0 && ++finishedCount >= input.endIndex || searchPosition > input.input.length) {
            nextItem = finishIndex..input.input.lastIndex
            // -1 marks the end, so the following computation sets state 0.
            searchPosition = -1
        }
        else {
            val foundResult = input.nextFunction(input.input, searchPosition)
            if (foundResult == null) {
                nextItem = finishIndex..input.input.lastIndex
                searchPosition = -1
            } 
            else {
                val (index, length) = foundResult

                // Example: with finishIndex 0 and a match at 3 of length 2, the range is 0..2 and
                // the next search starts at 5.
                nextItem = finishIndex until index
                finishIndex = index + length
                searchPosition = finishIndex
                if (length == 0)
                    // An empty match would otherwise be found again at the same spot forever, so
                    // the search steps one past it.
                    searchPosition++
            }
        }

        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calculateNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calculateNext()

        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem
        nextItem = null
        // Resetting to -1 makes the next hasNext or next compute afresh.
        nextState = -1
        return result as IntRange
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
