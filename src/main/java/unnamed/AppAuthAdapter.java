/*
 * Binds a list of vcAppUserAuth records into recycled rows: each row gets a title with a link-type
 * name and app icon, an HTML details block built only from the record's non-empty fields, the last
 * OTP, and a remotely loaded icon image. onCreateViewHolder attaches the click, long-click and
 * action-button listeners once per holder, and onBindViewHolder refills the views for each
 * position. The items list must be assigned before the adapter is used, since getItemCount reads
 * its size directly.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;

public final class AppAuthAdapter extends RecyclerView.Adapter {
    public List items;
    public AppAuthCallback listener;
    public String primaryColorHex;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppAuthViewHolder viewHolder = (AppAuthViewHolder) holder;
        try {
            vcAppUserAuth item = (vcAppUserAuth) items.get(i);
            View itemView = viewHolder.itemView;
            ImageView iconView = viewHolder.iconView;
            TextView titleView = viewHolder.titleView;
            Context context = itemView.getContext();
            boolean isGenChat = item.APPID.equalsIgnoreCase("GENCHAT");
            // Resolved from the context on the first bind and cached in the field, so every later
            // row reuses the same hex string.
            if (primaryColorHex == null) {
                primaryColorHex = Utils.getColorHex(context, 2131099699);
            }
            String linkTypeName = ErrorMessages.getLinkTypeName(context, item.LINK_TYPE);
            titleView.setCompoundDrawablesWithIntrinsicBounds(ErrorMessages.getAppIcon(context, item.APPID), null, null, null);
            // Shows ACCOUNT, falling back to USERCODE when ACCOUNT is empty.
            titleView.setText(Utils.fromHtml(context.getString(2132017239, linkTypeName, item.ACCOUNT.isEmpty() ? item.USERCODE : item.ACCOUNT)));
            StringBuilder sx = new StringBuilder();
            // Takes the first non-empty of LINK_TITLE, APPDESCRIPTION and APPID; e.g. an empty
            // title with description "Mail" gives "Mail".
            String link_title = item.LINK_TITLE.isEmpty() ? item.APPDESCRIPTION.isEmpty() ? item.APPID : item.APPDESCRIPTION : item.LINK_TITLE;
            sx.append(context.getString(2132017241, primaryColorHex, link_title));
            // Records whose APPID equals GENCHAT in any letter case use their own format strings
            // for the customer number and branch lines; the join, OTP time and location lines are
            // shared.
            if (isGenChat) {
                if (!item.CUSTOMER_NO.isEmpty()) {
                    sx.append(context.getString(2132017906, item.CUSTOMER_NO));
                }
                if (!item.BRANCH.isEmpty()) {
                    sx.append(context.getString(2132017919, item.CO, item.BRANCH));
                }
            } else {
                if (!item.CUSTOMER_NO.isEmpty()) {
                    sx.append(context.getString(2132017908, item.CUSTOMER_NO));
                }
                if (!item.BRANCH.isEmpty()) {
                    sx.append(context.getString(2132017905, item.CO, item.BRANCH));
                }
            }
            if (!item.JOINDATE.isEmpty()) {
                sx.append(context.getString(2132017913, item.JOINDATE, item.JOINTIME));
            }
            if (!item.LAST_OTP_TIME.isEmpty()) {
                sx.append(context.getString(2132017917, item.LAST_OTP_TIME));
            }
            // The location line is added only when both coordinates are present, so a latitude
            // without a longitude shows nothing.
            if (!item.LAST_LATITUDE.isEmpty() && !item.LAST_LONGITUDE.isEmpty()) {
                sx.append(context.getString(2132017916, item.LAST_LATITUDE, item.LAST_LONGITUDE));
            }
            viewHolder.detailsView.setText(Utils.fromHtml(sx.toString()));
            TextView otpView = viewHolder.otpView;
            // Clearing the text matters because holders are reused; without it a row with no OTP
            // would keep the previous item's code.
            if (item.LAST_OTP.isEmpty()) {
                otpView.setText("");
            } else {
                otpView.setText(Utils.fromHtml(context.getString(2132017240, primaryColorHex, item.LAST_OTP)));
            }
            // Image loading has its own catch so a failure here is only logged and the text
            // already bound stays; the outer catch logs any other bind failure, leaving the row
            // partly filled.
            try {
                if (isGenChat) {
                    // A null connection throws here and lands in the catch below, so no icon is
                    // requested for the row.
                    Objects.requireNonNull(GENESIS.connection);
                    Utils.DisplayImage(context,
                            "https://sys.messaging.example/FILE/COMPANY/" + item.CUSTOMER_NO + "/ICON?h=72", iconView);
                    return;
                }
                // The URL carries the item's APPID, customer number, company and branch as path
                // and query values, each appended as it stands.
                Utils.DisplayImage(context,
                        GENESIS.connection.ServerURL + "V2/LOCAL-IMAGE/" + item.APPID + "/IMAGESMALL?h=72&client="
                        + item.CUSTOMER_NO + "&co=" + item.CO + "&branch=" + item.BRANCH, iconView);
            } catch (Exception e) {
                Log.e("RecyclerAppAuthAdapter", "DisplayImage error", e);
            }
        } catch (Exception sx2) {
            Log.e("RecyclerAppAuthAdapter", "onBindViewHolder error", sx2);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        AppAuthViewHolder viewHolder = new AppAuthViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558489, parent, false));
        // Listeners are attached once per holder here rather than on each bind; the two click
        // listeners share a class and differ only by their type byte.
        viewHolder.itemView.setOnClickListener(new AuthItemClickListener(this, viewHolder, (byte) 0));
        viewHolder.itemView.setOnLongClickListener(new LongClickDispatcher(this, viewHolder, (byte) 3));
        viewHolder.actionView.setOnClickListener(new AuthItemClickListener(this, viewHolder, (byte) 1));
        return viewHolder;
    }
}
