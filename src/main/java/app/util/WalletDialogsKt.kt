/*
 * Builds the wallet's user-facing dialogs as extension functions on Fragment, Activity and
 * Context. The receipt and subscription dialogs are configured through ConfirmationDialogFragment
 * and shown on the fragment's child fragment manager. The confirm, card-action, download and
 * logout dialogs build an AlertDialog directly. The Fragment variants of the confirm and
 * card-action dialogs forward to their Activity counterparts through the host activity. No state
 * is shared between the functions, and each call builds and shows a new dialog.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding.DialogCardActionBinding
import app.binding.DialogConfirmationBinding
import app.card.CardActionType
import app.loading.ConfirmationDialogFragment
import app.subscription.SubscriptionDetailFragment
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import app.history.mapper.ReceiptValidator
import app.history.mapper.ScanToEarn

fun Fragment.showReceiptDialog(
    code: String = "",
    receipt: ScanToEarn? = null,
    positiveAction: () -> Unit
) {
    // The validation result alone picks the title and the failure messages, but the image and
    // button text check first whether a receipt was passed.
    val validationResult = ReceiptValidator.validate(code, receipt)

    // This `when` lists every result and has no else branch, so adding a value to the validation
    // result enum stops this from compiling until it is handled here.
    val title = when (validationResult) {
        ReceiptValidator.ValidationResult.VALID -> {
            getString(R.string.label_congratulations)
        }
        ReceiptValidator.ValidationResult.USED,
        ReceiptValidator.ValidationResult.INVALID_CARD,
        ReceiptValidator.ValidationResult.INVALID -> {
            getString(R.string.label_oops)
        }
        ReceiptValidator.ValidationResult.SUSPENDED,
        ReceiptValidator.ValidationResult.EXPIRED -> {
            getString(R.string.oh_no_warning)
        }
    }

    // Each failure result maps to its own message, so only VALID reaches the else branch. There
    // the text is built from the receipt's reward, or it falls back to "-" when no receipt was
    // given.
    val content = when {
        validationResult == ReceiptValidator.ValidationResult.USED -> {
            getString(R.string.dialog_code_already_taken)
        }

        validationResult == ReceiptValidator.ValidationResult.SUSPENDED -> {
            getString(R.string.dialog_code_suspended)
        }

        validationResult == ReceiptValidator.ValidationResult.EXPIRED -> {
            getString(R.string.dialog_code_expired)
        }

        validationResult == ReceiptValidator.ValidationResult.INVALID_CARD -> {
            getString(R.string.label_receipt_error_wrong_program)
        }

        validationResult == ReceiptValidator.ValidationResult.INVALID -> {
            getString(R.string.label_receipt_error_invalid)
        }

        else -> {
            receipt?.let { scanToEarn ->
                when (val reward = scanToEarn.reward) {
                    is ScanToEarn.Reward.MerchantReward -> {
                        // The arguments are positional, so their order (reward name, then merchant
                        // name) must match the placeholders in the string resource.
                        String.format(
                            getString(R.string.label_receipt_earn_e_voucher),
                            reward.name,
                            reward.merchantName
                        )
                    }

                    else -> {
                        // Any reward that is not a MerchantReward is cast to TransactionReward.
                        // Another subtype would throw ClassCastException here.
                        val transactionReward = reward as ScanToEarn.Reward.TransactionReward
                        // The amount is formatted before it is inserted, and the template receives
                        // the formatted amount, the reward name and the program name, in that
                        // order.
                        val amount = CurrencyFormatter.formatBalance(transactionReward.amount)

                        String.format(
                            getString(R.string.label_receipt_earn_point),
                            amount,
                            transactionReward.name,
                            transactionReward.programName
                        )
                    }
                }
            } ?: "-"
        }
    }

    // The receipt is checked before the result, so a non-null receipt always shows the bonus
    // image. For example, a receipt with a SUSPENDED result still gets the bonus image, not the
    // suspended one.
    val imgDialog = when {
        receipt != null -> {
            R.drawable.img_dialog_topup_bonus
        }

        validationResult == ReceiptValidator.ValidationResult.SUSPENDED -> {
            R.drawable.dialog_suspended
        }

        else -> {
            R.drawable.img_dialog_not_found
        }
    }

    // Here too a non-null receipt wins. Without one, only INVALID offers a retry label, and every
    // other result gets the plain acknowledgement.
    val positiveButtonText = when {
        receipt != null -> {
            getString(R.string.button_awesome_receipt)
        }

        validationResult == ReceiptValidator.ValidationResult.INVALID -> {
            getString(R.string.try_again)
        }

        else -> {
            getString(R.string.got_it)
        }
    }

    val dialog = ConfirmationDialogFragment.createWithTitle(title) {
        defaultIcon = imgDialog
        this.content = content
        positiveText = positiveButtonText
        negativeText = ""
        onPositiveClick(positiveAction)
    }

    // Showing on childFragmentManager ties the dialog to this fragment rather than to the
    // activity.
    dialog.display(childFragmentManager)
}

/**
 * Returns null and shows nothing when the fragment is not attached to an activity. With the
 * default empty labels, both text buttons are hidden and only the neutral button remains.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    @DrawableRes imageConfirm: Int = 0,
    textPositive: String = "",
    onClickedPositive: () -> Unit = {},
    textNegative: String = "",
    onClickedNegative: () -> Unit = {}
): Unit? =
    activity?.showActivityConfirmDialog(
        title = title,
        message = message,
        imageConfirm = imageConfirm,
        textPositive = textPositive,
        onClickedPositive = onClickedPositive,
        textNegative = textNegative,
        onClickedNegative = onClickedNegative
    )

fun Activity.showActivityConfirmDialog(
    title: String,
    message: String,
    @DrawableRes imageConfirm: Int,
    textPositive: String,
    onClickedPositive: () -> Unit,
    textNegative: String,
    onClickedNegative: () -> Unit
) {
    // The dialog is lazy so the click listeners below can refer to it before it exists. It is
    // first created at setView. Being non-cancelable, it can only be closed through one of its
    // buttons.
    val dialog by lazy {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .create()
    }

    val viewBinding = DialogConfirmationBinding.inflate(layoutInflater)

    // 0 means "no image given", so the layout's own icon is kept.
    if (imageConfirm != 0) {
        viewBinding.iconDialog.setImageResource(imageConfirm)
    }

    viewBinding.title.text = title
    viewBinding.content.text = message
    viewBinding.bPositive.text = textPositive
    viewBinding.bNegative.text = textNegative
    // The negative and neutral buttons are mutually exclusive: a blank negative label hides the
    // negative button and shows the neutral one. For example, textNegative = "" shows the neutral
    // button, and tapping it still runs onClickedNegative.
    viewBinding.bNegative.isVisible = textNegative.isNotBlank()
    viewBinding.bPositive.isVisible = textPositive.isNotBlank()
    viewBinding.neutralButton.isVisible = textNegative.isBlank()

    // Each callback runs before the dialog is dismissed.
    viewBinding.bPositive.setOnClickListener {
        onClickedPositive()
        dialog.dismiss()
    }

    viewBinding.bNegative.setOnClickListener {
        onClickedNegative()
        dialog.dismiss()
    }

    viewBinding.neutralButton.setOnClickListener {
        onClickedNegative()
        dialog.dismiss()
    }

    dialog.setView(viewBinding.root)
    dialog.show()
}

fun Activity.showDownloadAppDialog(
    nameApp: String,
    appPackageName: String
) {
    AlertDialog.Builder(this)
        .setTitle(
            String.format(
                getString(R.string.opps_your_apps_is_missing),
                nameApp
            )
        )
        .setMessage(R.string.please_download_and_sign_in)
        .setPositiveButton(R.string.download_now) { dialog, _ ->
            try {
                // Tries the Play Store web URL first. If no activity can handle it, the market
                // scheme is tried with the same package name.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            }

            // The dialog is dismissed after the launch attempt, whichever intent was used.
            dialog.dismiss()
        }
        .setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        .create()
        .show()
}

fun Fragment.showSubscriptionEndedDialog(
    cardDetail: CardDetail?,
    onShouldRefreshCardCallback: () -> Unit
) {
    // A null card shows a toast with the same message instead of the dialog, so no renew option is
    // offered.
    cardDetail?.let { card ->
        val dialog = ConfirmationDialogFragment.createWithTitle(
            resources.getString(R.string.message_subscription_ended)
        ) {
            defaultIcon = R.drawable.img_dialog_subscription_expired
            content = resources.getString(R.string.label_update_subscription)
            positiveText = resources.getString(R.string.button_renew)
            negativeText =
                resources
                    .getString(R.string.button_cancel)
            // Renewing opens the subscription detail sheet on the parent fragment manager with an
            // empty tag. It passes the card and the refresh callback, wrapped in the sheet's
            // DismissListener.
            onPositiveClick {
                SubscriptionDetailFragment
                    .newInstance(
                        card = card,
                        listener = SubscriptionDetailFragment.DismissListener(onShouldRefreshCardCallback)
                    )
                    .show(parentFragmentManager, "")
            }
        }

        dialog.display(childFragmentManager)
    } ?: run {
        showFragmentToastRes(R.string.message_subscription_ended)
    }
}

/**
 * Returns null and shows nothing when the fragment has no activity.
 */
