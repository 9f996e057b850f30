package unnamed;

import java.util.Iterator;

public final class SwitchableIterable implements IterableSource {
	public final byte mode;
	public final IterableSource source;
	public final ExecutionContext context;

	public SwitchableIterable(IterableSource source, ExecutionContext context, byte mode) {
		this.mode = mode;
		this.source = source;
		this.context = context;
	}

	@Override
	public final Iterator iterator() {
		// The mode chosen at construction selects the iterator implementation.
		switch (mode) {
			case 0:
				return new ForwardIterator(this);
			default:
				// Any mode other than 0, such as 1 or -1, gives a ReverseIterator over this
				// source.
				return new ReverseIterator(this);
		}
	}
}
