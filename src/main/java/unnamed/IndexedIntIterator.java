/*
 * Iterates a boxed Integer list as primitive ints, from position 0 onward.
 */
package unnamed;

import java.util.List;
import kotlin.collections.IntIterator;

public final class IndexedIntIterator extends IntIterator {
	public final List<Integer> source;

	public int index;

	@Override
	public final boolean hasNext() {
		return this.index < this.source.size();
	}

	@Override
	public final int nextInt() {
		// Post-increment: the index advances even if get then throws. A null element throws
		// NullPointerException on unboxing.
		int index = this.index;
		this.index = index + 1;
		return this.source.get(index);
	}

	public IndexedIntIterator(List<Integer> sequence) {
		this.source = sequence;
	}
}
