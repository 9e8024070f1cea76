/*
 * Resolves eight required children of fragment_archive under a LinearLayout root: a Toolbar, a
 * LinearLayout, three ImageViews, a TextView, a TabLayout and a ViewPager2. Both inflate overloads
 * end in bind, which looks the children up in declaration order and throws a NullPointerException
 * naming the first one absent. The binding hands out only references it has already found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_archive: the hidden cards and eGifts screen: toolbar, the selection bar over it, tabs and pages.
 */
public final class FragmentArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout lytSelection;

  @NonNull
  public final ImageView btnClearSelection;

  @NonNull
  public final TextView txtSelection;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView btnUnhide;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentArchiveBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout lytSelection, @NonNull ImageView btnClearSelection, @NonNull TextView txtSelection, @NonNull ImageView btnRemove, @NonNull ImageView btnUnhide, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.lytSelection = lytSelection;
    this.btnClearSelection = btnClearSelection;
    this.txtSelection = txtSelection;
    this.btnRemove = btnRemove;
    this.btnUnhide = btnUnhide;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    // It is written just before each lookup, so on break it identifies the failing view. Reading
    // it after the block is allowed because the block's first statement always assigns it.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is assigned to the declared type, so a view of another class under this id throws
      // ClassCastException here rather than taking the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.lytSelection;
      LinearLayout lytSelection = ViewBindings.findChildViewById(rootView, id);
      if (lytSelection == null) {
        break missingId;
      }

      id = R.id.btnClearSelection;
      ImageView btnClearSelection = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSelection == null) {
        break missingId;
      }

      id = R.id.txtSelection;
      TextView txtSelection = ViewBindings.findChildViewById(rootView, id);
      if (txtSelection == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnUnhide;
      ImageView btnUnhide = ViewBindings.findChildViewById(rootView, id);
      if (btnUnhide == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The argument order must match the constructor's. btnClearSelection, btnRemove and
      // btnUnhide are all ImageViews, so a reordering among them would compile and swap the
      // buttons.
      return new FragmentArchiveBinding((LinearLayout) rootView, toolbar, lytSelection, btnClearSelection, txtSelection, btnRemove, btnUnhide, tabLayout, viewPager);
    }
    // Example: if toolbar and lytSelection are found but btnClearSelection is not, the message
    // names btnClearSelection and the five later views stay unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
