/*
 * Hosts the scanner fragment declared in its layout and returns a scanned value to the calling
 * screen as an OK result, then closes.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey.scanner

import android.content.Intent
import android.os.Bundle
import databinding.ActivityScanBinding
import com.bakmiandroid.app.R
import com.eldarel.scanner.ScanFragment
import com.eldarel.wallet.base.BaseActivity

class ScanActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityScanBinding.inflate(layoutInflater) }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // setContentView must run first, and the cast throws if fragmentScanner does not hold a
        // ScanFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragmentScanner) as ScanFragment

        fragment.setBarcodeListener {
            println("SCAN RESULT = $it")

            // The caller reads the scanned value from the "type" extra.
            val intent = Intent().apply {
                putExtra("type", it)
            }

            setResult(android.app.Activity.RESULT_OK, intent)

            finish()
            true
        }

    }

}
