package unnamed;

import java.util.Collection;
import java.util.HashMap;

/**
 * What to ask the barcode scanner for: the formats to look for (null for all) and extra settings
 * (PROMPT_MESSAGE, BEEP_ENABLED …) that BarcodeScanContract passes on as intent extras.
 */
public final class BarcodeScanOptions {
    public Collection<String> desiredFormats;
    public final HashMap<String, Object> extras = new HashMap<>();
}
