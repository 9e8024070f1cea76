/*
 * Exposes the repository's country-code flow as LiveData, plus a filtered list that is recomputed
 * whenever either the list or the search query changes. Both sources feed one filter routine that
 * runs on a background dispatcher and posts its result on the main thread. A separate method loads
 * country codes either from a bundled asset or from the backend, and reports progress through a
 * callback.
 */
package countrycode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.carddetail.request.CountryCodeRepo
import app.history.mapper.ApiResult
import app.history.mapper.RequestState
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountryCodeViewModel(
    useMerchantCountryList: Boolean,
) : ScopedViewModel() {

    private val repository = CountryCodeRepo(useMerchantCountryList)

    val countries: LiveData<List<CountryCode>> = repository.getCountryCodesFlow()
        .asLiveData()

    val query = MutableLiveData<String>()
    val filteredCountries = MediatorLiveData<List<CountryCode>>()
    /**
     * Holds the latest filter coroutine so each new change can cancel it before an outdated run
     * publishes over a newer one.
     */
    private var filterJob: Job? = null

    init {
        filteredCountries.addSource(countries) {
            filterCountries(useMerchantCountryList, filteredCountries, query.value, it)
        }
        filteredCountries.addSource(query) {
            filterCountries(useMerchantCountryList, filteredCountries, it, countries.value)
        }
    }

    private fun filterCountries(
        useMerchantCountryList: Boolean,
        target: MediatorLiveData<List<CountryCode>>,
        query: String?,
        countries: List<CountryCode>?
    ) {
        // Until the flow first emits, the list is null and query changes are dropped; the next
        // list emission reads query.value and catches up.
        if (countries != null) {
            filterJob?.cancel()
            filterJob = scope.launch(Dispatchers.Default) {
                // A null or blank query passes the whole list through unfiltered.
                val filteredCountries = if (query.isNullOrBlank()) {
                    countries
                } else {
                    val lowerQuery = query.lowercase()
                    // The match is case-insensitive and partial: query "us" matches code "US" and
                    // also the name "Australia".
                    countries.filter {
                        it.code.lowercase().contains(lowerQuery) ||
                                it.name.orEmpty().lowercase().contains(lowerQuery) ||
                                it.dialCode.orEmpty().lowercase().contains(lowerQuery)
                    }
                }
                // The merchant list keeps the repository's order; otherwise it is sorted by
                // lowercased name, with ties broken by code.
                val result = if (useMerchantCountryList) filteredCountries else filteredCountries.sortedWith(compareBy({ it.name.orEmpty().lowercase() }, { it.code }))
                withContext(Dispatchers.Main) {
                    target.value = result
                }
            }
        }
    }

    fun fetchCountryCodes(
        useBackend: Boolean,
        callback: (RequestState<Unit>) -> Unit
    ) {
        callback(RequestState.Loading)
        scope.launch(Dispatchers.Default) {
            if (!useBackend) {
                // The asset is read only when no codes are stored yet, so repeated calls do not
                // reload it.
                if (repository.countCountryCodes() < 1) {
                    repository.loadCountryCodesFromAsset()
                }
                withContext(Dispatchers.Main) {
                    callback(RequestState.Success(Unit))
                }
            } else {
                val response = repository.fetchCountryCodes()
                withContext(Dispatchers.Main) {
                    // A success maps to Success(Unit); otherwise the failure's error is passed on.
                    callback(
                        if (response is ApiResult.ApiSuccess) RequestState.Success(Unit) else RequestState.Failure(
                            (response as ApiResult.ApiFailure).error
                        )
                    )
                }
            }
        }
    }
}
