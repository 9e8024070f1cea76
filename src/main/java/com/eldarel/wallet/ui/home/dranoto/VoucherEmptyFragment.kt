/*
 * Shows a fixed e-voucher title and a back chevron in the toolbar from its own layout.
 */
package com.eldarel.wallet.ui.home.dranoto

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment

class VoucherEmptyFragment : BaseFragment(R.layout.fragment_voucher_empty) {

    private fun navigateBack(view: View) {
        // Does nothing once the fragment is detached, since activity is then null.
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the host is not an AppCompatActivity, the action bar setup is skipped, but the
        // icon, click handler and title below still apply to the toolbar.
        val appBar = activity as? AppCompatActivity
        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        val titleToolbar: TextView? = view.findViewById(R.id.titleToolbar)
        appBar?.setSupportActionBar(toolbar)
        appBar?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationIcon(R.drawable.ic_24_chevron_left_app_bar_foreground)
        toolbar?.setNavigationOnClickListener(::navigateBack)
        titleToolbar?.text = getString(R.string.label_e_voucher)
    }
}
