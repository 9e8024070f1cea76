/*
 * Binds fragment_wallet_card_list, whose SwipeRefreshLayout root holds the list and the empty-card
 * block. inflate builds the views and passes the root to bind. bind looks up three children and
 * reuses the root for the fourth field, so swipeRefresh and getRoot return the same object. A
 * missing child ends bind with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for fragment_wallet_card_list, whose root is the SwipeRefreshLayout itself.
 * Fields are non-null after bind.
 */
public final class FragmentWalletCardListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout lyEmptyCard;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, exposed as a public field; getRoot returns it too.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvSubtitleEmptyCard;

  private FragmentWalletCardListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout lyEmptyCard, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvSubtitleEmptyCard) {
    this.rootView = rootView;
    this.lyEmptyCard = lyEmptyCard;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvSubtitleEmptyCard = tvSubtitleEmptyCard;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletCardListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error names the first absent view.
    missingId: {
      // Three lookups run in order: lyEmptyCard, recyclerView, tvSubtitleEmptyCard. If only the
      // subtitle is absent, id holds R.id.tvSubtitleEmptyCard when the break runs.
      id = R.id.lyEmptyCard;
      LinearLayout lyEmptyCard = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyCard == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSubtitleEmptyCard;
      TextView tvSubtitleEmptyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEmptyCard == null) {
        break missingId;
      }

      // The root is the swipe layout, so swipeRefresh is the root view itself.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // Both the root and the swipeRefresh arguments come from casting rootView, so the layout
      // root must be a SwipeRefreshLayout or bind throws ClassCastException.
      return new FragmentWalletCardListBinding((SwipeRefreshLayout) rootView, lyEmptyCard,
          recyclerView, swipeRefresh, tvSubtitleEmptyCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
