/*
 * Wraps the birthday_item layout, whose root is itself the birthday input view. bind therefore
 * binds no children and only checks the root for null before casting it. The inflate overloads
 * create the layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.BirthdayInputTextView;

/**
 * Typed view references for birthday_item, whose root is the BirthdayInputTextView the birthday question binds.
 */
public final class BirthdayItemBinding implements ViewBinding {
  @NonNull
  private final BirthdayInputTextView rootView;

  private BirthdayItemBinding(@NonNull BirthdayInputTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BirthdayInputTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.birthday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayItemBinding bind(@NonNull View rootView) {
    // The check runs despite @NonNull, because Java callers can still pass null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new BirthdayItemBinding((BirthdayInputTextView) rootView);
  }
}
