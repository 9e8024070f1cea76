/*
 * Binds the accordion text layout to typed fields. inflate builds the view tree from the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id and either builds the holder or throws, naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class AccordionTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView accordionImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView bodyText;

  private AccordionTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView accordionImage, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout titleLayout, @NonNull TextView contentText,
      @NonNull AppCompatTextView bodyText) {
    this.rootView = rootView;
    this.accordionImage = accordionImage;
    this.contentText = contentText;
    this.titleLayout = titleLayout;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false, so the result is the inflated layout
   * itself rather than the parent. Attaching is then done by hand with addView when asked, and
   * bind gets the new root in both cases.
   */
  @NonNull
  public static AccordionTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_accordion_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so after a break leaves this block, id
    // still names the first missing view. A complete lookup returns from inside the block and
    // never reaches the throw below.
    missingId: {
      id = R.id.ivAccordion;
      AppCompatImageView accordionImage = ViewBindings.findChildViewById(rootView, id);
      if (accordionImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type makes it
      // throw ClassCastException.
      return new AccordionTextViewBinding((LinearLayout) rootView, accordionImage, iconImage,
          titleLayout, contentText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
