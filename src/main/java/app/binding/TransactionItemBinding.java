/*
 * Binds eleven required children of a ConstraintLayout root: a Barrier, two CardViews, two
 * AppCompatImageViews, four AppCompatTextViews and two TextViews. bind searches them in a fixed
 * order and passes them to the private constructor only when all are present; otherwise it throws,
 * naming the first absent ID. The caller supplies an already inflated root, since this class does
 * not inflate one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;

public final class TransactionItemBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that is also a View subclass, so findChildViewById can
     * return it like any widget; it is the first view looked up.
     */
    public final Barrier typeBarrier;

    public final CardView contentCard;

    public final CardView iconCard;

    public final AppCompatImageView icon;

    public final AppCompatImageView transactionIcon;

    /**
     * amount, name, status and type are AppCompatTextView while group and info are plain TextView;
     * the casts in bind enforce these classes for each ID.
     */
    public final AppCompatTextView amount;

    public final TextView group;

    public final TextView info;

    public final AppCompatTextView name;

    public final AppCompatTextView status;

    public final AppCompatTextView type;

    /**
     * The argument order in bind is the only thing tying each ID to its field. Several parameters
     * share a type, so a swapped pair such as contentCard and iconCard would still compile but
     * bind the wrong view.
     */
    private TransactionItemBinding(ConstraintLayout rootView, Barrier typeBarrier,
            CardView contentCard, CardView iconCard, AppCompatImageView icon,
            AppCompatImageView transactionIcon, AppCompatTextView amount, TextView group,
            TextView info, AppCompatTextView name, AppCompatTextView status, AppCompatTextView type) {
        this.rootView = rootView;
        this.typeBarrier = typeBarrier;
        this.contentCard = contentCard;
        this.iconCard = iconCard;
        this.icon = icon;
        this.transactionIcon = transactionIcon;
        this.amount = amount;
        this.group = group;
        this.info = info;
        this.name = name;
        this.status = status;
        this.type = type;
    }

    /**
     * Eleven nested checks, each preceded by setting id. Example: if tvInfo is missing, the first
     * seven lookups (bType through tvGroup) succeed and id becomes R.id.tvInfo. That check fails
     * and control leaves the labelled block with that value, so tvName, tvStatus and tvType are
     * never searched.
     */
    public static TransactionItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bType;
            Barrier typeBarrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bType);
            if (typeBarrier != null) {
                id = R.id.cvContent;
                CardView contentCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cvContent);
                if (contentCard != null) {
                    id = R.id.cvIcon;
                    CardView iconCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cvIcon);
                    if (iconCard != null) {
                        id = R.id.ivIcon;
                        // The same ID is used in CheckIconButtonBinding; each bind searches only
                        // below its own rootView.
                        AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivIcon);
                        if (icon != null) {
                            id = R.id.ivTransactionIcon;
                            AppCompatImageView transactionIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivTransactionIcon);
                            if (transactionIcon != null) {
                                id = R.id.tvAmount;
                                AppCompatTextView amount = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvAmount);
                                if (amount != null) {
                                    id = R.id.tvGroup;
                                    TextView group = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvGroup);
                                    if (group != null) {
                                        id = R.id.tvInfo;
                                        TextView info = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvInfo);
                                        if (info != null) {
                                            id = R.id.tvName;
                                            AppCompatTextView name = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvName);
                                            if (name != null) {
                                                id = R.id.tvStatus;
                                                AppCompatTextView status = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvStatus);
                                                if (status != null) {
                                                    id = R.id.tvType;
                                                    AppCompatTextView type = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvType);
                                                    if (type != null) {
                                                        // rootView is cast only after all eleven children
                                                        // are found.
                                                        return new TransactionItemBinding((ConstraintLayout) rootView,
                                                             typeBarrier, contentCard, iconCard, icon,
                                                             transactionIcon, amount, group, info, name, status,
                                                             type);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the first missing ID, for example of the form
        // package:id/tvInfo in the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
