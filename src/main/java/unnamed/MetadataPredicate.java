/*
 * A Guava Predicate whose test is chosen by the byte local. Kind 0 accepts map entries with a
 * non-null key, and kind 1 accepts non-null strings. Any other kind accepts a MetadataFrame whose
 * domain is com.apple.iTunes and whose description is iTunSMPB.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.Map;

public final class MetadataPredicate implements Predicate<Object> {
    public final byte local;

    public MetadataPredicate(byte local) {
        this.local = local;
    }

    @Override
    public boolean apply(Object element) {
        boolean matches = false;
        switch(this.local) {
            case 0:
                matches = ((Map.Entry)element).getKey() != null;
                break;
            case 1:
                matches = ((String)element) != null;
                break;
            default:
                MetadataFrame metadata = (MetadataFrame)element;
                if (metadata.domain.equals("com.apple.iTunes") && metadata.description.equals("iTunSMPB")) {
                    matches = true;
                }
        }

        return matches;
    }
}
