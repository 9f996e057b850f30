package unnamed;

import android.content.Context;

/**
 * Reports level for any context and library; getRemoteVersion is always 0, and level defaults to 0.
 */
public final class FixedVersionSource implements FeatureProvider {

	public int level;

	@Override
	public int getLocalVersion(Context context, String libraryName) {
		return level;
	}

	@Override
	public int getRemoteVersion(Context context, String libraryName, boolean checkNet) {
		return 0;
	}

	public FixedVersionSource(int level) {
		this.level = level;
	}

	public FixedVersionSource() {
	}
}
