/*
 * Inflates or wraps the bank_account layout and checks that its three text views exist before
 * exposing them. bind looks up textAccountHolderName, textAccountNumber and textBankName in that
 * order and throws at the first absent one, naming its resource. Both inflate overloads return
 * through bind, and the LinearLayout root is what getRoot gives back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for bank_account: bank name, account number and holder as
 * BankAccountView sets them.
 */
public final class BankAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAccountHolderName;

  @NonNull
  public final TextView textAccountNumber;

  @NonNull
  public final TextView textBankName;

  private BankAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAccountHolderName,
      @NonNull TextView textAccountNumber,
      @NonNull TextView textBankName) {
    this.rootView = rootView;
    this.textAccountHolderName = textAccountHolderName;
    this.textAccountNumber = textAccountNumber;
    this.textBankName = textBankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the false flag leaves attaching to the line below.
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankAccountBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textAccountHolderName;
      TextView textAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (textAccountHolderName == null) {
        break missingId;
      }

      id = R.id.textAccountNumber;
      TextView textAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.textBankName;
      TextView textBankName = ViewBindings.findChildViewById(rootView, id);
      if (textBankName == null) {
        break missingId;
      }

      // Reached only once all three views were found; the root must be a LinearLayout for this
      // cast.
      return new BankAccountBinding((LinearLayout) rootView, textAccountHolderName, textAccountNumber, textBankName);
    }
    // Converts the id that broke the block into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
