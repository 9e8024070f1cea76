/*
 * Inflates the welcome sheet and keeps its four named views in one holder whose fields never
 * change. Both inflate overloads go through bind, which checks titleText, subtitleText,
 * tutorialContainer and closeButton in that order and builds the binding only when all four are
 * found; otherwise it throws for the first one missing. The root itself is not looked up but cast
 * to LinearLayout.
 */
package com.eldarel.wallet.databinding;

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
import com.google.android.material.button.MaterialButton;

/**
 * Binds bottom_sheet_welcome: title, subtitle, the container the tutorial items are added to, and the close button.
 */
public final class BottomSheetWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout tutorialContainer;

  @NonNull
  public final MaterialButton closeButton;

  private BottomSheetWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout tutorialContainer, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tutorialContainer = tutorialContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater turns none of the root's layout_ attributes into layout
    // params, so the container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without being attached; attaching happens below only on
    // request, and then the parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWelcomeBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    missingId: {
      id = R.id.titleText;
      // The lookup searches the root's descendants, not the root, and its result is cast to the
      // declared type, so a view of another class under this id ends in ClassCastException.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tutorialContainer;
      LinearLayout tutorialContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new BottomSheetWelcomeBinding((LinearLayout) rootView, titleText, subtitleText, tutorialContainer, closeButton);
    }
    // Yields a message of the form "Missing required view with ID: package:id/closeButton" when
    // only the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
