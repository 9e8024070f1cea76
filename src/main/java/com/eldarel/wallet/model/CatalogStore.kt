package com.eldarel.wallet.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The store a catalog is opened for, passed to the catalog screens in their intent.
 */
@Parcelize
data class CatalogStore(
    val id: String?,
    val code: String?,
    val name: String,
    val isOpen: Boolean,
    val phone: String?,
    val latitude: String?,
    val longitude: String?
) : Parcelable
