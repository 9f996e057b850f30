/*
 * One click-listener class shared by many PostPickupActivity controls. Each instance keeps an
 * action id and the activity. A click passes the activity and the clicked view to the static
 * handler chosen by that id. Ids 0 to 24 reach onViewClickAction0 to onViewClickAction24; every
 * other byte value, negatives included, reaches onViewClickAction25.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.PostPickupActivity;

public final class PostPickupClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each distinct action needs its own instance.
     */
    public final byte actionId;
    /**
     * Passed as the first argument to the handler, because the handlers are static and need the
     * activity to act on.
     */
    public final PostPickupActivity activity;

    /**
     * Argument order is activity, then id.
     */
    public PostPickupClickListener(PostPickupActivity postPickupActivity, byte b) {
        this.actionId = b;
        this.activity = postPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.actionId;
        PostPickupActivity postPickupActivity = this.activity;
        // Example: id 7 calls onViewClickAction7(activity, view). Ids 25, 40 and -1 all fall to
        // the default and call onViewClickAction25.
        switch (b) {
            case 0:
                PostPickupActivity.onViewClickAction0(postPickupActivity, view);
                return;
            case 1:
                PostPickupActivity.onViewClickAction1(postPickupActivity, view);
                return;
            case 2:
                PostPickupActivity.onViewClickAction2(postPickupActivity, view);
                return;
            case 3:
                PostPickupActivity.onViewClickAction3(postPickupActivity, view);
                return;
            case 4:
                PostPickupActivity.onViewClickAction4(postPickupActivity, view);
                return;
            case 5:
                PostPickupActivity.onViewClickAction5(postPickupActivity, view);
                return;
            case 6:
                PostPickupActivity.onViewClickAction6(postPickupActivity, view);
                return;
            case 7:
                PostPickupActivity.onViewClickAction7(postPickupActivity, view);
                return;
            case 8:
                PostPickupActivity.onViewClickAction8(postPickupActivity, view);
                return;
            case 9:
                PostPickupActivity.onViewClickAction9(postPickupActivity, view);
                return;
            case 10:
                PostPickupActivity.onViewClickAction10(postPickupActivity, view);
                return;
            case 11:
                PostPickupActivity.onViewClickAction11(postPickupActivity, view);
                return;
            case 12:
                PostPickupActivity.onViewClickAction12(postPickupActivity, view);
                return;
            case 13:
                PostPickupActivity.onViewClickAction13(postPickupActivity, view);
                return;
            case 14:
                PostPickupActivity.onViewClickAction14(postPickupActivity, view);
                return;
            case 15:
                PostPickupActivity.onViewClickAction15(postPickupActivity, view);
                return;
            case 16:
                PostPickupActivity.onViewClickAction16(postPickupActivity, view);
                return;
            case 17:
                PostPickupActivity.onViewClickAction17(postPickupActivity, view);
                return;
            case 18:
                PostPickupActivity.onViewClickAction18(postPickupActivity, view);
                return;
            case 19:
                PostPickupActivity.onViewClickAction19(postPickupActivity, view);
                return;
            case 20:
                PostPickupActivity.onViewClickAction20(postPickupActivity, view);
                return;
            case 21:
                PostPickupActivity.onViewClickAction21(postPickupActivity, view);
                return;
            case 22:
                PostPickupActivity.onViewClickAction22(postPickupActivity, view);
                return;
            case 23:
                PostPickupActivity.onViewClickAction23(postPickupActivity, view);
                return;
            case 24:
                PostPickupActivity.onViewClickAction24(postPickupActivity, view);
                return;
            default:
                // The default covers 25 and every value not listed above, so an id added past 24
                // needs its own case or it lands here.
                PostPickupActivity.onViewClickAction25(postPickupActivity, view);
                return;
        }
    }
}
