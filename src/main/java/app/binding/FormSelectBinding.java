/*
 * Resolves the seven required children of form_select under a LinearLayout root: four TextViews,
 * two ImageViews and a nested LinearLayout. bind checks them in declaration order and stops at the
 * first one not found, so only one missing id is ever reported. getRoot returns the outer root,
 * never layoutSelect.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for form_select, whose root is a LinearLayout. The fields carry the names the widget reads.
 * All are required.
 */
public final class FormSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final ImageView ivIconStart;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView lbInfo;

  private FormSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout layoutSelect, @NonNull ImageView ivIconStart, @NonNull TextView tvContent, @NonNull TextView tvSubtitle, @NonNull ImageView ivIcon, @NonNull TextView lbInfo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.layoutSelect = layoutSelect;
    this.ivIconStart = ivIconStart;
    this.tvContent = tvContent;
    this.tvSubtitle = tvSubtitle;
    this.ivIcon = ivIcon;
    this.lbInfo = lbInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSelectBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // The layout ids are snake_case while the fields are camelCase, and these references fix the
      // mapping. Renaming an id in the layout breaks the matching R.id reference at compile time.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_select;
      LinearLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.iv_icon_start;
      ImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lb_info;
      TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share the TextView or
      // ImageView type, so a swapped pair would still compile and bind the wrong view to a field.
      return new FormSelectBinding((LinearLayout) rootView, tvTitle, layoutSelect, ivIconStart, tvContent, tvSubtitle, ivIcon, lbInfo);
    }
    // Example: with tv_title through tv_content present and tv_subtitle absent, id is
    // R.id.tv_subtitle here, and iv_icon and lb_info are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
