/*
 * Builds its layout in code: a full-screen container holding a SupportMapFragment, with an OK
 * button at the bottom centre. A map tap stores the point in picked, moves the single marker there
 * and enables the button. Confirming looks up the address off the main thread and finishes with
 * RESULT_OK. PickLocationContract starts the activity and turns its result into Cancelled, Failure
 * or Success.
 */
package com.eldarel.wallet.ui.home.detail.perk.detail.survey.here

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Picks a place on a map for a form's location question (FormAttachmentController.launchMaps):
 * a tap puts the pin, the button returns its coordinate and address; back cancels.
 */
class MapsActivity : AppCompatActivity() {

    /**
     * Null until the first tap; onConfirm does nothing while it is null.
     */
    private var picked: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        // The generated id lets the fragment transaction place the map into this container.
        val mapContainer = FrameLayout(this).apply { id = View.generateViewId() }
        val confirm = Button(this).apply {
            setText(android.R.string.ok)
            // Stays disabled until a tap sets picked.
            isEnabled = false
            setOnClickListener { onConfirm() }
        }
        root.addView(mapContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(confirm, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        setContentView(root)

        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches the map fragment at once, before getMapAsync is called on it.
        supportFragmentManager.beginTransaction().replace(mapContainer.id, mapFragment).commitNow()
        mapFragment.getMapAsync { map ->
            map.setOnMapClickListener { latLng ->
                picked = latLng
                // Clearing first leaves only the newest marker on the map.
                map.clear()
                map.addMarker(MarkerOptions().position(latLng))
                confirm.isEnabled = true
            }
        }
    }

    private fun onConfirm() {
        val latLng = picked ?: return
        lifecycleScope.launch {
            val result = Intent().putExtra(EXTRA_LATITUDE, latLng.latitude).putExtra(EXTRA_LONGITUDE, latLng.longitude)
            try {
                // The blocking getFromLocation overload is deprecated on newer API levels; it runs
                // on the IO dispatcher so the main thread does not wait on it.
                @Suppress("DEPRECATION")
                val address = withContext(Dispatchers.IO) {
                    Geocoder(this@MapsActivity, Locale.getDefault())
                        .getFromLocation(latLng.latitude, latLng.longitude, 1)
                        ?.firstOrNull()?.getAddressLine(0)
                }
                // A null list or no match yields an empty address rather than an error.
                result.putExtra(EXTRA_ADDRESS, address.orEmpty())
            } catch (e: Exception) {
                // Any exception is sent back as text under EXTRA_ERROR, still with RESULT_OK;
                // parseResult checks that extra first and returns Failure.
                result.putExtra(EXTRA_ERROR, e.message ?: e.toString())
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /** What the picker gave back: nothing, an error, or the place with its address. */
    sealed class PickLocationResult {
        object Cancelled : PickLocationResult()
        class Failure(val exception: Exception) : PickLocationResult()
        class Success(val latLng: LatLng, val address: String) : PickLocationResult()
    }

    /** Starts the picker; the Boolean is the caller's flag, carried as [EXTRA_INPUT]. */
    class PickLocationContract : ActivityResultContract<Boolean, PickLocationResult>() {
        override fun createIntent(context: Context, input: Boolean): Intent =
            Intent(context, MapsActivity::class.java).putExtra(EXTRA_INPUT, input)

        override fun parseResult(resultCode: Int, intent: Intent?): PickLocationResult {
            // Leaving with back finishes with RESULT_CANCELED and no intent, which gives
            // Cancelled.
            if (resultCode != Activity.RESULT_OK || intent == null) return PickLocationResult.Cancelled
            intent.getStringExtra(EXTRA_ERROR)?.let { return PickLocationResult.Failure(Exception(it)) }
            // Missing coordinates read as 0.0 and a missing address as an empty string.
            return PickLocationResult.Success(
                LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0)),
                intent.getStringExtra(EXTRA_ADDRESS).orEmpty()
            )
        }
    }

    companion object {
        /**
         * Only the input key is public; the result keys are written and read only inside this
         * class.
         */
        const val EXTRA_INPUT = "extra_input"
        private const val EXTRA_LATITUDE = "extra_latitude"
        private const val EXTRA_LONGITUDE = "extra_longitude"
        private const val EXTRA_ADDRESS = "extra_address"
        private const val EXTRA_ERROR = "extra_error"
    }
}
