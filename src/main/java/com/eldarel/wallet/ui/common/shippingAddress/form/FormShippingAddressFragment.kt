/*
 * Shows a form for adding or editing a shipping address and saves it through FormViewModel. The
 * view model supplies the shared address being edited, a phone number flow, four linked region
 * LiveData (country, city, district, sub-district) and a fill state built from a place result
 * passed in the arguments. onCreateView observes all of these and writes their values into the
 * fields. The region pickers write back into the same LiveData, and each observer clears the next
 * level when its parent no longer matches. Saving validates the fields in order, then calls
 * processAddress with or without an address id depending on the shared address type.
 */
package com.eldarel.wallet.ui.common.shippingAddress.form

import argument.SharedAddress
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.PhoneNumberInputFragment
import com.eldarel.wallet.ui.common.shippingAddress.AddressActivity
import databinding.FragmentFormShippingAddressBinding
import app.flow.collectIn
import io.supercharge.shimmerlayout.ShimmerLayout
import app.place.PlaceResult
import permission.PermissionUtils
import ui.region.PickRegionDialog
import ui.region.RegionItem
import ui.region.RegionSelectorOption
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import crypto.Decryptor
import app.util.LetterInputFilter
import app.util.TextFormatter
import app.util.applyInputState
import app.util.dp
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.loadUrl
import app.util.makeInvisible
import app.util.show
import app.util.showFragmentToastRes

class FormShippingAddressFragment : BaseFragment(R.layout.fragment_form_shipping_address) {

    companion object {
        /**
         * The "gmapResult" key must match the one read by the view model factory below, or the
         * form starts without a place result.
         */
        fun createArguments(item: PlaceResult) = bundleOf("gmapResult" to item)
    }

    private val viewModel: FormViewModel by viewModels {
        // The factory reads the place result from the arguments, so it can be null when the
        // fragment was opened without createArguments.
        ViewModelFactory(arguments?.getParcelable<PlaceResult>("gmapResult"), this)
    }

