/*
 * Ignores root insets and otherwise defers to InsetsImplBase; the wrapper constructor refreshes
 * the wrapper's impl immediately after setup.
 */
package unnamed;

public class AdapterBase extends InsetsImplBase {
	@Override
	public void setRootInsets(InsetsWrapper insets) { }

	@Override
	public void setInsets(int i, InsetsRect insetsRect) {
		super.setInsets(i, insetsRect);
	}

	public AdapterBase(InsetsWrapper insets) {
		super(insets);
		insets.impl.refresh();
	}

	public AdapterBase() {
	}
}