fun Fragment.showCardActionDialog(type: Int, onClickedPositive: () -> Unit): Unit? =
    activity?.showCardActionDialogInActivity(
        type = type,
        onClickedPositive = onClickedPositive
    )

fun Activity.showCardActionDialogInActivity(type: Int, onClickedPositive: () -> Unit) {
    // Unlike the confirm dialog, this one is cancelable, so a back press closes it without calling
    // onClickedPositive.
    val dialog by lazy {
        AlertDialog.Builder(this)
            .setCancelable(true)
            .create()
    }

    val binding = DialogCardActionBinding.inflate(layoutInflater)
    // The type is matched against the integer codes of CardActionType, and HIDE and UNHIDE share
    // one icon. An unknown type still shows the dialog, using the generic logo and the error text
    // for both title and description.
    val icon = when (type) {
        CardActionType.REMOVE.type -> R.drawable.ic_recycling_bin
        CardActionType.HIDE.type, CardActionType.UNHIDE.type -> R.drawable.ic_hidden
        else -> R.drawable.ic_logo_tada_wallet_outline
    }
    val title = when (type) {
        CardActionType.REMOVE.type -> R.string.delete_title
        CardActionType.HIDE.type -> R.string.hidden_title
        CardActionType.UNHIDE.type -> R.string.unhidden_title
        else -> R.string.something_went_wrong
    }
    val description = when (type) {
        CardActionType.REMOVE.type -> R.string.delete_description
        CardActionType.HIDE.type -> R.string.hidden_description
        CardActionType.UNHIDE.type -> R.string.unhidden_description
        else -> R.string.something_went_wrong
    }
    binding.icon.setImageResource(icon)
    // Strings are resolved through the inflated view's context.
    val resources = binding.root.context.resources
    binding.title.text = resources.getString(title)
    binding.description.text = resources.getString(description)
    // Here the dialog is dismissed before the callback runs, the reverse of the confirm dialog's
    // order.
    binding.confirmButton.setOnClickListener {
        dialog.dismiss()
        onClickedPositive()
    }
    dialog.setView(binding.root)
    dialog.show()
}

/**
 * The positive handler receives the dialog so the caller can act on it. AlertDialog's built-in
 * button handling then closes it after the click.
 */
fun Context.showLogoutDialog(positiveAction: (dialog: DialogInterface) -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(R.string.dialog_title_logout)
        .setMessage(R.string.confirmation)
        .setPositiveButton(R.string.button_confirm_logout) { dialog, _ ->
            positiveAction(dialog)
        }
        .setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        .show()
}
