/*
 * Exposes the buyback form's twenty views as public final fields under a ScrollView root: two
 * buttons, a checkbox, six edit fields, six text views, three LinearLayouts, an image view and a
 * RecyclerView. inflate builds the tree from fragment_buyback and calls bind. bind finds every
 * view by ID in the same order the fields are declared, and throws on the first one that is
 * absent, so a returned binding never holds a null field. Adding or removing a view means changing
 * the field list, the constructor and bind together, since the three must match.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_buyback: the buyback form: balance picker, amount, bank account fields, ID card photo, notes and submit.
 */
public final class FragmentBuybackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ScrollView type fixes what the layout's top
   * element must be, because bind casts the root to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnBuybackSubmit;

  @NonNull
  public final CheckBox cbBuybackAll;

  @NonNull
  public final EditText etBuybackAccountName;

  @NonNull
  public final EditText etBuybackBankName;

  @NonNull
  public final EditText etBuybackAccountNumber;

  @NonNull
  public final EditText etBuybackEmail;

  @NonNull
  public final EditText etBuybackPhone;

  @NonNull
  public final EditText etBuybackAmount;

  @NonNull
  public final LinearLayout lytBuybackAmount;

  @NonNull
  public final ImageView ivBuybackIdCard;

  @NonNull
  public final TextView tvBuybackDisabled;

  @NonNull
  public final TextView tvBuybackBankHint;

  @NonNull
  public final TextView tvBuybackUnit;

  @NonNull
  public final LinearLayout lytBuybackAccount;

  @NonNull
  public final LinearLayout lytBuybackMinNote;

  @NonNull
  public final Button btnBuybackAddPhoto;

  @NonNull
  public final RecyclerView rvBuybackNotes;

  @NonNull
  public final TextView tvBuybackMinNote;

  @NonNull
  public final TextView tvBuybackBalance;

  @NonNull
  public final TextView tvBuybackReceived;

  /**
   * Private; takes the twenty views in the order bind resolves them, so a new view needs a field,
   * a parameter here and a lookup in bind.
   */
  private FragmentBuybackBinding(@NonNull ScrollView rootView, @NonNull Button btnBuybackSubmit, @NonNull CheckBox cbBuybackAll, @NonNull EditText etBuybackAccountName, @NonNull EditText etBuybackBankName, @NonNull EditText etBuybackAccountNumber, @NonNull EditText etBuybackEmail, @NonNull EditText etBuybackPhone, @NonNull EditText etBuybackAmount, @NonNull LinearLayout lytBuybackAmount, @NonNull ImageView ivBuybackIdCard, @NonNull TextView tvBuybackDisabled, @NonNull TextView tvBuybackBankHint, @NonNull TextView tvBuybackUnit, @NonNull LinearLayout lytBuybackAccount, @NonNull LinearLayout lytBuybackMinNote, @NonNull Button btnBuybackAddPhoto, @NonNull RecyclerView rvBuybackNotes, @NonNull TextView tvBuybackMinNote, @NonNull TextView tvBuybackBalance, @NonNull TextView tvBuybackReceived) {
    this.rootView = rootView;
    this.btnBuybackSubmit = btnBuybackSubmit;
    this.cbBuybackAll = cbBuybackAll;
    this.etBuybackAccountName = etBuybackAccountName;
    this.etBuybackBankName = etBuybackBankName;
    this.etBuybackAccountNumber = etBuybackAccountNumber;
    this.etBuybackEmail = etBuybackEmail;
    this.etBuybackPhone = etBuybackPhone;
    this.etBuybackAmount = etBuybackAmount;
    this.lytBuybackAmount = lytBuybackAmount;
    this.ivBuybackIdCard = ivBuybackIdCard;
    this.tvBuybackDisabled = tvBuybackDisabled;
    this.tvBuybackBankHint = tvBuybackBankHint;
    this.tvBuybackUnit = tvBuybackUnit;
    this.lytBuybackAccount = lytBuybackAccount;
    this.lytBuybackMinNote = lytBuybackMinNote;
    this.btnBuybackAddPhoto = btnBuybackAddPhoto;
    this.rvBuybackNotes = rvBuybackNotes;
    this.tvBuybackMinNote = tvBuybackMinNote;
    this.tvBuybackBalance = tvBuybackBalance;
    this.tvBuybackReceived = tvBuybackReceived;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same view object that was given to bind, typed as ScrollView so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentBuybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout parameters. If attachToParent
    // is true, addView attaches the root afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_buyback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuybackBinding bind(@NonNull View rootView) {
    int id;
    // If etBuybackEmail is absent, id holds R.id.etBuybackEmail when the break runs. The five
    // earlier lookups have already succeeded, the fourteen later ones are skipped, and the
    // exception names only that first missing ID, even if other views are missing too.
    missingId: {
      id = R.id.btnBuybackSubmit;
      // findChildViewById returns whichever view has the ID, and the assignment casts it to the
      // declared type. A view of another class with this ID therefore fails with
      // ClassCastException here, not with the NullPointerException below.
      Button btnBuybackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnBuybackSubmit == null) {
        break missingId;
      }

      id = R.id.cbBuybackAll;
      CheckBox cbBuybackAll = ViewBindings.findChildViewById(rootView, id);
      if (cbBuybackAll == null) {
        break missingId;
      }

      id = R.id.etBuybackAccountName;
      EditText etBuybackAccountName = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackAccountName == null) {
        break missingId;
      }

      id = R.id.etBuybackBankName;
      EditText etBuybackBankName = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackBankName == null) {
        break missingId;
      }

      id = R.id.etBuybackAccountNumber;
      EditText etBuybackAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackAccountNumber == null) {
        break missingId;
      }

      id = R.id.etBuybackEmail;
      EditText etBuybackEmail = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackEmail == null) {
        break missingId;
      }

      id = R.id.etBuybackPhone;
      EditText etBuybackPhone = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackPhone == null) {
        break missingId;
      }

      id = R.id.etBuybackAmount;
      EditText etBuybackAmount = ViewBindings.findChildViewById(rootView, id);
      if (etBuybackAmount == null) {
        break missingId;
      }

      id = R.id.lytBuybackAmount;
      LinearLayout lytBuybackAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytBuybackAmount == null) {
        break missingId;
      }

      id = R.id.ivBuybackIdCard;
      ImageView ivBuybackIdCard = ViewBindings.findChildViewById(rootView, id);
      if (ivBuybackIdCard == null) {
        break missingId;
      }

      id = R.id.tvBuybackDisabled;
      TextView tvBuybackDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackDisabled == null) {
        break missingId;
      }

      id = R.id.tvBuybackBankHint;
      TextView tvBuybackBankHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackBankHint == null) {
        break missingId;
      }

      id = R.id.tvBuybackUnit;
      TextView tvBuybackUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackUnit == null) {
        break missingId;
      }

      id = R.id.lytBuybackAccount;
      LinearLayout lytBuybackAccount = ViewBindings.findChildViewById(rootView, id);
      if (lytBuybackAccount == null) {
        break missingId;
      }

      id = R.id.lytBuybackMinNote;
      LinearLayout lytBuybackMinNote = ViewBindings.findChildViewById(rootView, id);
      if (lytBuybackMinNote == null) {
        break missingId;
      }

      id = R.id.btnBuybackAddPhoto;
      Button btnBuybackAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnBuybackAddPhoto == null) {
        break missingId;
      }

      id = R.id.rvBuybackNotes;
      // A RecyclerView shows nothing until an adapter and a layout manager are set on it; bind
      // only supplies the view.
      RecyclerView rvBuybackNotes = ViewBindings.findChildViewById(rootView, id);
      if (rvBuybackNotes == null) {
        break missingId;
      }

      id = R.id.tvBuybackMinNote;
      TextView tvBuybackMinNote = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackMinNote == null) {
        break missingId;
      }

      id = R.id.tvBuybackBalance;
      TextView tvBuybackBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackBalance == null) {
        break missingId;
      }

      id = R.id.tvBuybackReceived;
      TextView tvBuybackReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvBuybackReceived == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null. The cast ties this class to a
      // layout whose root is a ScrollView.
      return new FragmentBuybackBinding((ScrollView) rootView, btnBuybackSubmit, cbBuybackAll, etBuybackAccountName, etBuybackBankName, etBuybackAccountNumber, etBuybackEmail, etBuybackPhone, etBuybackAmount, lytBuybackAmount, ivBuybackIdCard, tvBuybackDisabled, tvBuybackBankHint, tvBuybackUnit, lytBuybackAccount, lytBuybackMinNote, btnBuybackAddPhoto, rvBuybackNotes, tvBuybackMinNote, tvBuybackBalance, tvBuybackReceived);
    }
    // Runs only after a break. It resolves the failing ID to its resource name so the
    // NullPointerException message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
