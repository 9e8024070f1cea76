/*
 * Wraps an already inflated e-mail sign-in view tree. bind finds eight required child views by
 * resource ID, casts the root to ConstraintLayout and passes everything to the private
 * constructor, which only stores the references. The class has no inflate method, so the caller
 * must inflate the layout and pass its root to bind before any field can be used. The first ID
 * that cannot be found stops the lookup and is reported in a NullPointerException, so a partly
 * built instance is never returned.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.BannerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds the views of the e-mail sign-in layout. Only bind creates instances, so every field below
 * is non-null once an instance exists.
 */
public final class FragmentLoginEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView lbInfo;

    @NonNull
    public final MaterialButton btnWhatsapp;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final EditText etInputEmail;

    @NonNull
    public final TextInputLayout tilInputEmail;

    @NonNull
    public final BannerView viewBanner;

    @NonNull
    public final ExpandableLayout loadingIndicator;

    @NonNull
    public final MaterialButton btnDevMode;

    private FragmentLoginEmailBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView lbInfo, @NonNull final MaterialButton btnWhatsapp,
            @NonNull final TextView tvVersion, @NonNull final EditText etInputEmail,
            @NonNull final TextInputLayout tilInputEmail, @NonNull final BannerView viewBanner,
            @NonNull final ExpandableLayout loadingIndicator, @NonNull final MaterialButton btnDevMode) {
        this.rootView = rootView;
        this.lbInfo = lbInfo;
        this.btnWhatsapp = btnWhatsapp;
        this.tvVersion = tvVersion;
        this.etInputEmail = etInputEmail;
        this.tilInputEmail = tilInputEmail;
        this.viewBanner = viewBanner;
        this.loadingIndicator = loadingIndicator;
        this.btnDevMode = btnDevMode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that its last value survives a break. Each step
        // writes the ID before its lookup, so after a break it holds exactly the view that was
        // missing.
        int id;
        // Every null check breaks out of this block and only the return at its end leaves
        // normally, so reaching the lines after the block always means some view was missing.
        missingId: {
            id = R.id.lbInfo;
            TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
            if (lbInfo == null) {
                break missingId;
            }

            id = R.id.btnWhatsapp;
            MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.etInputEmail;
            EditText etInputEmail = ViewBindings.findChildViewById(rootView, id);
            if (etInputEmail == null) {
                break missingId;
            }

            id = R.id.tilInputEmail;
            TextInputLayout tilInputEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilInputEmail == null) {
                break missingId;
            }

            id = R.id.viewBanner;
            BannerView viewBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewBanner == null) {
                break missingId;
            }

            id = R.id.loadingIndicator;
            ExpandableLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.btnDevMode;
            MaterialButton btnDevMode = ViewBindings.findChildViewById(rootView, id);
            if (btnDevMode == null) {
                break missingId;
            }

            // Needs the root passed to bind to be a ConstraintLayout itself; any other root type
            // throws ClassCastException here, after all eight lookups have succeeded.
            return new FragmentLoginEmailBinding((ConstraintLayout) rootView, lbInfo, btnWhatsapp,
                    tvVersion, etInputEmail, tilInputEmail, viewBanner, loadingIndicator, btnDevMode);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so a layout
        // lacking btnDevMode produces a message ending in id/btnDevMode rather than a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
