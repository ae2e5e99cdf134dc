/*
 * Immutable value of three long time readings with field-by-field equality. equals, hashCode and
 * toString all use the same three fields, so two instances with equal readings act as the same key
 * in hash-based collections.
 */
package app.startup;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean result = obj instanceof StartupTime;
        if (result) {
            StartupTime t = (StartupTime) obj;
            if (this.epochMillis == t.epochMillis && this.elapsedRealtime == t.elapsedRealtime && this.uptimeMillis == t.uptimeMillis) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves. The results are then
        // mixed in order with multiplier 1000003 from a fixed seed, so swapping field values
        // changes the hash.
        long equIntHashCode = this.epochMillis ^ (this.epochMillis >>> 32);
        
        int equIntHash = (int) equIntHashCode;
        int seed = 0xF4243;
        int res = ((seed ^ equIntHash) * 1000003) ^ (int) (this.elapsedRealtime ^ (this.elapsedRealtime >>> 32));
        int res2 = (res * 1000003) ^ (int) (this.uptimeMillis ^ (this.uptimeMillis >>> 32));
        return res2;
    }

    @Override
    public final String toString() {
        // Prints as, for example, StartupTime{epochMillis=1, elapsedRealtime=2, uptimeMillis=3}.
        StringBuilder sb = new StringBuilder("StartupTime{epochMillis=");
        sb.append(this.epochMillis);
        sb.append(", elapsedRealtime=");
        sb.append(this.elapsedRealtime);
        sb.append(", uptimeMillis=");
        return sb.append(this.uptimeMillis).append("}").toString();
    }
}
