package com.eldarel.wallet.ui.home.detail

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.FragmentCardDetailBinding
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.loading.InAppNotificationDialog
import app.subscription.SubscriptionDetailFragment

class CardDetailFragment : BaseFragment(R.layout.fragment_card_detail) {

    /* Dependency Injection */
    val viewModel by viewModels<CardDetailViewModel>()
    private val binding by viewBinding(FragmentCardDetailBinding::bind)
    private val parent by activityViewModels<HomeViewModel>()
    internal var dialog: InAppNotificationDialog? = null


    /* Local Property */
    private var dismissListener: SubscriptionDetailFragment.DismissListener? = null


    /* Lifecycle Method */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared along with the view so the listener does not outlive it.
        dismissListener = null
    }

    override fun onTrexActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onTrexActivityResult(requestCode, resultCode, data)
        // RESULT_FINISH always returns the home page to HOME; the success popup appears only on
        // RESULT_OK.
        if (requestCode == Constants.RESULT_FINISH) {
            parent.postSetSelectPage(PageConstant.Page.HOME)
            if (resultCode == Activity.RESULT_OK) {
                parent.postShowPopupSuccess()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the root check and the card refresh repeat each time.
        viewModel.isDeviceRooted()
        viewModel.refreshCards()
    }
}
