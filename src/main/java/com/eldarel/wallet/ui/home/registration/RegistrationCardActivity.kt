/*
 * Opens a screen that shows a RegistrationCardFragment for the card number passed in its launch
 * intent. The intent must be built with createIntent so that the card number extra is present.
 */
package com.eldarel.wallet.ui.home.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import util.replaceFragment

class RegistrationCardActivity : BaseActivity() {

    companion object {
        private const val ARG_CARD_NO = "arg-card_no"

        /**
         * Stores the card number under ARG_CARD_NO, which is the key onCreate reads back.
         */
        fun createIntent(context: Context, cardNo: String): Intent {
            return Intent(context, RegistrationCardActivity::class.java).apply {
                putExtra(ARG_CARD_NO, cardNo)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extra is read before super.onCreate. An intent that lacks it makes the non-null
        // assertion throw here.
        val cardNo = intent.getStringExtra(ARG_CARD_NO)!!
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_card)
        replaceFragment(RegistrationCardFragment(cardNo))
        TransferNetworkLossHandler.getInstance(this)
    }
}
