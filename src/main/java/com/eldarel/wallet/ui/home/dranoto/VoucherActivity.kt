/*
 * Opens a voucher flow in a navigation host and picks its first screen from the launch extras. The
 * companion's builders put values in Bundles under private keys, and createIntent copies a Bundle
 * into an Intent. The view model factory reads the same keys back from the intent when the view
 * model is first created. VoucherViewModel reduces those values to one request type, which
 * onCreate maps to a start destination and its arguments. VoucherRequest carries a single
 * voucher's number, merchant id, deep-link flag, source and wallet id as a Parcelable.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.Navigation
import app.carddetail.request.WalletItem
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher
import com.eldarel.wallet.ui.home.dranoto.stack.MultiStackVoucherFragment
import com.eldarel.wallet.ui.home.dranoto.stack.StackVoucherFragment
import app.history.mapper.TransactionDetailV2
import app.history.mapper.VoucherEntity
import app.history.mapper.Voucher2
import voucherstate.ButtonMenuViewModel

class VoucherActivity : BaseActivity() {

    companion object ArgsFactory {
        private const val ARG_CARD_NUMBER = "arg-card-number"
        private const val ARG_CARD_ID = "arg_card_id"
        private const val ARG_ARCHIVE = "arg_archive"
        private const val ARG_REQUEST = "arg_request"
        private const val ARG_EGIFT_MASTER_ID = "arg-egift-master-id"
        private const val ARG_STATUS = "arg-status"
        private const val ARG_VOUCHERS = "arg_vouchers"

        // A quantity of one opens the single voucher, more than one opens the stack
        fun fromVoucher(v: Voucher?, cardNumber: String, cardId: String) =
            if (v != null && (v.totalEgift ?: 1) == 1) {
                // A null totalEgift counts as one, so such a voucher opens through a
                // VoucherRequest that also carries the card number.
                buildRequestArgs(v.number.orEmpty(), v.merchantMId.orEmpty(), false, null, cardNumber = cardNumber)
            } else {
                // Reached for a null voucher or any quantity other than one; with only card id and
                // number, the view model picks a multi-stack request when both are non-blank.
                bundleOf(
                    ARG_CARD_ID to cardId,
                    ARG_CARD_NUMBER to cardNumber
                ).also { bundle ->
                    if (v != null && (v.totalEgift ?: 1) > 1) {
                        // Example: totalEgift 3 adds master id and status, and a non-blank card id
                        // plus master id makes the view model choose a stack request over
                        // multi-stack; a quantity of 0 skips this and stays a multi-stack launch.
                        bundle.putString(ARG_EGIFT_MASTER_ID, v.masterId)
                        bundle.putString(ARG_STATUS, v.status)
                    }
                }
            }

        /**
         * Flattens every e-voucher of every order item into one Voucher2 list, each tagged with
         * its parent item's name as programName. Entries with a null or blank mId or code are
         * dropped. An empty input still yields a bundle with an empty list, which the view model
         * turns into a list request.
         */
        fun ofOrderItems(orderItem: ArrayList<TransactionDetailV2.DranoToInfo>): Bundle {
            val vouchers = arrayListOf<Voucher2>()
            orderItem.forEach { voucher ->
                val programName = voucher.item.name
                voucher.eVouchers.forEach { dranoTo ->
                    val masterId = dranoTo.mId
                    val code = dranoTo.egiftCode
                    val date = dranoTo.expiredDate
                    val status = dranoTo.status
                    if (!masterId.isNullOrBlank() && !code.isNullOrBlank()) {
                        val item = Voucher2(
                            code = code,
                            status = status,
                            expiredDate = date,
                            imageUrl = null,
                            name = dranoTo.name,
                            programName = programName,
                            mId = masterId
                        )
                        vouchers.add(item)
                    }
                }
            }
            return bundleOf(
                ARG_VOUCHERS to vouchers
            )
        }

        /**
         * Archive is set by a case-insensitive substring match on archived, so statuses Archived
         * and ARCHIVED_EXPIRED both set it; the request is never marked as a deep link.
         */
        fun ofItem(item: VoucherEntity) = bundleOf(
            ARG_REQUEST to VoucherRequest(
                item.number,
                item.mId,
                false
            ),
            ARG_ARCHIVE to item.status.contains("archived", true),
        )

        /**
         * Only an exact quantity of 1 takes the single-voucher branch, so here a null totalEgift
         * goes to the stack branch, unlike fromVoucher. The stack bundle has no card id, which
         * leads the view model to an eGift stack request when the master id is non-blank.
         */
        fun ofVoucherItem(item: WalletItem.VoucherItem, isArchive: Boolean): Bundle {
            val voucher = item.voucher
            return if (voucher.totalEgift == 1) {
                bundleOf(
                    ARG_REQUEST to VoucherRequest(
                        number = voucher.number.orEmpty(),
                        mId = voucher.merchantMId.orEmpty(),
                        false,
                        walletId = item.walletId
                    ),
                    ARG_ARCHIVE to isArchive
                )
            } else {
                bundleOf(
                    ARG_EGIFT_MASTER_ID to voucher.masterId,
                    ARG_STATUS to voucher.status,
                    ARG_ARCHIVE to isArchive
                )
            }
        }

        /**
         * A null cardNumber or isArchive is stored as a null entry, and reading the archive key
         * back with getBoolean then gives false.
         */
        fun buildRequestArgs(
            number: String, mId: String, isDeepLink: Boolean,
            source: String?, cardNumber: String? = null, isArchive: Boolean? = null
        ): Bundle {
            return bundleOf(
                ARG_REQUEST to VoucherRequest(number, mId, isDeepLink, source),
                ARG_CARD_NUMBER to cardNumber,
                ARG_ARCHIVE to isArchive
            )
        }

        /**
         * With null args the intent has no extras, so every factory argument is null, the view
         * model state is null and the activity starts on the empty screen.
         */
        fun createIntent(context: Context, args: Bundle?) =
            Intent(context, VoucherActivity::class.java).also { intent ->
                if (args != null) {
                    intent.putExtras(args)
                }
            }
    }

    /**
     * The factory lambda runs only when the activity's store holds no VoucherViewModel yet, so
     * extras are read once and a recreated activity keeps the existing view model; a missing
     * archive entry reads as false.
     */
    private val viewModel: VoucherViewModel by ViewModelLazy(
        VoucherViewModel::class,
        ViewModelStoreSupplier(this),
        {
            VoucherViewModelFactory(
                intent.extras?.getString(ARG_CARD_NUMBER),
                intent.extras?.getBoolean(ARG_ARCHIVE) == true,
                intent.extras?.getString(ARG_CARD_ID),
                intent.extras?.getString(ARG_EGIFT_MASTER_ID),
                intent.extras?.getString(ARG_STATUS),
                intent.extras?.getParcelable(ARG_REQUEST),
                intent.extras?.getParcelableArrayList<Voucher2>(ARG_VOUCHERS),
            )
        }
    )
    /**
     * Lazy because the lookup needs the content view; it is first touched after setContentView in
     * onCreate, and must stay so.
     */
    private val navController by lazy { Navigation.findNavController(this, R.id.container_fragment) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_e_voucher_activty)
        val navGraph =
            navController.navInflater.inflate(R.navigation.voucher_navigation)
        // The empty screen is used unless the request selects another start screen
        navGraph.setStartDestination(R.id.emptyFragment)
        // Each request type sets the start screen and builds that screen's arguments; a null state
        // or any other type falls to else and keeps the empty screen with no arguments.
        val navBundle = when (val request = viewModel.state) {
            is ButtonMenuViewModel.DetailRequest -> {
                navGraph.setStartDestination(R.id.voucherDetailFragment)
                VoucherDetailFragment.createArguments(request = request.request)
            }
            is ButtonMenuViewModel.StackRequest -> {
                navGraph.setStartDestination(R.id.stackVoucherFragment)
                StackVoucherFragment.buildArgs(
                    request.cardId,
                    request.eGiftMasterId,
                    request.status,
                    request.isArchive
                )
            }
            is ButtonMenuViewModel.MultiStackRequest -> {
                navGraph.setStartDestination(R.id.multiStackedVoucherFragment)
                MultiStackVoucherFragment.createArguments(request.cardId)
            }
            is ButtonMenuViewModel.EGiftStackRequest -> {
                navGraph.setStartDestination(R.id.stackVoucherFragment)
                StackVoucherFragment.buildArgs(
                    eGiftMasterId = request.eGiftMasterId,
                    status = request.status,
                    archive = request.isArchive
                )
            }
            is ButtonMenuViewModel.ListRequest -> {
                navGraph.setStartDestination(R.id.stackVoucherFragment)
                StackVoucherFragment.buildVoucherArgs(request.vouchers)
            }
            else -> null
        }
        // The bundle becomes the start destination's arguments, so the start destination must be
        // set on the graph before this call.
        navController.setGraph(navGraph, navBundle)
    }

    /**
     * The five fields are written in a fixed order that createFromParcel reads back in the same
     * order; changing one side alone misreads every later field.
     */
    class VoucherRequest(
        val number: String, val mId: String, val isDeepLink: Boolean,
        val source: String? = null, val walletId: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(number)
            parcel.writeString(mId)
            // Stored as 1 or 0 and read back as true for any non-zero value.
            parcel.writeInt(if (isDeepLink) 1 else 0)
            parcel.writeString(source)
            parcel.writeString(walletId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VoucherRequest> {
            /**
             * number and mId are written from non-null Strings, so the non-null assertions hold
             * for parcels this class wrote.
             */
            override fun createFromParcel(parcel: Parcel): VoucherRequest {
                return VoucherRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VoucherRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
