/*
 * Hosts the shipping-address navigation graph and picks its first screen from the launch extras
 * and the fine-location permission. Callers build the launch intent with createIntent, and
 * onCreate reads the same "select" and "update" keys back. It passes them, with the permission
 * check, to the view model, and sets the graph once the view model reports a state. Request code
 * 44 links the permission request in navigateForm to the granted and denied callbacks, which open
 * the pick or search screen. returnSelectedAddress ends the activity with a result only when the
 * view model's autoSelect is set.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.navigateIfDifferent
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AddressActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private val viewModel: ShippingAddressViewModel by viewModels()
    private val navController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
        navHostFragment.navController
    }

    companion object {

        /**
         * Each extra is added only when non-null, so a null isSelectAddress leaves "select" absent
         * and onCreate then reads it as false.
         */
        fun createIntent(
            context: Context,
            isSelectAddress: Boolean?,
            address: ShippingAddress?
        ): Intent {
            val intent = Intent(context, AddressActivity::class.java)
            isSelectAddress?.let {
                intent.putExtra("select", it)
            }
            address?.let {
                intent.putExtra("update", it)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_address)
        // These keys must match the ones createIntent writes, or the values silently fall back to
        // null and false.
        val address: ShippingAddress? = intent?.getParcelableExtra("update")
        val isSelectAddress = intent?.getBooleanExtra("select", false) ?: false
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.address_navigation)
        val canGetLocation = EasyPermissions.hasPermissions(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // The graph is set inside the callback rather than right after inflating, so the start
        // screen follows the reported state. PrimaryState opens the pick screen, NewState opens
        // search, ReadyState opens the form, and any other state falls through to the manage
        // screen.
        viewModel.initializeAddressState (
            address,
            canGetLocation,
            isSelectAddress
        ) {
            val startDestId = when (it) {
                ShippingAddressViewModel.AddressState.PrimaryState -> {
                    R.id.pickAddressFragment
                }
                ShippingAddressViewModel.AddressState.NewState -> {
                    R.id.searchAddressFragment
                }
                ShippingAddressViewModel.AddressState.ReadyState -> {
                    R.id.formShippingAddressFragment
                }
                else -> {
                    R.id.manageShippingAddressFragment
                }
            }
            graph.setStartDestination(startDestId)
            // Passing intent.extras as start arguments gives the first fragment the same "select"
            // and "update" values.
            navController.setGraph(graph, intent.extras)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            // 44 is the request code used in navigateForm, and any other code is ignored here.
            44 -> {
                navController.navigateIfDifferent(
                    R.id.action_manageShippingAddressFragment_to_pickAddressFragment
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }
    fun navigateForm(address: ShippingAddress? = null) {
        loadingDialog?.show()
        // generateArgument runs on the IO dispatcher, and the permission check and navigation are
        // then moved back to Main because they touch the UI.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.generateArgument(address)
            loadingDialog?.dismiss()
            launch(Dispatchers.Main) {
                val canGetLocation = EasyPermissions.hasPermissions(
                    this@AddressActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                // If the permission is already held, the pick screen opens at once. Otherwise the
                // outcome arrives later through the callbacks under code 44.
                if (canGetLocation) {
                    navController.navigateIfDifferent(
                        R.id.action_manageShippingAddressFragment_to_pickAddressFragment
                    )
                } else {
                    EasyPermissions.requestPermissions(
                        this@AddressActivity,
                        getString(R.string.permission_location_here),
                        44,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
            }
        }
    }

    fun returnSelectedAddress(address: ShippingAddress?, forceLoad: Boolean = false) {
        // When autoSelect is false the call does nothing: no result is set and the activity stays
        // open.
        if (viewModel.autoSelect.not())
            return
        val intent = Intent()
        intent.putExtra("force_load", forceLoad)
        // The address may be null, and it is still returned with RESULT_OK.
        intent.putExtra("selected_address", address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            // On denial the search screen opens instead, so an address can still be found without
            // location.
            44 -> {
                navController.navigateIfDifferent(
                    R.id.action_manageShippingAddressFragment_to_searchAddressFragment
                )
            }
        }
    }
}
