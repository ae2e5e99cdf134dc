/*
 * Wraps a provider so that its first result is computed once and returned by every later get.
 * Wrapping a provider that is already a ScopedProvider returns it unchanged.
 */
package di;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider provider;
    public volatile Object value;

    public static Provider of(Provider provider) {
        if ((Object) provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.provider = provider;
        return scopedProvider;
    }

    @Override
    public Object get() {
        Object current = this.value;
        Object uninitialized = UNINITIALIZED;
        if (current == uninitialized) {
            synchronized (this) {
                current = this.value;
                if (current == uninitialized) {
                    current = this.provider.get();
                    // A recursive get on the same thread re-enters the lock and may already have
                    // stored a value. A different value there means two instances of the scoped
                    // object were made.
                    Object previous = this.value;
                    if (previous != uninitialized && previous != current) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + previous + " & " + current + ". This is likely due to a circular dependency.");
                    }
                    this.value = current;
                    // The wrapped provider is released once the result is stored, since it is not
                    // called again.
                    this.provider = null;
                }
            }
        }
        return current;
    }
}
