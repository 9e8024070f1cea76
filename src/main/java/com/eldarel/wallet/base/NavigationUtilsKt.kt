/*
 * Extension helpers for moving around the navigation graph and for showing a store's location in a
 * maps app. navigateIfDifferent and navigateToCurrent wrap NavController.navigate. The first skips
 * navigating to the destination already shown, and the second re-enters the current destination
 * with the default animations. The two Fragment helpers pass a store's address, name and city to
 * openMapsLocation, which opens the Google Maps app when it is installed and a Google Maps web
 * address otherwise.
 */
package com.eldarel.wallet.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.model.StoreV2
import app.util.isPackageInstalled

/**
 * Default enter, exit and pop animations, used only as navigateToCurrent's default options.
 */
private val defaultNavOptions =
    NavOptions.Builder()
        .setEnterAnim(R.anim.nav_default_enter_anim)
        .setExitAnim(R.anim.nav_default_exit_anim)
        .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
        .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        .build()

fun NavController.navigateIfDifferent(
    @IdRes id: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    val destination = currentDestination
    // The action is looked up on the current destination first and falls back to an action defined
    // on the graph. If neither defines id, no navigation happens.
    val action = destination?.getAction(id) ?: graph.getAction(id)
    if (action != null) {
        // Navigation is skipped when the action leads to the destination already shown, so the
        // same destination is not pushed again.
        if (currentDestination?.id != action.destinationId) {
            navigate(id, args, navOptions, navigatorExtras)
        }
    }
}

fun NavController.navigateToCurrent(
    args: Bundle? = null,
    navOptions: NavOptions? = defaultNavOptions,
    navigatorExtras: Navigator.Extras? = null
) {
    // Nothing happens when there is no current destination. Otherwise its own id is navigated to,
    // adding a new copy of it with the given args.
    currentDestination?.run {
        navigate(id, args, navOptions, navigatorExtras)
    }
}


fun Fragment.openCardStoreInMaps(model: CardDetail.CardStore) =
    requireContext().openMapsLocation(
        address = model.address,
        name = model.name,
        city = model.cityCode
    )

fun Fragment.openStoreInMaps(model: StoreV2) =
    requireContext().openMapsLocation(
        address = model.address,
        name = model.name,
        city = model.city
    )


/**
 * The same "address(name - city)" query is used for both the app and the web fallback.
 */
fun Context.openMapsLocation(address: String?, name: String?, city: String?) {
    if (isPackageInstalled("com.google.android.apps.maps")) {
        // For example, address "Main St 1", name "Shop" and city "Town" give q=Main St 1(Shop -
        // Town). The query is URI-encoded.
        val location = Uri
            .parse("geo:0,0?q=" + Uri.encode("$address($name - $city)"))
        val mapIntent = Intent(Intent.ACTION_VIEW, location)
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    } else {
        val webIntent =
            Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/?q=" + Uri.encode("$address($name - $city)")))

        startActivity(webIntent)
    }
}
