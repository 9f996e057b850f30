/*
 * Value object holding a clear byte blob and a list of encrypted entries, with equality, hashing
 * and text form all derived from both. Blobs are compared by content, not identity. A null list
 * matches only another null list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExperimentIds extends AbstractExperimentIds {
    public final byte[] clearBlob;
    public final List encryptedBlob;

    public ExperimentIds(byte[] clearBlob, ArrayList encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object obj) {
        byte[] otherClearBlob;
        List list;
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractExperimentIds) {
            AbstractExperimentIds other = (AbstractExperimentIds) obj;
            if (other instanceof ExperimentIds) {
                otherClearBlob = ((ExperimentIds) other).clearBlob;
            } else {
                otherClearBlob = ((ExperimentIds) other).clearBlob;
            }
            // Arrays.equals treats two null blobs as equal, so null and null match here.
            if (Arrays.equals(this.clearBlob, otherClearBlob) && ((list = this.encryptedBlob) == null ? ((ExperimentIds) other).encryptedBlob == null : list.equals(((ExperimentIds) other).encryptedBlob))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Worked example: an empty blob hashes to 1, so with a null list the result is (1 ^
        // 1000003) * 1000003 ^ 0. A null blob starts from 0 instead.
        int hashCode = (Arrays.hashCode(this.clearBlob) ^ 1000003) * 1000003;
        List list = this.encryptedBlob;
        return (list == null ? 0 : list.hashCode()) ^ hashCode;
    }

    @Override
    public final String toString() {
        // A null blob prints as "null" through Arrays.toString.
        return "ExperimentIds{clearBlob=" + Arrays.toString(this.clearBlob) + ", encryptedBlob=" + this.encryptedBlob + "}";
    }
}
