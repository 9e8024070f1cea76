/*
 * Models a serialized response whose optional data payload describes one egift voucher, mapping
 * JSON keys such as egiftStatus and egiftMasterSourceType onto shorter property names. Properties
 * without defaults, such as id, eGiftNumber, status and merchantCurrency, must be in the JSON or
 * decoding fails. Status and source flags are computed once when an instance is built, while the
 * discount-type checks are getters evaluated on each read.
 */
package com.eldarel.common.model.network.response

import app.util.isExpired
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A response with no data key decodes with data set to null.
 */
@Serializable
data class ResponseDranoTo(
    val data: DranoTo? = null
) {
    @Serializable
    data class DranoTo(
        val id: String,
        val externalNumbers: List<String> = emptyList(),
        val isReachLimitDailyUsage: Boolean = false,
        val deliveryUrl: String? = null,
        val globalStatus: String? = null,
        @SerialName("egiftNumber") val eGiftNumber: String,
        @SerialName("egiftStatus") val status: String,
        val usedDate: String? = null,
        val expiredDate: String? = null,
        @SerialName("egiftMasterType") val masterType: String? = null,
        @SerialName("egiftMasterSourceType") val sourceType: String? = null,
        @SerialName("egiftMasterIsActive") val eGiftIsActive: Boolean = true,
        val minTransaction: Double? = null,
        val termCondition: String? = null,
        @SerialName("egiftName") val name: String? = null,
        val imageUrl: String? = null,
        @SerialName("availableInStore") val inStore: Boolean = false,
        @SerialName("availableDelivery") val inDelivery: Boolean = false,
        val merchantBrand: String,
        @SerialName("merchantmId") val merchantMId: String,
        val merchantIsActive: Boolean = true,
        val merchantCurrency: String,
        val merchantDecimalDigit: Int = 0,
        val programIsActive: Boolean = true,
        val programOverview: String? = null,
        val programId: String? = null,
        val programName: String? = null,
        val usedAt: String? = null,
        val usedApprovalCode: String? = null,
        val hasExtraSales: Boolean = false,
        @SerialName("egiftAmount") val amount: Double? = null,
        val maxDiscount: Double? = null,
        val voucherExternalCode: String? = null,
        val voucherExternalCodeType: String? = null,
        val voucherExpiredAt: String? = null
    ) {
        // Derived flags; serialized, but not part of equals/hashCode/toString
        val isIntegration: Boolean = sourceType == "Integration"
        // The sourceType comparisons are case-sensitive, unlike the status checks, and a null
        // sourceType makes both isIntegration and isExternal false.
        val isExternal: Boolean = sourceType == "External"
        val isUsed: Boolean = status.equals("used", ignoreCase = true)
        val isSuspended: Boolean = status.equals("suspended", ignoreCase = true)
        val isActivated: Boolean = status.equals("activated", ignoreCase = true)
        val isDeactivated: Boolean = status.equals("deactivated", ignoreCase = true)
        // For example, status "Activated" with merchantIsActive false gives false, and any status
        // other than activated gives false whatever the program and merchant flags are.
        val isActive: Boolean = !isSuspended && programIsActive && merchantIsActive && !isDeactivated && isActivated
        // A null expiredDate counts as not expired; the value is fixed at construction, so it does
        // not change later for the same instance.
        val isExpired: Boolean = expiredDate?.isExpired() ?: false

        // A null masterType makes both discount checks false.
        val isPercentageDiscount get() = masterType.equals("percentageDiscount", ignoreCase = true)

        val isValueDiscount get() = masterType.equals("value", ignoreCase = true)
    }
}
