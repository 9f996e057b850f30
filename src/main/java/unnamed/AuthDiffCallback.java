package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.model.vcAppUserAuth;

/**
 * Compares the home screen's current authorizations with a newly loaded list: an item is the same
 * authorization when its server record id matches, and unchanged when the shown fields match too.
 */
public final class AuthDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    public final List newItems;
    public final byte kind;

    public AuthDiffCallback(AppAuthAdapter adapter, List newItems, byte kind) {
        this.oldItems = adapter.items;
        this.newItems = newItems;
        this.kind = kind;
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return ((vcAppUserAuth) oldItems.get(oldPosition)).ServerRecID == ((vcAppUserAuth) newItems.get(newPosition)).ServerRecID;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        vcAppUserAuth a = (vcAppUserAuth) oldItems.get(oldPosition);
        vcAppUserAuth b = (vcAppUserAuth) newItems.get(newPosition);
        return Objects.equals(a.LINK_TITLE, b.LINK_TITLE) && Objects.equals(a.LAST_OTP, b.LAST_OTP)
                && Objects.equals(a.LAST_OTP_TIME, b.LAST_OTP_TIME) && Objects.equals(a.REQUEST_BODY, b.REQUEST_BODY)
                && Objects.equals(a.REQUEST_RESULT, b.REQUEST_RESULT) && Objects.equals(a.ACCOUNT, b.ACCOUNT)
                && Objects.equals(a.LAST_LATITUDE, b.LAST_LATITUDE) && Objects.equals(a.LAST_LONGITUDE, b.LAST_LONGITUDE);
    }
}