    /**
     * Registered as a field initializer, so it runs during construction, before the fragment is
     * created, as the result API requires. A granted location permission leads to the map picker;
     * a refusal falls back to the address search screen.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                navigate(R.id.action_formShippingAddressFragment_to_pickAddressFragment)
            } else {
                navigate(R.id.action_formShippingAddressFragment_to_searchAddressFragment)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFormShippingAddressBinding.inflate(inflater, container, false)

        // Pushes the back button below the system bars: its top margin is the bar inset plus
        // 8.dp(). With a 24px inset and 8.dp() giving 16px, the margin is 40px. Returning CONSUMED
        // stops the insets from being dispatched any further from this view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.ivBack) { v, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarInsets.top + 8.dp()
            }
            WindowInsetsCompat.CONSUMED
        }

        // The layout must host a PhoneNumberInputFragment under fPhoneNumber, otherwise this cast
        // throws.
        val phoneInput = childFragmentManager.findFragmentById(R.id.fPhoneNumber) as PhoneNumberInputFragment
        phoneInput.arguments = PhoneNumberInputFragment.createArguments(
            PhoneNumberInputFragment.Options(
                mode = PhoneNumberInputFragment.Mode.EDIT_ADDRESS_FORM,
            )
        )

        val sharedAddress = viewModel.sharedAddress

        sharedAddress?.let {
            // The stored address holds the notes inside it; splitNotes separates them here, and
            // appendNotes recombines them on save, so the two fields round-trip.
            val (address, notes) = TextFormatter.splitNotes(it.address)
            binding.etFullAddress.setText(address)
            binding.etAddressNotes.setText(notes)
            binding.etZipCode.setText(it.zipCode)
            binding.etShippingName.setText(it.shippingName)
            binding.etRecipientName.setText(it.recipient?.name)
        }

        binding.ivBack.setOnClickListener { onBackClicked() }

        binding.etCountry.setOnClickListener { onCountryClicked() }
        // The region fields are opened only through the picker dialogs set up on these click
        // listeners.
        binding.etCountry.applyInputState(true)
        binding.etCity.setOnClickListener { onCityClicked(binding) }
        binding.etCity.applyInputState(true)
        binding.etDistrict.setOnClickListener { onDistrictClicked(binding) }
        binding.etDistrict.applyInputState(true)
        binding.etSubDistrict.setOnClickListener { onSubDistrictClicked(binding) }
        binding.etSubDistrict.applyInputState(true)

        // Waits until the phone child fragment reaches STARTED so that its inputView exists, then
        // chains keyboard "next" from the recipient name to the phone field.
        phoneInput.lifecycleScope.launchWhenStarted {
            binding.etRecipientName.nextFocusDownId = phoneInput.inputView.id
        }

        // Gives the standalone phone error text the same colour as the error state of the other
        // input layouts.
        binding.tvErrorPhoneNumber.setTextColor(binding.tilRecipientName.boxStrokeErrorColor)

        binding.etRecipientName.filters = arrayOf(LetterInputFilter())

        binding.ivStaticMap.setOnClickListener { onMapClicked(it) }
        binding.tvPinLocationBtn.setOnClickListener { onLocationButtonClicked(it) }

        binding.tvSaveAddress.setOnClickListener {
            val country = binding.etCountry.text.toString()
            val city = binding.etCity.text.toString()
            val fullAddress = binding.etFullAddress.text.toString()
            val addressNotes = binding.etAddressNotes.text.toString()
            val district = binding.etDistrict.text.toString()
            val subDistrict = binding.etSubDistrict.text.toString()
            val zipCode = binding.etZipCode.text.toString()
            val shippingName = binding.etShippingName.text.toString()
            val fullName = binding.etRecipientName.text.toString()
            val phone = phoneInput.selectedPhoneNumber?.fullNumber.orEmpty()
            // Notes are merged into the saved address only when present; otherwise the full
            // address is saved unchanged.
            val address = if (addressNotes.isNotEmpty()) {
                TextFormatter.appendNotes(fullAddress, addressNotes)
            } else {
                fullAddress
            }

            // The raw fullAddress is validated, not the merged string, so notes alone cannot
            // satisfy the address check.
            val isValid = binding.validateForm(
                country,
                city,
                fullAddress,
                district,
                subDistrict,
                zipCode,
                shippingName,
                fullName,
                phone,
            )

            if (isValid) {
                hideKeyboardFragment()

                // A Shipping argument passes its addressId so the existing entry is updated; a
                // Profile argument sends none, which matches the Add and Edit views logged below.
                when (val t = sharedAddress) {
                    is SharedAddress.Shipping -> {
                        viewModel.processAddress(
                            id = t.addressId,
                            type = shippingName,
                            address = address,
                            zipCode = zipCode,
                            name = fullName,
                            phone = phone,
                            callback = {
                                loader?.run {
                                    // The loader stays visible only while the request is Loading
                                    // and is dismissed on any other state; Success then leaves the
                                    // form and Failure shows the error.
                                    when (it) {
                                        is RequestState.Loading -> show()
                                        else -> dismiss()
                                    }
                                }
                                when (it) {
                                    is RequestState.Success -> onAddressSaved()
                                    is RequestState.Failure -> handleFragmentError(it.error)
                                    else -> Unit
                                }
                            })
                    }
                    is SharedAddress.Profile -> {
                        viewModel.processAddress(
                            type = shippingName,
                            address = address,
                            zipCode = zipCode,
                            name = fullName,
                            phone = phone,
                            callback = {
                                loader?.run {
                                    when (it) {
                                        is RequestState.Loading -> show()
                                        else -> dismiss()
                                    }
                                }
                                when (it) {
                                    is RequestState.Success -> onAddressSaved()
                                    is RequestState.Failure -> handleFragmentError(it.error)
                                    else -> Unit
                                }
                            })
                    }
                    else -> throw IllegalStateException("argument must exist")
                }
            }
        }

        // Throws when no shared address was supplied. Because sharedAddress is a local val, every
        // later use in this method is smart-cast to non-null.
        when (sharedAddress) {
            is SharedAddress.Profile -> AnalyticsTracker.getInstance().logView("Add Shipping Address")
            is SharedAddress.Shipping -> AnalyticsTracker.getInstance().logView("Edit Shipping Address")
            else -> throw IllegalStateException("argument must exist")
        }

        // post defers the work until after layout, so the map view's width and height are measured
        // before they go into the size parameter.
        binding.ivStaticMap.post {
            val latitude = sharedAddress.latitude
            val longitude = sharedAddress.longitude
            val width = binding.ivStaticMap.width
            val height = binding.ivStaticMap.height
            // The decrypted value is sent as the key query parameter of the static map request.
            val key = Decryptor().decrypt("nMDnBdP1+a/SqddOmEsntBGj5dUa984MtgSJKkB6zWpVuBw0lv87G0Lwu+uoVOP7")
            // Builds a static map URL centred on the saved coordinates at zoom 18, with an orange
            // marker on the same point; %7C is the URL-encoded separator between the marker style
            // and its coordinates.
            val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?" +
                    "center=$latitude,$longitude&zoom=18&size=${width}x$height&maptype=roadmap&" +
                    "markers=color:orange%7C$latitude,$longitude&" +
                    "key=$key"
            binding.ivStaticMap.loadUrl(mapUrl)
        }

        // The phone field shows a shimmer only while Loading. A Success with a null result leaves
        // the field as it is; otherwise the number is set once the child fragment has started.
        viewModel.phoneNumbers.collectIn(viewLifecycleOwner.lifecycleScope) { state ->
            if (state is RequestState.Loading) {
                toggleShimmer(binding.shimPhoneNumber, binding.fPhoneNumber, true)
            } else {
                toggleShimmer(binding.shimPhoneNumber, binding.fPhoneNumber, false)
            }
            if (state is RequestState.Failure) {
                handleFragmentError(state.error)
            }
            if (state is RequestState.Success) {
                val phoneNumber = state.result ?: return@collectIn
                phoneInput.lifecycleScope.launchWhenStarted {
                    phoneInput.setPhoneNumber(phoneNumber)
                }
            }
        }

        viewModel.countries.observe(viewLifecycleOwner) { country ->
            // District and sub-district are only used for Indonesian addresses
            if (country?.code.equals("ID", true)) {
                binding.lytDistrict.show()
                binding.lytSubDistrict.show()
            } else {
                binding.lytDistrict.hide()
                binding.lytSubDistrict.hide()
            }
            // Changing to a country whose id differs from the selected city's country clears the
            // city. That null then reaches the city observer, which clears the district, and in
            // turn the sub-district, so one country change resets the whole chain. When both ids
            // are null, nothing is cleared.
            val countryInCity = viewModel.cities.value?.province?.country?.id
            if (countryInCity != country?.id) {
                viewModel.cities.value = null
            }
            binding.tilCountry.error = null
            // A null country empties the field but leaves the shimmer untouched; only a real value
            // stops it.
            binding.etCountry.setText(country?.name.orEmpty())
            country?.run {
                toggleShimmer(binding.shimCountry, binding.etCountry, false)
            }
        }
        viewModel.cities.observe(viewLifecycleOwner) { city ->
            val cityInDistrict = viewModel.districts.value?.city?.id
            if (cityInDistrict != city?.id) {
                viewModel.districts.value = null
            }
            binding.tilCity.error = null
            binding.etCity.setText(city?.name.orEmpty())
            city?.run {
                toggleShimmer(binding.shimCity, binding.etCity, false)
            }
        }
        viewModel.districts.observe(viewLifecycleOwner) { district ->
            val districtInSubDistrict = viewModel.subDistricts.value?.district?.id
            if (districtInSubDistrict != district?.id) {
                viewModel.subDistricts.value = null
            }
            binding.tilDistrict.error = null
            binding.etDistrict.setText(district?.name.orEmpty())
            district?.run {
                toggleShimmer(binding.shimDistrict, binding.etDistrict, false)
            }
        }
        viewModel.subDistricts.observe(viewLifecycleOwner) { subDistrict ->
            binding.tilSubDistrict.error = null
            binding.etSubDistrict.setText(subDistrict?.name.orEmpty())
            subDistrict?.run {
                // Choosing a sub-district overwrites the zip code with its postCode, replacing
                // anything typed or filled in earlier.
                binding.etZipCode.setText(postCode)
                toggleShimmer(
                    binding.shimSubDistrict,
                    binding.etSubDistrict,
                    false
                )
                toggleShimmer(
                    binding.shimZipCode,
                    binding.etZipCode,
                    false
                )
            }
        }
        // Drives the automatic fill from the place result. Loading shimmers the five region fields
        // and disables saving, and Idle reverses both. Either error state reports the problem and
        // leaves the screen.
        viewModel.fillFormByGmapsAPi().observe(viewLifecycleOwner) { state ->
            when (state) {
                FormViewModel.FormState.Loading -> {
                    toggleShimmer(binding.shimCountry, binding.etCountry, true)
                    toggleShimmer(binding.shimCity, binding.etCity, true)
                    toggleShimmer(binding.shimDistrict, binding.etDistrict, true)
                    toggleShimmer(binding.shimSubDistrict, binding.etSubDistrict, true)
                    toggleShimmer(binding.shimZipCode, binding.etZipCode, true)
                    binding.tvSaveAddress.isEnabled = false
                }
                is FormViewModel.FormState.FormFilled.FilledAddress -> {
                    // Only the free-text address and postal code are written here; the region
                    // fields are filled through the LiveData observers above.
                    binding.etFullAddress.setText(state.address)
                    binding.etZipCode.setText(state.postalCode)
                    val latitude = state.latitude
                    val longitude = state.longitude
                    val width = binding.ivStaticMap.width
                    val height = binding.ivStaticMap.height
                    val key = Decryptor().decrypt("nMDnBdP1+a/SqddOmEsntBGj5dUa984MtgSJKkB6zWpVuBw0lv87G0Lwu+uoVOP7")
                    // Same map URL as the initial one but at zoom 17, centred on the filled place.
                    val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?" +
                            "center=$latitude,$longitude&zoom=17&size=${width}x$height&maptype=roadmap&" +
                            "markers=color:orange%7C$latitude,$longitude&" +
                            "key=$key"
                    binding.ivStaticMap.loadUrl(mapUrl)
                }
                FormViewModel.FormState.Idle -> {
                    toggleShimmer(binding.shimCountry, binding.etCountry, false)
                    toggleShimmer(binding.shimCity, binding.etCity, false)
                    toggleShimmer(binding.shimDistrict, binding.etDistrict, false)
                    toggleShimmer(binding.shimSubDistrict, binding.etSubDistrict, false)
                    toggleShimmer(binding.shimZipCode, binding.etZipCode, false)
                    binding.tvSaveAddress.isEnabled = true
                }
                is FormViewModel.FormState.FormErrorState.NetworkError -> {
                    handleFragmentError(state.network)
                    findNavController().navigateUp()
                }
                is FormViewModel.FormState.FormErrorState.UnexpectedError -> {
                    state.exception?.printStackTrace()
                    showFragmentToastRes(R.string.something_went_wrong)
                    findNavController().navigateUp()
                }
                else -> Unit
            }
        }

        return binding.root
    }

    private fun onBackClicked() {
        hideKeyboardFragment()
        findNavController().navigateUp()
    }

    private fun onMapClicked(view: View) = requestLocationOrPick(view)

    private fun onLocationButtonClicked(view: View) = requestLocationOrPick(view)

    /**
     * Skips the permission prompt when fine location is already granted and goes straight to the
     * map picker; otherwise the launcher result decides between the picker and search.
     */
    private fun requestLocationOrPick(view: View) {
        if (PermissionUtils.hasPermission(view.context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            navigate(R.id.action_formShippingAddressFragment_to_pickAddressFragment)
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun onAddressSaved() {
        // In the editable flow the activity returns the result directly; otherwise the user goes
        // to the address list.
        if (viewModel.editable) {
            (activity as AddressActivity).returnSelectedAddress(null, true)
        } else {
            navigate(R.id.action_formShippingAddressFragment_to_manageShippingAddressFragment)
        }
    }

    private fun onCountryClicked() {
        // The picked country replaces the current value, which sets off the cascade in the
        // countries observer.
        PickRegionDialog(RegionSelectorOption.Countries, null, { region: RegionItem.Country ->
            viewModel.countries.value = region.country
        }).show(childFragmentManager, "selectorCountry")
    }

    private fun onCityClicked(binding: FragmentFormShippingAddressBinding) {
        // A city can be picked only after a country. Without one, the error appears on the country
        // layout, and the field's own error is cleared so only the layout shows it.
        val country = viewModel.countries.value
        if (country != null) {
            PickRegionDialog(RegionSelectorOption.Cities(country), null, { region: RegionItem.City ->
                viewModel.cities.postValue(region.city)
            }).show(childFragmentManager, "selectorDistrict")
        } else {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.hint_country)
            )
            binding.tilCountry.error = errorText
            binding.etCountry.error = null
        }
    }

    private fun onDistrictClicked(binding: FragmentFormShippingAddressBinding) {
        val country = viewModel.countries.value
        val city = viewModel.cities.value
        val province = city?.province
        // Needs a city that carries a province and a selected country; otherwise the error is
        // shown on the city layout.
        if (city != null && country != null && province != null) {
            PickRegionDialog(RegionSelectorOption.Districts(city), null, { region: RegionItem.District ->
                viewModel.districts.value = region.district
            }).show(childFragmentManager, "selectorDistrict")
        } else {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.city_hint)
            )
            binding.tilCity.error = errorText
            binding.etCity.error = null
        }
    }

    private fun onSubDistrictClicked(binding: FragmentFormShippingAddressBinding) {
        val country = viewModel.countries.value
        val province = viewModel.cities.value?.province
        val district = viewModel.districts.value
        // Needs a country, the city's province and a district; only the district is named in the
        // error, since it is the missing step the user can fix here.
        if (country != null && province != null && district != null) {
            PickRegionDialog(RegionSelectorOption.SubDistricts(district), null, { region: RegionItem.SubDistrict ->
                viewModel.subDistricts.value = region.subDistrict
            }).show(childFragmentManager, "selectorSubdistrict")
        } else {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.label_district)
            )
            binding.tilDistrict.error = errorText
            binding.etDistrict.error = null
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails, showing that
     * field's error on its layout. Fields that pass have their errors cleared. With a blank city,
     * for example, it returns false before the address is checked, so the address error stays as
     * it was.
     */
    private fun FragmentFormShippingAddressBinding.validateForm(
        country: String,
        city: String,
        address: String,
        district: String?,
        subDistrict: String?,
        zipCode: String,
        type: String,
        name: String,
        phone: String,
    ): Boolean {
        if (country.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.hint_country)
            )
            tilCountry.error = errorText
            etCountry.error = null
        } else {
            tilCountry.error = null
        }

        if (city.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.city_hint)
            )
            tilCity.error = errorText
            etCity.error = null
            return false
        } else {
            tilCity.error = null
        }

        if (address.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.full_address_hint)
            )
            etFullAddress.error = errorText
            return false
        } else {
            etFullAddress.error = null
        }

        // District and sub-district are only required for Indonesian addresses
        if (viewModel.countries.value?.code.equals("ID", true)) {
            if (district.isNullOrBlank()) {
                val errorText = String.format(
                    getString(R.string.error_fill_field),
                    getString(R.string.label_district)
                )
                tilDistrict.error = errorText
                etDistrict.error = null
                return false
            } else {
                tilDistrict.error = null
            }

            if (subDistrict.isNullOrBlank()) {
                val errorText = String.format(
                    getString(R.string.error_fill_field),
                    getString(R.string.label_subdistrict)
                )
                tilSubDistrict.error = errorText
                etSubDistrict.error = null
                return false
            } else {
                tilSubDistrict.error = null
            }
        }

        if (zipCode.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.zip_code_hint)
            )
            tilZipCode.error = errorText
            etZipCode.error = null
            return false
        } else {
            tilZipCode.error = null
        }

        if (type.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.place_type)
            )
            tilShippingName.error = errorText
            etShippingName.error = null
            return false
        } else {
            tilShippingName.error = null
        }

        if (name.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.recipient_name)
            )
            tilRecipientName.error = errorText
            etRecipientName.error = null
            return false
        } else {
            tilRecipientName.error = null
        }

        // The phone error goes to a separate text view, since the phone input is a child fragment
        // rather than a text input layout.
        if (phone.isNullOrBlank()) {
            val errorText = String.format(
                getString(R.string.error_fill_field),
                getString(R.string.recipient_phone_hint)
            )
            tvErrorPhoneNumber.text = errorText
            tvErrorPhoneNumber.show()
            return false
        } else {
            tvErrorPhoneNumber.hide()
        }

        return true
    }

    /**
     * true starts the shimmer and hides the field with makeInvisible; false stops the shimmer and
     * shows the field again.
     */
    private fun toggleShimmer(
        shimmer: ShimmerLayout,
        view: View,
        state: Boolean,
    ) {
        if (state) {
            shimmer.show()
            shimmer.startShimmerAnimation()
            view.makeInvisible()
        } else {
            shimmer.hide()
            shimmer.stopShimmerAnimation()
            view.show()
        }
    }
}
