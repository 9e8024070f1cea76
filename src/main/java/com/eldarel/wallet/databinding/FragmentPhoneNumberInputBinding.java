/*
 * Wraps an already inflated phone-number input view: a ConstraintLayout root and six children, one
 * of them a TadaAutoCompleteTextView. The class has no inflate method, so callers inflate the
 * layout themselves and pass its root to bind. bind checks the ids in field order and throws,
 * naming the first one missing.
 */
package com.eldarel.wallet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.TadaAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the phone number input layout. Only bind creates instances, so every field
 * below is non-null once an instance exists.
 */
public final class FragmentPhoneNumberInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout found by id; it cannot be rootView itself, because the lookup
     * searches only beneath the root.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView tvDialCode;

    @NonNull
    public final TadaAutoCompleteTextView etInput;

    /**
     * contactContainer and contactButton are both typed as plain View, so bind accepts any view
     * class for them.
     */
    @NonNull
    public final View contactContainer;

    @NonNull
    public final View contactButton;

    @NonNull
    public final TextView tvPhoneError;

    /**
     * Only bind calls this, after all six lookups have succeeded; the constructor just stores the
     * references.
     */
    private FragmentPhoneNumberInputBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout containerLayout, @NonNull final TextView tvDialCode,
            @NonNull final TadaAutoCompleteTextView etInput, @NonNull final View contactContainer,
            @NonNull final View contactButton, @NonNull final TextView tvPhoneError) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.tvDialCode = tvDialCode;
        this.etInput = etInput;
        this.contactContainer = contactContainer;
        this.contactButton = contactButton;
        this.tvPhoneError = tvPhoneError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPhoneNumberInputBinding bind(@NonNull View rootView) {
        int id;
        // Each id is written to id before its lookup, so a break leaves the failing one there for
        // the message.
        missingId: {
            id = R.id.containerLayout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.tvDialCode;
            TextView tvDialCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDialCode == null) {
                break missingId;
            }

            id = R.id.etInput;
            // The found view must be a TadaAutoCompleteTextView, or this assignment throws
            // ClassCastException.
            TadaAutoCompleteTextView etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.contactContainer;
            View contactContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactContainer == null) {
                break missingId;
            }

            id = R.id.contactButton;
            View contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }

            id = R.id.tvPhoneError;
            TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneError == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout fails this cast even when all six
            // views were found.
            return new FragmentPhoneNumberInputBinding((ConstraintLayout) rootView, containerLayout,
                    tvDialCode, etInput, contactContainer, contactButton, tvPhoneError);
        }
        // For example, with etInput absent, containerLayout and tvDialCode are found, id is
        // R.id.etInput, and the NullPointerException message ends in id/etInput.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
