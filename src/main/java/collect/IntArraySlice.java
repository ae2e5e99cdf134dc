/*
 * Presents the range of an int array from start up to end as a fixed-size List of Integer. It
 * reads and writes the array in place, so a change made through set shows in the array and in
 * every slice over it. List element i is array[start + i]. Every index-taking or searching method
 * offsets by start, and subList shares the same array instead of copying it.
 */
package collect;

import app.util.SharedUtils;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    /**
     * First array index of the slice, inclusive; end is exclusive, so start 2 and end 5 hold
     * array[2], array[3] and array[4].
     */
    public final int start;
    public final int end;

    public IntArraySlice(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object obj) {
        return (obj instanceof Integer) && SharedUtils.indexOf(((Integer) obj).intValue(), this.start, this.end, this.array) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntArraySlice)) {
            // Any other kind of list is compared by AbstractList, element by element through get.
            return super.equals(obj);
        }
        IntArraySlice other = (IntArraySlice) obj;
        int size = size();
        if (other.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (this.array[this.start + i] != other.array[other.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        SharedUtils.checkElementIndex(index, size());
        return Integer.valueOf(this.array[this.start + index]);
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-based formula as List.hashCode, with each int serving as its own
        // Integer hash, so a slice and an equal list of Integers hash alike.
        int hash = 1;
        for (int index = this.start; index < this.end; index++) {
            hash = (hash * 31) + this.array[index];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        int indexOfInRange;
        if ((obj instanceof Integer) && (indexOfInRange = SharedUtils.indexOf(((Integer) obj).intValue(), this.start, this.end, this.array)) >= 0) {
            // The search returns an array position, and subtracting start turns it into a list
            // index; a hit at array index 7 in a slice starting at 4 gives 3.
            return indexOfInRange - this.start;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Reports false for every slice; subList hands out an empty list rather than an empty
        // slice.
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int i = this.end - 1;
            while (true) {
                if (i < this.start) {
                    i = -1;
                    break;
                } else if (this.array[i] == intValue) {
                    break;
                } else {
                    i--;
                }
            }
            if (i >= 0) {
                return i - this.start;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object obj) {
        // A value that is not an Integer fails this cast with ClassCastException before the index
        // check. A null value fails later, on unboxing.
        Integer value = (Integer) obj;
        SharedUtils.checkElementIndex(index, size());
        int[] values = this.array;
        int position = this.start + index;
        int previous = values[position];
        values[position] = value;
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        SharedUtils.checkRangeBounds(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int start = this.start;
        // Indices are shifted onto the array: subList(1, 3) on a slice with start 2 gives a slice
        // over array indices 3 up to 5, exclusive.
        return new IntArraySlice(fromIndex + start, toIndex + start, this.array);
    }

    @Override
    public final String toString() {
        // The buffer is sized at five characters per element. The first element is appended before
        // the loop, so the slice is taken to hold at least one element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int index = this.start;
        sb.append(this.array[index]);
        while (true) {
            index++;
            if (index < this.end) {
                sb.append(", ");
                sb.append(this.array[index]);
            } else {
                sb.append(']');
                return sb.toString();
            }
        }
    }
}
