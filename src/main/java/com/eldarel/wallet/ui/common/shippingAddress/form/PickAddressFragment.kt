/*
 * Lets the user pick a delivery point by panning a map. Each time the camera stops, the centre
 * coordinate goes to the activity-scoped ShippingAddressViewModel, and its geocodeResult drives
 * the address card below the map. Camera movement puts the card back into a loading state, and
 * each arriving result takes it out again. Map setup waits for getMapAsync and then for the card's
 * layout pass, because the map padding depends on the card's measured size. Tapping the card opens
 * the shipping form with the chosen coordinate; the search button opens the search screen, seeded
 * with the current address when it has coordinates.
 */
package com.eldarel.wallet.ui.common.shippingAddress.form

import android.annotation.SuppressLint
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.PickAddressBinding
import app.place.PlaceResult
import app.util.DimensionUtils
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.makeInvisible
import app.util.show
import com.bakmiandroid.app.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.common.shippingAddress.ShippingAddressViewModel
import kotlinx.coroutines.launch

class PickAddressFragment : BaseFragment(R.layout.fragment_pick_address) {

    companion object

    /**
     * Scoped to the activity, so the coordinate and geocode result are shared with any fragment of
     * that activity that obtains ShippingAddressViewModel the same way.
     */
    val viewModel by viewModels<ShippingAddressViewModel>({ requireActivity() })

    /**
     * The lint check is silenced for the isMyLocationEnabled call reached through onMapReady; no
     * permission check is made on this path.
     */
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PickAddressBinding.inflate(inflater, container, false)

        // Top margin = system-bar top inset + 8dp; for example, a 72 px inset with dpToPx(8)
        // returning 24 gives 96 px. Returning CONSUMED stops the insets from travelling further
        // down from this view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.backButton) { view, insets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top +
                    DimensionUtils.dpToPx(8)

