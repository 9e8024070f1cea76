/*
 * Inflates the edit-profile layout and gathers fifteen of its views into public final fields. Both
 * inflate overloads pass the new view tree to bind, which looks up every view by id below the root
 * in field order. Once all fifteen are found it calls the private constructor and casts the root
 * to LinearLayout; at the first missing view it stops and throws a NullPointerException that names
 * that id. getRoot returns the root for the caller to show.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds fragment_edit_profile: photo, name, e-mail, birthday and gender of the member, and Save.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhotoProfile;

  @NonNull
  public final Button btnChangePhoto;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final EditText etEmail;

  /**
   * Typed as plain View, so any view class under this id passes bind.
   */
  @NonNull
  public final View vEmailDisabled;

  @NonNull
  public final TextView tvEmailInfo;

  @NonNull
  public final TextInputLayout tilBirthday;

  @NonNull
  public final EditText etBirthday;

  /**
   * Also a plain View, so any view class under this id passes bind.
   */
  @NonNull
  public final View vBDayEnabled;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final Button btnSave;

  /**
   * Called from bind alone, after every lookup has returned a view, so none of these fields is
   * null.
   */
  private FragmentEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhotoProfile, @NonNull Button btnChangePhoto, @NonNull TextInputLayout tilName, @NonNull EditText etName, @NonNull TextInputLayout tilEmail, @NonNull EditText etEmail, @NonNull View vEmailDisabled, @NonNull TextView tvEmailInfo, @NonNull TextInputLayout tilBirthday, @NonNull EditText etBirthday, @NonNull View vBDayEnabled, @NonNull RadioGroup rgGender, @NonNull RadioButton radioMale, @NonNull RadioButton radioFemale, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.ivPhotoProfile = ivPhotoProfile;
    this.btnChangePhoto = btnChangePhoto;
    this.tilName = tilName;
    this.etName = etName;
    this.tilEmail = tilEmail;
    this.etEmail = etEmail;
    this.vEmailDisabled = vEmailDisabled;
    this.tvEmailInfo = tvEmailInfo;
    this.tilBirthday = tilBirthday;
    this.etBirthday = etBirthday;
    this.vBDayEnabled = vBDayEnabled;
    this.rgGender = rgGender;
    this.radioMale = radioMale;
    this.radioFemale = radioFemale;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens just below when asked, and then
    // the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw after it, while full success
    // returns from inside it, so the throw runs only on failure.
    missingId: {
      // id is updated before every lookup, so after a break it holds the view that was not found;
      // with several views missing, the first in this order is the one reported.
      id = R.id.ivPhotoProfile;
      ImageView ivPhotoProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoProfile == null) {
        break missingId;
      }

      id = R.id.btnChangePhoto;
      Button btnChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePhoto == null) {
        break missingId;
      }

      id = R.id.tilName;
      // Each lookup searches the root's descendants, not the root, and casts the result to the
      // declared type, so a view of another class under this id throws ClassCastException instead
      // of being reported as missing.
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.etName;
      // Found from the root like every other view, not inside tilName, so the two lookups do not
      // depend on how the layout nests them.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.vEmailDisabled;
      View vEmailDisabled = ViewBindings.findChildViewById(rootView, id);
      if (vEmailDisabled == null) {
        break missingId;
      }

      id = R.id.tvEmailInfo;
      TextView tvEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailInfo == null) {
        break missingId;
      }

      id = R.id.tilBirthday;
      TextInputLayout tilBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tilBirthday == null) {
        break missingId;
      }

      id = R.id.etBirthday;
      EditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.vBDayEnabled;
      View vBDayEnabled = ViewBindings.findChildViewById(rootView, id);
      if (vBDayEnabled == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.radioMale;
      // Looked up from the root too, not through rgGender.
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups; if it is not a LinearLayout this throws
      // ClassCastException, not the missing-view exception.
      return new FragmentEditProfileBinding((LinearLayout) rootView, ivPhotoProfile, btnChangePhoto, tilName, etName, tilEmail, etEmail, vEmailDisabled, tvEmailInfo, tilBirthday, etBirthday, vBDayEnabled, rgGender, radioMale, radioFemale, btnSave);
    }
    // With btnSave the only one absent, this reads "Missing required view with ID:
    // package:id/btnSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
