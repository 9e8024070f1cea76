/*
 * Holds direct references to the confirmation dialog's views: two buttons and five text views
 * under a LinearLayout root. inflate builds the tree from dialog_buyback_confirmation and
 * delegates to bind. bind resolves each required child by ID in a fixed order, and either returns
 * a filled binding or throws with the first ID it could not find. Fields are final and set once,
 * so a binding stays tied to the single view tree it was made from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds dialog_buyback_confirmation: the buyback confirmation dialog: amount, bank, account number and holder, the processing note, and its two buttons.
 */
public final class DialogBuybackConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuybackConfirm;

  @NonNull
  public final Button btnBuybackCancel;

  @NonNull
  public final TextView tvConfirmAmount;

  @NonNull
  public final TextView tvConfirmAccountName;

  @NonNull
  public final TextView tvConfirmBankName;

  @NonNull
  public final TextView tvConfirmAccountNumber;

  @NonNull
  public final TextView tvConfirmNote;

  private DialogBuybackConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuybackConfirm, @NonNull Button btnBuybackCancel, @NonNull TextView tvConfirmAmount, @NonNull TextView tvConfirmAccountName, @NonNull TextView tvConfirmBankName, @NonNull TextView tvConfirmAccountNumber, @NonNull TextView tvConfirmNote) {
    this.rootView = rootView;
    this.btnBuybackConfirm = btnBuybackConfirm;
    this.btnBuybackCancel = btnBuybackCancel;
    this.tvConfirmAmount = tvConfirmAmount;
    this.tvConfirmAccountName = tvConfirmAccountName;
    this.tvConfirmBankName = tvConfirmBankName;
    this.tvConfirmAccountNumber = tvConfirmAccountNumber;
    this.tvConfirmNote = tvConfirmNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuybackConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, using parent only for layout parameters. When
    // attachToParent is true, the root is added to parent by addView, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_buyback_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuybackConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the throw below and skips the constructor.
    // Because id is reassigned before each lookup, it always names the view that failed; if
    // tvConfirmBankName is absent, the message names it and the last two lookups are skipped.
    missingId: {
      id = R.id.btnBuybackConfirm;
      Button btnBuybackConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBuybackConfirm == null) {
        break missingId;
      }

      id = R.id.btnBuybackCancel;
      Button btnBuybackCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBuybackCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirmAmount;
      TextView tvConfirmAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAmount == null) {
        break missingId;
      }

      id = R.id.tvConfirmAccountName;
      TextView tvConfirmAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAccountName == null) {
        break missingId;
      }

      id = R.id.tvConfirmBankName;
      TextView tvConfirmBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBankName == null) {
        break missingId;
      }

      id = R.id.tvConfirmAccountNumber;
      TextView tvConfirmAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvConfirmNote;
      TextView tvConfirmNote = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmNote == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the inflated layout's root
      // to be a LinearLayout.
      return new DialogBuybackConfirmationBinding((LinearLayout) rootView, btnBuybackConfirm, btnBuybackCancel, tvConfirmAmount, tvConfirmAccountName, tvConfirmBankName, tvConfirmAccountNumber, tvConfirmNote);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