            view.layoutParams = params
            WindowInsetsCompat.CONSUMED
        }

        binding.backButton.setOnClickListener(::onBackClick)

        binding.searchButton.setOnClickListener(::onConfirmClick)

        // The card stays in its loading state until the first geocode result reaches the observer
        // registered in onMapReady.
        updateLoadingState(binding, true)

        // The cast fails if no SupportMapFragment is registered under R.id.map.
        val map =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        map.getMapAsync { googleMap ->
            onMapReady(binding, map, googleMap)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard is also dismissed when the user returns to this
        // screen.
        hideKeyboardFragment()
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onConfirmClick(view: View) {
        // Search arguments are built only for an AddressResult whose address has both latitude and
        // longitude. In any other case bundle is null, and navigate receives null.
        val bundle = viewModel.geocodeResult.value?.let { result ->
            if (result is ShippingAddressViewModel.GeocodeResult.AddressResult) {
                result.address.let { address ->
                    if (address.hasLatitude() && address.hasLongitude()) {
                        val lat = address.latitude
                        val lng = address.longitude
                        // getAddressLine(0) returns null when the address has no lines, so
                        // addressLine can be null.
                        val addressLine = address.getAddressLine(0)
                        SearchAddressFragment.argsFor(lat, lng, addressLine)
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }
        navigate(
            R.id.action_pickAddressFragment_to_searchAddressFragment,
            bundle
        )
    }

    private fun onMapReady(
        binding: PickAddressBinding,
        map: SupportMapFragment,
        googleMap: GoogleMap
    ) {
        // Throws SecurityException at runtime if location permission has not been granted.
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = true

        // Extra bottom padding while the camera is moving, removed again once it is idle
        googleMap.setOnCameraMoveStartedListener { reason ->
            updateLoadingState(binding, true)
            // The threshold stops the extra 40 px from stacking when move-start fires repeatedly
            // before idle: padding 0 becomes 40, and a second start leaves it at 40.
            if (binding.content.paddingBottom < 40) {
                binding.content.setPadding(
                    binding.content.paddingLeft,
                    binding.content.paddingTop,
                    binding.content.paddingRight,
                    binding.content.paddingBottom + 40
                )
            }
        }

        googleMap.setOnCameraIdleListener {
            // The camera target is the centre of the padded map area. Because of the bottom
            // padding set below, the chosen point sits above the card.
            val target = googleMap.cameraPosition.target
            viewModel.updateCoordinate(target)
            // Reverts the move-start padding, for example 40 back to 0.
            if (binding.content.paddingBottom >= 40) {
                binding.content.setPadding(
                    binding.content.paddingLeft,
                    binding.content.paddingTop,
                    binding.content.paddingRight,
                    binding.content.paddingBottom - 40
                )
            }
        }

        // Posting defers this block until cardView has been laid out, so its height and margins
        // are known.
        binding.cardView.post {
            // Move the map's built-in location button to the bottom of the map
            val params =
                ((map.requireView().findViewById<View>("1".toInt()).parent as View)
                    .findViewById<View>("2".toInt()).layoutParams as RelativeLayout.LayoutParams)

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            params.setMargins(0, 0, 0, 0)

            // The map's bottom padding equals the space the card occupies; for example, height 300
            // + top 24 + bottom 24 = 348 px.
            val bottomPadding = binding.cardView.marginBottom + binding.cardView.marginTop +
                    binding.cardView.height
            googleMap.setPadding(
                DimensionUtils.dpToPx(16),
                DimensionUtils.dpToPx(16),
                DimensionUtils.dpToPx(16),
                bottomPadding
            )

            // When the coordinate is null the camera stays where it is; otherwise it animates
            // there at zoom 15.
            lifecycleScope.launch {
                viewModel.getCurrentCoordinate()?.let { latLng ->
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                }
            }

            // Results are handled only after the map padding is set. Null values are skipped, and
            // every non-null result ends the loading state.
            viewModel.geocodeResult.observe(viewLifecycleOwner) { result ->
                if (result == null) return@observe
                when (result) {
                    is ShippingAddressViewModel.GeocodeResult.AddressResult -> {
                        val address = result.address
                        binding.tvName.text = address.thoroughfare
                        binding.tvAddress.text = address.getAddressLine(0)

                        // The listener is replaced on each result, so a tap uses the most recent
                        // address.
                        binding.addressCard.setOnClickListener { view ->
                            onAddressClick(address, view)
                        }
                    }

                    is ShippingAddressViewModel.GeocodeResult.LatLngResult -> {
                        val latLng = result.latLng
                        // A coordinate without an address clears both labels, yet the card is
                        // still enabled and tappable.
                        binding.tvName.text = ""
                        binding.tvAddress.text = ""

                        binding.addressCard.setOnClickListener { view ->
                            onLatLngClick(latLng, view)
                        }
                    }
                }
                updateLoadingState(binding, false)
            }
        }
    }

    /**
     * While loading, the labels are made invisible rather than removed, so the card keeps its
     * size. The card is also disabled, so a result that is out of date cannot be tapped.
     */
    private fun updateLoadingState(binding: PickAddressBinding, isLoading: Boolean) {
        if (isLoading) {
            binding.shimmerLayout.startShimmerAnimation()
            binding.shimmerLayout.show()
            binding.tvName.makeInvisible()
            binding.tvAddress.makeInvisible()
            binding.addressCard.isEnabled = false
        } else {
            binding.shimmerLayout.stopShimmerAnimation()
            binding.shimmerLayout.hide()
            binding.tvName.show()
            binding.tvAddress.show()
            binding.addressCard.isEnabled = true
        }
    }

    private fun onAddressClick(address: Address, view: View) {
        // Only the address's coordinates are passed on, wrapped as PlaceResult.LatLngResult, which
        // is the same argument shape onLatLngClick sends.
        val latLng = LatLng(address.latitude, address.longitude)
        navigate(
            R.id.action_pickAddressFragment_to_formShippingAddressFragment,
            FormShippingAddressFragment.createArguments(PlaceResult.LatLngResult(latLng))
        )
    }

    private fun onLatLngClick(latLng: LatLng, view: View) {
        navigate(
            R.id.action_pickAddressFragment_to_formShippingAddressFragment,
            FormShippingAddressFragment.createArguments(PlaceResult.LatLngResult(latLng))
        )
    }

}
