/*
 * Shows a searchable list of bank names and returns the tapped one to the caller. The names come
 * from a string array resource and feed an ArrayAdapter. Each edit in the search field re-filters
 * that adapter, so the list shows only matching banks. Tapping a row sets RESULT_OK with the name
 * under "selectedBank" and closes the screen. The toolbar's back arrow closes it without a result.
 */
package com.eldarel.catalog.ui.category.buyback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import binding.BuybackBankBinding
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.eldarel.wallet.base.BaseActivity

class BuybackBankActivity: BaseActivity(), View.OnKeyListener {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        BuybackBankBinding.inflate(layoutInflater)
    }

    /**
     * getItem reads the adapter's current, possibly filtered, list, so the position of the tapped
     * row maps to the visible name and not to an index in the resource array.
     */
    private fun onBankSelected(bankAdapter: ArrayAdapter<String>, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val result = Intent().apply {
            putExtras(bundleOf("selectedBank" to bankAdapter.getItem(position)))
        }
        setResult(RESULT_OK, result)

        finish()
    }

    /**
     * No result is set here, so the caller receives RESULT_CANCELED and no "selectedBank" extra.
     */
    private fun onNavigateUp(it: View){
        finish()
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // No key is handled for any view.
        when (view.id) {
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before the base activity is created.
        val binding = binding
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val bankList = resources.getStringArray(R.array.banks)
        val bankAdapter = ArrayAdapter(this, CatalogR.layout.text_dropdown_item, bankList)
        binding.bankListView.setAdapter(bankAdapter)
        binding.bankListView.setOnItemClickListener { parent, view, position, id ->
            onBankSelected(bankAdapter, parent, view, position, id)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)

            // If getDrawable returns null, setHomeAsUpIndicator(null) falls back to the theme's
            // default up indicator.
            ContextCompat.getDrawable(binding.root.context,
                R.drawable.ic_24_chevron_left_app_bar_foreground
            ).let {
                setHomeAsUpIndicator(it)
            }

            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener {
            onNavigateUp(it)
        }
        // Keeps the keyboard closed on entry even though a search field is on screen.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // ArrayAdapter filters asynchronously and swaps in the matching list when done, so
                // typing "ba" narrows the rows that onBankSelected can return.
                bankAdapter.filter.filter(s)
            }
        })
    }

    companion object {

    }
}
