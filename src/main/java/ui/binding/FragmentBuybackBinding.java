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
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final EditText d;

  @NonNull
  public final EditText e;

  @NonNull
  public final EditText f;

  @NonNull
  public final EditText g;

  @NonNull
  public final EditText h;

  @NonNull
  public final EditText i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final LinearLayout s;

  @NonNull
  public final LinearLayout t;

  @NonNull
  public final Button w;

  @NonNull
  public final RecyclerView x;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView z;

  @NonNull
  public final TextView A;

  private FragmentBuybackBinding(@NonNull ScrollView rootView, @NonNull Button b, @NonNull CheckBox c, @NonNull EditText d, @NonNull EditText e, @NonNull EditText f, @NonNull EditText g, @NonNull EditText h, @NonNull EditText i, @NonNull LinearLayout j, @NonNull ImageView k, @NonNull TextView m, @NonNull TextView o, @NonNull TextView p, @NonNull LinearLayout s, @NonNull LinearLayout t, @NonNull Button w, @NonNull RecyclerView x, @NonNull TextView y, @NonNull TextView z, @NonNull TextView A) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
    this.o = o;
    this.p = p;
    this.s = s;
    this.t = t;
    this.w = w;
    this.x = x;
    this.y = y;
    this.z = z;
    this.A = A;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buyback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuybackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBuybackSubmit;
      Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.cbBuybackAll;
      CheckBox c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.etBuybackAccountName;
      EditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.etBuybackBankName;
      EditText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.etBuybackAccountNumber;
      EditText f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.etBuybackEmail;
      EditText g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.etBuybackPhone;
      EditText h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.etBuybackAmount;
      EditText i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.lytBuybackAmount;
      LinearLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.ivBuybackIdCard;
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tvBuybackDisabled;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tvBuybackBankHint;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.tvBuybackUnit;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.lytBuybackAccount;
      LinearLayout s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.lytBuybackMinNote;
      LinearLayout t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.btnBuybackAddPhoto;
      Button w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.rvBuybackNotes;
      RecyclerView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.tvBuybackMinNote;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.tvBuybackBalance;
      TextView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      id = R.id.tvBuybackReceived;
      TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      return new FragmentBuybackBinding((ScrollView) rootView, b, c, d, e, f, g, h, i, j, k, m, o, p, s, t, w, x, y, z, A);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
