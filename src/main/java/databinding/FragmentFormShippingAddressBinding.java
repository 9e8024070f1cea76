/*
 * Resolves the 30 named child views of fragment_form_shipping_address and its LinearLayout root,
 * and keeps them as final fields so form code can read and fill the address without repeated
 * lookups. Both inflate overloads create the view tree and hand it to bind. bind may also be
 * called directly on a tree inflated elsewhere. bind checks the views one after another in field
 * order and stops at the first absent one, so an instance exists only when every lookup succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.textfield.TextInputLayout;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_form_shipping_address: the shipping address form (region fields, address, zip code, recipient, phone).
 */
public final class FragmentFormShippingAddressBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout. bind casts the given view to that type, so binding
   * a tree whose top view is another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStaticMap;

  @NonNull
  public final TextView tvPinLocationBtn;

  /**
   * Country, city, district, sub-district and zip code each have a ShimmerLayout, a
   * TextInputLayout and an EditText, looked up and stored as a set in that order. The
   * shipping-name and recipient-name fields have no ShimmerLayout.
   */
  @NonNull
  public final ShimmerLayout shimCountry;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final ShimmerLayout shimCity;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final EditText etCity;

  /**
   * District and sub-district each also have a LinearLayout of their own, so each of these two
   * rows can be handled as a single view.
   */
  @NonNull
  public final LinearLayout lytDistrict;

  @NonNull
  public final ShimmerLayout shimDistrict;

  @NonNull
  public final TextInputLayout tilDistrict;

  @NonNull
  public final EditText etDistrict;

  @NonNull
  public final LinearLayout lytSubDistrict;

  @NonNull
  public final ShimmerLayout shimSubDistrict;

  @NonNull
  public final TextInputLayout tilSubDistrict;

  @NonNull
  public final EditText etSubDistrict;

  /**
   * etFullAddress and etAddressNotes are bare EditText fields, with no TextInputLayout or
   * ShimmerLayout bound alongside them.
   */
  @NonNull
  public final EditText etFullAddress;

  @NonNull
  public final EditText etAddressNotes;

  @NonNull
  public final ShimmerLayout shimZipCode;

  @NonNull
  public final TextInputLayout tilZipCode;

  @NonNull
  public final EditText etZipCode;

  @NonNull
  public final TextInputLayout tilShippingName;

  @NonNull
  public final EditText etShippingName;

  @NonNull
  public final TextInputLayout tilRecipientName;

  @NonNull
  public final EditText etRecipientName;

  @NonNull
  public final ShimmerLayout shimPhoneNumber;

  /**
   * Only the FragmentContainerView is bound. A fragment placed in it is not a field here and has
   * to be found through a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView fPhoneNumber;

  /**
   * The phone number has no TextInputLayout in this binding, so this separate TextView is the view
   * bound for its error text.
   */
  @NonNull
  public final TextView tvErrorPhoneNumber;

  @NonNull
  public final TextView tvSaveAddress;

  /**
   * Parameters follow field order and are matched by position in bind. Many share a type: nine
   * EditText, seven TextInputLayout and six ShimmerLayout parameters. Swapping two of them in
   * either place still compiles but binds the wrong views.
   */
  private FragmentFormShippingAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivStaticMap, @NonNull TextView tvPinLocationBtn, @NonNull ShimmerLayout shimCountry, @NonNull TextInputLayout tilCountry, @NonNull EditText etCountry, @NonNull ShimmerLayout shimCity, @NonNull TextInputLayout tilCity, @NonNull EditText etCity, @NonNull LinearLayout lytDistrict, @NonNull ShimmerLayout shimDistrict, @NonNull TextInputLayout tilDistrict, @NonNull EditText etDistrict, @NonNull LinearLayout lytSubDistrict, @NonNull ShimmerLayout shimSubDistrict, @NonNull TextInputLayout tilSubDistrict, @NonNull EditText etSubDistrict, @NonNull EditText etFullAddress, @NonNull EditText etAddressNotes, @NonNull ShimmerLayout shimZipCode, @NonNull TextInputLayout tilZipCode, @NonNull EditText etZipCode, @NonNull TextInputLayout tilShippingName, @NonNull EditText etShippingName, @NonNull TextInputLayout tilRecipientName, @NonNull EditText etRecipientName, @NonNull ShimmerLayout shimPhoneNumber, @NonNull FragmentContainerView fPhoneNumber, @NonNull TextView tvErrorPhoneNumber, @NonNull TextView tvSaveAddress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivStaticMap = ivStaticMap;
    this.tvPinLocationBtn = tvPinLocationBtn;
    this.shimCountry = shimCountry;
    this.tilCountry = tilCountry;
    this.etCountry = etCountry;
    this.shimCity = shimCity;
    this.tilCity = tilCity;
    this.etCity = etCity;
    this.lytDistrict = lytDistrict;
    this.shimDistrict = shimDistrict;
    this.tilDistrict = tilDistrict;
    this.etDistrict = etDistrict;
    this.lytSubDistrict = lytSubDistrict;
    this.shimSubDistrict = shimSubDistrict;
    this.tilSubDistrict = tilSubDistrict;
    this.etSubDistrict = etSubDistrict;
    this.etFullAddress = etFullAddress;
    this.etAddressNotes = etAddressNotes;
    this.shimZipCode = shimZipCode;
    this.tilZipCode = tilZipCode;
    this.etZipCode = etZipCode;
    this.tilShippingName = tilShippingName;
    this.etShippingName = etShippingName;
    this.tilRecipientName = tilRecipientName;
    this.etRecipientName = etRecipientName;
    this.shimPhoneNumber = shimPhoneNumber;
    this.fPhoneNumber = fPhoneNumber;
    this.tvErrorPhoneNumber = tvErrorPhoneNumber;
    this.tvSaveAddress = tvSaveAddress;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are ignored, because
    // LayoutInflater builds layout parameters only when it is given a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the inflated root itself, which bind needs. When
    // attachToParent is true, the root is added afterwards with parent.addView, so parent must
    // then be non-null or that call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_form_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every lookup writes its ID into id before searching, and a null result
    // breaks out past the return. id is left naming the first missing view, and the views after it
    // are never looked up.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches the descendants of rootView and returns a generic type, so this
      // assignment casts. A view with this ID but of another class throws ClassCastException here
      // instead of being reported as missing.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivStaticMap;
      ImageView ivStaticMap = ViewBindings.findChildViewById(rootView, id);
      if (ivStaticMap == null) {
        break missingId;
      }

      id = R.id.tvPinLocationBtn;
      TextView tvPinLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPinLocationBtn == null) {
        break missingId;
      }

      id = R.id.shimCountry;
      ShimmerLayout shimCountry = ViewBindings.findChildViewById(rootView, id);
      if (shimCountry == null) {
        break missingId;
      }

      id = R.id.tilCountry;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.etCountry;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.shimCity;
      ShimmerLayout shimCity = ViewBindings.findChildViewById(rootView, id);
      if (shimCity == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.lytDistrict;
      LinearLayout lytDistrict = ViewBindings.findChildViewById(rootView, id);
      if (lytDistrict == null) {
        break missingId;
      }

      id = R.id.shimDistrict;
      ShimmerLayout shimDistrict = ViewBindings.findChildViewById(rootView, id);
      if (shimDistrict == null) {
        break missingId;
      }

      id = R.id.tilDistrict;
      TextInputLayout tilDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tilDistrict == null) {
        break missingId;
      }

      id = R.id.etDistrict;
      EditText etDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etDistrict == null) {
        break missingId;
      }

      id = R.id.lytSubDistrict;
      LinearLayout lytSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (lytSubDistrict == null) {
        break missingId;
      }

      id = R.id.shimSubDistrict;
      ShimmerLayout shimSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (shimSubDistrict == null) {
        break missingId;
      }

      id = R.id.tilSubDistrict;
      TextInputLayout tilSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tilSubDistrict == null) {
        break missingId;
      }

      id = R.id.etSubDistrict;
      EditText etSubDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etSubDistrict == null) {
        break missingId;
      }

      id = R.id.etFullAddress;
      EditText etFullAddress = ViewBindings.findChildViewById(rootView, id);
      if (etFullAddress == null) {
        break missingId;
      }

      id = R.id.etAddressNotes;
      EditText etAddressNotes = ViewBindings.findChildViewById(rootView, id);
      if (etAddressNotes == null) {
        break missingId;
      }

      id = R.id.shimZipCode;
      ShimmerLayout shimZipCode = ViewBindings.findChildViewById(rootView, id);
      if (shimZipCode == null) {
        break missingId;
      }

      id = R.id.tilZipCode;
      TextInputLayout tilZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tilZipCode == null) {
        break missingId;
      }

      id = R.id.etZipCode;
      EditText etZipCode = ViewBindings.findChildViewById(rootView, id);
      if (etZipCode == null) {
        break missingId;
      }

      id = R.id.tilShippingName;
      TextInputLayout tilShippingName = ViewBindings.findChildViewById(rootView, id);
      if (tilShippingName == null) {
        break missingId;
      }

      id = R.id.etShippingName;
      EditText etShippingName = ViewBindings.findChildViewById(rootView, id);
      if (etShippingName == null) {
        break missingId;
      }

      id = R.id.tilRecipientName;
      TextInputLayout tilRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (tilRecipientName == null) {
        break missingId;
      }

      id = R.id.etRecipientName;
      EditText etRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (etRecipientName == null) {
        break missingId;
      }

      id = R.id.shimPhoneNumber;
      ShimmerLayout shimPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (shimPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fPhoneNumber;
      FragmentContainerView fPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (fPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvErrorPhoneNumber;
      TextView tvErrorPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvSaveAddress;
      TextView tvSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAddress == null) {
        break missingId;
      }

      // Reached only when all 30 lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new FragmentFormShippingAddressBinding((LinearLayout) rootView, ivBack, ivStaticMap, tvPinLocationBtn, shimCountry, tilCountry, etCountry, shimCity, tilCity, etCity, lytDistrict, shimDistrict, tilDistrict, etDistrict, lytSubDistrict, shimSubDistrict, tilSubDistrict, etSubDistrict, etFullAddress, etAddressNotes, shimZipCode, tilZipCode, etZipCode, tilShippingName, etShippingName, tilRecipientName, etRecipientName, shimPhoneNumber, fPhoneNumber, tvErrorPhoneNumber, tvSaveAddress);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing etZipCode is
    // reported as ...:id/etZipCode in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
