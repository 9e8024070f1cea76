/*
 * Resolves the thirteen required child views of fragment_transaction_result under a
 * ConstraintLayout root into final fields. inflate creates the hierarchy, optionally attaches it,
 * and passes the root to bind. bind looks up every id in a fixed order and either returns a fully
 * populated binding or throws for the first absent view. The binding holds nothing but these view
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.DynamicHorizontalTextView;

/**
 * Binds fragment_transaction_result: the QRIS payment result: message, icon, invoice number, date, merchant, total and actions.
 */
public final class FragmentTransactionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup only needs the id to exist; a view of any class at that id
   * satisfies it.
   */
  @NonNull
  public final View mainBgView;

  @NonNull
  public final FrameLayout closeBtnWrapper;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView mainMessageText;

  @NonNull
  public final LinearLayout lytTransactionNumber;

  /**
   * The lookup in bind is generic and its result is cast on assignment. If the view at this id has
   * another class, bind fails with ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public final DynamicHorizontalTextView transactionNumberText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView totalPaymentText;

  @NonNull
  public final Button btTrxDetail;

  @NonNull
  public final Button btTryAgain;

  private FragmentTransactionResultBinding(@NonNull ConstraintLayout rootView, @NonNull View mainBgView, @NonNull FrameLayout closeBtnWrapper, @NonNull ImageView closeImage, @NonNull ScrollView scrollView, @NonNull ImageView mainImage, @NonNull TextView mainMessageText, @NonNull LinearLayout lytTransactionNumber, @NonNull DynamicHorizontalTextView transactionNumberText, @NonNull TextView dateText, @NonNull TextView nameText, @NonNull TextView totalPaymentText, @NonNull Button btTrxDetail, @NonNull Button btTryAgain) {
    this.rootView = rootView;
    this.mainBgView = mainBgView;
    this.closeBtnWrapper = closeBtnWrapper;
    this.closeImage = closeImage;
    this.scrollView = scrollView;
    this.mainImage = mainImage;
    this.mainMessageText = mainMessageText;
    this.lytTransactionNumber = lytTransactionNumber;
    this.transactionNumberText = transactionNumberText;
    this.dateText = dateText;
    this.nameText = nameText;
    this.totalPaymentText = totalPaymentText;
    this.btTrxDetail = btTrxDetail;
    this.btTryAgain = btTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent the root gets no
   * parent layout params.
   */
  @NonNull
  public static FragmentTransactionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transaction_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so an attached binding still wraps the layout's own root. If a
    // child is absent, the exception is thrown with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next id in id before searching, so the break carries the failing id
    // out. With mainBgView through mainImage present but mainMessageText absent, id equals
    // R.id.mainMessageText when control reaches the message.
    missingId: {
      id = R.id.mainBgView;
      View mainBgView = ViewBindings.findChildViewById(rootView, id);
      if (mainBgView == null) {
        break missingId;
      }

      id = R.id.closeBtnWrapper;
      FrameLayout closeBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnWrapper == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.mainMessageText;
      TextView mainMessageText = ViewBindings.findChildViewById(rootView, id);
      if (mainMessageText == null) {
        break missingId;
      }

      id = R.id.lytTransactionNumber;
      LinearLayout lytTransactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytTransactionNumber == null) {
        break missingId;
      }

      id = R.id.transactionNumberText;
      DynamicHorizontalTextView transactionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (transactionNumberText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.totalPaymentText;
      TextView totalPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentText == null) {
        break missingId;
      }

      id = R.id.btTrxDetail;
      Button btTrxDetail = ViewBindings.findChildViewById(rootView, id);
      if (btTrxDetail == null) {
        break missingId;
      }

      // btTryAgain is the last check, so reaching the return means all thirteen lookups succeeded.
      id = R.id.btTryAgain;
      Button btTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btTryAgain == null) {
        break missingId;
      }

      // The ConstraintLayout cast ties this binding to a layout whose root is a ConstraintLayout;
      // the root itself is not among the looked-up ids.
      return new FragmentTransactionResultBinding((ConstraintLayout) rootView, mainBgView, closeBtnWrapper, closeImage, scrollView, mainImage, mainMessageText, lytTransactionNumber, transactionNumberText, dateText, nameText, totalPaymentText, btTrxDetail, btTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the package:id/name string from getResourceName to the fixed prefix, giving
    // the one message text used for every absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
