/*
 * Collects the number for an e-wallet top-up. Typing or picking a history entry updates the view
 * model's number, and Next asks the view model to check it. The check answers through effects that
 * drive the loader and the error text, or open the top-up amount screen with the account's name
 * and limits.
 */
package com.eldarel.catalog.ui.item.redeem.ewallet

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flow.collectIn
import app.util.handleFragmentError
import app.util.lazyViewModel
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import com.eldarel.wallet.model.PhoneNumber

/**
 * The e-wallet's number screen, opened by CatalogFragment and CatalogActivity with "arg_item_request": the number
 * typed (or one checked before, listed by EWalletAdapter) is checked by the view model; an account goes on to the
 * top-up amount screen (EWalletTopupAmountFragment) with its holder's name, a number with none shows the error.
 */
class EWalletInputNumberFragment : BaseFragment(R.layout.fragment_e_wallet_input_number) {

    /**
     * Built lazily from the required request argument, and a missing argument fails on the null
     * assertion.
     */
    private val viewModel by lazyViewModel {
        EWalletInputNumberViewModel(requireArguments().getParcelable("arg_item_request")!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.etInputText)
        val error = view.findViewById<TextView>(R.id.tvError)
        val next = view.findViewById<View>(R.id.btnNext)
        val adapter = EWalletAdapter(object : EWalletAdapter.ItemClickListener {
            // A picked entry is written into the field with a leading 0. setText fires the text
            // listener below, so the view model gets it the same way as typed input.
            override fun onItemClick(item: PhoneHistoryEntity) = input.setText("0${item.phoneNumber.number}")
        })
        view.findViewById<RecyclerView>(R.id.rvHistory).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        viewModel.phoneHistoryItems.collectIn(viewLifecycleOwner.lifecycleScope) { adapter.submitList(it) }
        // Collecting the loading state keeps the item's detail loaded for the check.
        viewModel.isLoading.collectIn(viewLifecycleOwner.lifecycleScope) { next.isEnabled = !it }
        // Each change is parsed and pushed, so a check uses the latest text.
        input.doAfterTextChanged { viewModel.setPhoneNumber(PhoneNumber.parse(it.toString())) }
        next.setOnClickListener {
            // Clears the previous error before a new check.
            error.text = ""
            viewModel.checkEWalletNew { effect ->
                if (effect is EWalletInputNumberViewModel.Effect.Loading) loader?.show() else loader?.dismiss()
                when (effect) {
                    is EWalletInputNumberViewModel.Effect.RequestEWallet -> navigate(
                        CatalogR.id.action_eWalletInputNumberFragment_to_eWalletTopupAmountFragment,
                        bundleOf(
                            "arg_item" to effect.item,
                            "arg_phone_number" to effect.phoneNumber,
                            "arg_e_wallet_customer_name" to effect.customerName,
                            "arg_e_wallet_min_topup" to effect.minTopUp,
                            "arg_e_wallet_topup_limit" to effect.topUpLimit
                        )
                    )
                    is EWalletInputNumberViewModel.Effect.UserNotExist ->
                        error.text = getString(R.string.label_e_wallet_account_not_found, effect.name ?: getString(R.string.label_e_wallet))
                    is EWalletInputNumberViewModel.Effect.Error -> handleFragmentError(effect.error)
                    else -> {}
                }
            }
        }
    }
}
