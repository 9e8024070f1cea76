/*
 * Holds typed references to the sort and price filter layout under a LinearLayout root. These are
 * the back button, the range bar, the min and max price fields, the sort radio group with three
 * radio buttons, and the reset and apply buttons. The inflate overloads inflate the layout and
 * pass the root to bind. bind finds the ten child views in a fixed order and builds the binding
 * only when all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.appyvet.materialrangebar.RangeBar;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_sort_filter: the sort and price filter: back, the price range bar and fields, the sort options, reset and apply.
 */
public final class FragmentSortFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final RangeBar rangeBar;

  @NonNull
  public final EditText etMinPrice;

  @NonNull
  public final EditText etMaxPrice;

  @NonNull
  public final RadioGroup rgSort;

  @NonNull
  public final RadioButton rbRecommended;

  @NonNull
  public final RadioButton rbLowest;

  @NonNull
  public final RadioButton rbHighest;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnApply;

  /**
   * Reachable only through bind once all ten views are found, so every field is assigned once and
   * never null.
   */
  private FragmentSortFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull RangeBar rangeBar, @NonNull EditText etMinPrice, @NonNull EditText etMaxPrice, @NonNull RadioGroup rgSort, @NonNull RadioButton rbRecommended, @NonNull RadioButton rbLowest, @NonNull RadioButton rbHighest, @NonNull Button btnReset, @NonNull Button btnApply) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rangeBar = rangeBar;
    this.etMinPrice = etMinPrice;
    this.etMaxPrice = etMaxPrice;
    this.rgSort = rgSort;
    this.rbRecommended = rbRecommended;
    this.rbLowest = rbLowest;
    this.rbHighest = rbHighest;
    this.btnReset = btnReset;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, never by the inflater, and it needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSortFilterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from btnBack to btnApply, and the first null one breaks out. For example, if
    // rbLowest is missing, six views are found before it and the message names rbLowest.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rangeBar;
      RangeBar rangeBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeBar == null) {
        break missingId;
      }

      id = R.id.etMinPrice;
      EditText etMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMinPrice == null) {
        break missingId;
      }

      id = R.id.etMaxPrice;
      EditText etMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (etMaxPrice == null) {
        break missingId;
      }

      id = R.id.rgSort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, id);
      if (rgSort == null) {
        break missingId;
      }

      // Each radio button is looked up by its own id from the root, in addition to rgSort, so all
      // three must be present with these ids.
      id = R.id.rbRecommended;
      RadioButton rbRecommended = ViewBindings.findChildViewById(rootView, id);
      if (rbRecommended == null) {
        break missingId;
      }

      id = R.id.rbLowest;
      RadioButton rbLowest = ViewBindings.findChildViewById(rootView, id);
      if (rbLowest == null) {
        break missingId;
      }

      id = R.id.rbHighest;
      RadioButton rbHighest = ViewBindings.findChildViewById(rootView, id);
      if (rbHighest == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentSortFilterBinding((LinearLayout) rootView, btnBack, rangeBar, etMinPrice, etMaxPrice, rgSort, rbRecommended, rbLowest, rbHighest, btnReset, btnApply);
    }
    // The name of the missing id goes into the NullPointerException, so bind never returns a
    // binding with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
