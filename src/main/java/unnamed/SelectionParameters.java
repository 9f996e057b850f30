package unnamed;

import com.google.common.collect.ImmutableList;

/**
 * The parameters of track selection.
 */
public class SelectionParameters {
    public boolean exceedCapabilities;
    public boolean exceedRendererCapabilities;
    public int ignoredSelectionFlags;
    public int preferredFlags;
    public ImmutableList preferredLanguages = ImmutableList.of();
}
