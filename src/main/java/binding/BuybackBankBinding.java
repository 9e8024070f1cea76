/*
 * Turns the buyback bank layout into a binding object: inflate expands the layout and hands its
 * root to bind, which looks up the bank list, the search field and the toolbar in that order. bind
 * returns a binding only when all three are found; otherwise it throws with the resource name of
 * the first missing id. Because the constructor is private, no binding can exist with a missing
 * view, and getRoot returns the inflated LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for buyback_bank: the toolbar, search field and bank list of
 * BuybackBankActivity.
 */
public final class BuybackBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView bankListView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  private BuybackBankBinding(@NonNull LinearLayout rootView,
      @NonNull ListView bankListView,
      @NonNull EditText searchInput,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bankListView = bankListView;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuybackBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuybackBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root, which bind needs; parent
    // still supplies that root's layout params.
    View root = inflater.inflate(R.layout.buyback_bank, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuybackBankBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.bankListView;
      ListView bankListView = ViewBindings.findChildViewById(rootView, id);
      if (bankListView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new BuybackBankBinding((LinearLayout) rootView, bankListView, searchInput, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
