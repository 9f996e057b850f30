package unnamed;

import java.util.Iterator;

/**
 * Iterates the keys of a CurrencyValueBundle's bundle.
 */
public final class BundleKeyIterator implements Iterator {
    public final Iterator keys;

    public BundleKeyIterator(CurrencyValueBundle owner) {
        this.keys = owner.bundle.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public final Object next() {
        return keys.next();
    }
}
