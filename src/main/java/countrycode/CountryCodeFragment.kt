/*
 * Full-screen dialog for searching and picking a country code. Setup wires up the list, the inset
 * divider, the close button, pull-to-refresh and the search field, which feeds text into the view
 * model's query. The observed filtered list goes to the adapter. A tapped row is reported to the
 * optional listener and the dialog closes. Loading runs once when the view is created and again on
 * each pull-to-refresh.
 */
package countrycode

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentCountryCodeBinding
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.obtainViewModel as createViewModel
import app.util.dp
import app.util.handleFragmentError
import app.util.hideKeyboardFragment
import util.setup
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import app.util.viewBinding

class CountryCodeFragment(
    fromOrder: Boolean = false, val listener: CountryCodeListener? = null
) : DialogFragment() {

    interface CountryCodeListener {
        fun onCountryCodeSelected(countryCode: CountryCode)
    }

    private val binding by viewBinding(FragmentCountryCodeBinding::bind)
    /**
     * Built on first access, so fromOrder from the constructor reaches the view model at that
     * moment.
     */
    private val viewModel by lazy { createViewModel(CountryCodeViewModel(fromOrder)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_country_code, container, false)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Country Code")
    }

    override fun onDestroy() {
        // Closes any soft keyboard the search field may have opened.
        hideKeyboardFragment()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Touch the binding before the base call so the delegate binds to the new view
        binding
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeCountryCodes()
    }

    private fun setupViews() {
        binding.rvCountryCodes.layoutManager = LinearLayoutManager(context)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.swipeRefresh.setOnRefreshListener {
            loadCountryCodes(true)
        }

        val dividerItemDecoration = DividerItemDecoration(
            context, DividerItemDecoration.VERTICAL
        )
        val divider = ContextCompat.getDrawable(binding.root.context, R.drawable.divider)?.also { dv ->
                DrawableCompat.setTint(
                    dv, ContextCompat.getColor(requireContext(), R.color.border)
                )
            }
        // Indents the divider by 16dp on the left and right instead of spanning the full row
        // width.
        val inset = InsetDrawable(
            divider, 16.dp, 0, 16.dp, 0
        )
        dividerItemDecoration.setDrawable(inset)
        binding.rvCountryCodes.addItemDecoration(dividerItemDecoration)

        // The adapter is created only here, and observeCountryCodes later casts the list's adapter
        // back to this type, so setupViews must run first.
        val adapter = CountryCodeAdapter { countryCode ->
            listener?.onCountryCodeSelected(countryCode)
            dismiss()
        }
        binding.rvCountryCodes.adapter = adapter

        binding.etSearch.setup {
            // Each text change replaces the query with the current search text.
            viewModel.query.value = it.toString()
        }
    }

    private fun observeCountryCodes() {
        viewModel.filteredCountries.observe(viewLifecycleOwner) {
            // Null emissions are skipped, which leaves the current rows in place.
            it?.let { items ->
                val adapter = binding.rvCountryCodes.adapter as CountryCodeAdapter
                adapter.setItems(items)
            }
        }
        // The first load passes no refresh flag, while pull-to-refresh passes true.
        loadCountryCodes()
    }

    private fun loadCountryCodes(refreshed: Boolean = false) {
        viewModel.fetchCountryCodes(refreshed) {
            // The spinner shows only during Loading, so any other state hides it. Only a Failure
            // that carries a non-null error is passed to handleFragmentError.
            binding.swipeRefresh.isRefreshing =
                it is RequestState.Loading
            (it as? RequestState.Failure)?.error?.let { th -> handleFragmentError(th) }
        }
    }
}
