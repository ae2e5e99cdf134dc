/*
 * Immutable entry pairing a channel list with the millisecond timestamp it was stored at; equality
 * and hash use both fields, so the same list saved at two different times gives two unequal
 * entries.
 */
package app.browse;

import app.util.KotlinChecks;

import java.util.List;

public final class CachedChannels
{
    public final List channels;
    public final long timestamp;
    
    public CachedChannels(final List list, final long timestamp) {
        KotlinChecks.checkNotNullParameter("channels", list);
        this.channels = list;
        this.timestamp = timestamp;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CachedChannels) {
            final CachedChannels cachedChannels = (CachedChannels)o;
            return KotlinChecks.areEqual(this.channels, cachedChannels.channels) && this.timestamp == cachedChannels.timestamp;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, then adds 31
        // times the list hash; for example, a timestamp of 0x100000005 gives 1 ^ 0x100000005 =
        // 0x100000004, which casts to 4.
        return (int)(this.timestamp ^ this.timestamp >>> 32) + this.channels.hashCode() * 31;
    }
    
    @Override
    public final String toString() {
        return "Entry(channels=" + this.channels + ", ts=" + this.timestamp + ")";
    }
}
