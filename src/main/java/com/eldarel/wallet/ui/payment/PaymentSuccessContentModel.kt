/*
 * Builds the display model for a payment success screen from either an order-creation response or
 * a buyback response, turning raw amounts, dates, statuses and item data into strings the screen
 * can show directly. The model and its items are Parcelable and Serializable, so they can be
 * passed between screens or stored. fromOrderResponse reads the first payment and the first vendor
 * to choose labels and amounts, then maps each order item to an Item whose title, description and
 * sub-description depend on the item type. fromBuyBack builds a single-item model with a fixed
 * pending status from values the caller supplies.
 */
package com.eldarel.wallet.ui.payment

import android.content.Context
import android.os.Parcelable
import app.util.CurrencyFormatter
import app.util.capitalizeWords
import app.util.formatDateTimeOrDash
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.CreateBuyBackResponseV2
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.wallet.common.catalog.model.Category
import com.eldarel.wallet.common.catalog.model.Item.ItemType
import com.eldarel.wallet.model.PhoneNumber
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so each factory fills only the fields that apply;
 * for example, the buyback path never sets totalPayment or the voucher fields.
 */
@Parcelize
@Serializable
data class PaymentSuccessContentModel(
    val orderNumber: String? = null,
    val date: String? = null,
    val status: String? = null,
    val totalPayment: String? = null,
    val totalReceivedLabelName: String? = null,
    val totalReceivedValue: String? = null,
    val voucherId: String? = null,
    val voucherCode: String? = null,
    val buybackTransactionId: String? = null,
    val items: List<Item>? = null,
) : Parcelable {
    /**
     * category and itemType keep the raw strings from the response, while title, description and
     * subDescription are already resolved for display.
     */
    @Parcelize
    @Serializable
    data class Item(
        val image: String? = null,
        val title: String? = null,
        val description: String? = null,
        val subDescription: String? = null,
        val category: String? = null,
        val itemType: String? = null,
    ) : Parcelable

    companion object {
        fun fromOrderResponse(context: Context, response: CreateOrderResponse): PaymentSuccessContentModel {
            val payment = response.payments?.firstOrNull()
            // Only the first payment is read, so with no payments both flags are false; the `==
            // true` turns a null currency into false.
            val isPointTransaction = payment?.type == "point"
            val isStampCurrency = payment?.currency
                ?.startsWith("stamps") == true

            // Looks through the integration responses of every vendor and takes the first one
            // whose voucher code is non-null, even if that code is blank.
            val integrationResponse = response
                .vendors
                ?.flatMap { it.integrationResponses.orEmpty() }
                ?.firstOrNull { it.voucherCode != null }

            // Voucher fields are exposed only when both the id and the code are non-blank; for
            // example, id "V1" with code "" yields null for both, so a half-filled voucher is
            // never shown.
            val hasVoucherCode = integrationResponse
                ?.voucherId
                ?.takeIf { it.isNotBlank() } != null && integrationResponse
                .voucherCode
                ?.takeIf { it.isNotBlank() } != null
            val voucherId = if (hasVoucherCode) {
                integrationResponse?.voucherId
            } else {
                null
            }
            val voucherCode = if (hasVoucherCode) {
                integrationResponse?.voucherCode
            } else {
                null
            }

            // Only the first item's type is checked, so an order whose point-exchange item is not
            // first gets no received label or value.
            val isPointExchange = response.items
                ?.firstOrNull()
                ?.type == ItemType.POINT_EXCHANGE.raw

            var totalReceivedLabelName: String? = null
            var totalReceivedValue: String? = null
            if (isPointExchange) {
                val vendor = response.vendors?.firstOrNull()
                val vendorAdapterName = vendor?.transaction?.adapterName

                // The label depends on the adapter name of the first vendor's transaction; an
                // unrecognised or null adapter name falls back to the generic total-received
                // string.
                totalReceivedLabelName = when (vendorAdapterName) {
                    "GarudaMilesAdapter" -> {
                        context.getString(R.string.label_xxx_received, "Miles")
                    }

                    "ManualTravelokaAdapter" -> {
                        context.getString(R.string.label_point_received)
                    }

                    else -> {
                        context.getString(R.string.total_received)
                    }
                }

                // Converting through toInt drops the fraction, so an amount of 150.9 is shown as
                // "150". The value is null if the first vendor has no integration responses or
                // their amount is null.
                totalReceivedValue = vendor
                    ?.integrationResponses
                    ?.firstOrNull()?.amount
                    ?.toInt()?.toString()
            }

            return PaymentSuccessContentModel(
                orderNumber = response.orderNumber,
                date = context.formatDateTimeOrDash(response.date),
                status = response.status?.capitalizeWords(),
                totalPayment = when {
                    payment == null -> null

                    // todo refactor, repeated logic
                    else -> {
                        val vendor = response.vendors?.firstOrNull()
                        val vendorAdapterName = vendor?.transaction?.adapterName
                        // For the Garuda miles adapter, the total is the points from the first
                        // integration response rather than the payment amount; a missing value is
                        // formatted as 0.0.
                        val amount = when (vendorAdapterName) {
                            "GarudaMilesAdapter" -> {
                                vendor?.integrationResponses?.firstOrNull()?.points
                            }

                            else -> {
                                payment.amount
                            }
                        }
                        // Passes the point and stamp flags worked out from the first payment, so
                        // the total is formatted in the same mode as that payment.
                        CurrencyFormatter.formatPriceByMode(isPointTransaction, isStampCurrency, amount ?: 0.0)
                    }
                },
                totalReceivedLabelName = totalReceivedLabelName,
                totalReceivedValue = totalReceivedValue,
                voucherId = voucherId,
                voucherCode = voucherCode,
                items = response.items?.map { item ->
                    val isDonation = Category.fromValue(item.category) == Category.CategoryType.DONATION
                    // Buyback items get a fixed localized title in place of the title from the
                    // response.
                    val title = when (item.type) {
                        ItemType.BUYBACK.raw -> {
                            context.getString(R.string.label_sell_point)
                        }

                        else -> {
                            item.title
                        }
                    }
                    // The description computed below is dropped when it equals the title, and it
                    // is always dropped for subscription items.
                    Item(
                        image = item.image,
                        title = title,
                        description = when {
                            item.type == ItemType.BUYBACK.raw -> {
                                context.getString(R.string.label_point_rewards)
                            }

                            // For postpaid bills and point exchanges, the description is the phone
                            // number from the first vendor's transaction, not the item's own
                            // description.
                            item.type in listOf(
                                ItemType.PULSA_POSTPAID.raw,
                                ItemType.PLN_POSTPAID.raw,
                                ItemType.PDAM_POSTPAID.raw,
                                ItemType.BPJS_POSTPAID.raw,
                                ItemType.POINT_EXCHANGE.raw,
                            ) -> {
                                var phoneNumber = response
                                    .vendors
                                    ?.firstOrNull()
                                    ?.transaction
                                    ?.phoneNumber

                                // Only point-exchange numbers are reformatted. A parse error is
                                // printed and swallowed, leaving the description null instead of
                                // failing the whole model, and a null parse result also gives
                                // null.
                                if (phoneNumber != null && item.type == ItemType.POINT_EXCHANGE.raw) {
                                    phoneNumber = try {
                                        PhoneNumber.parse(phoneNumber)?.fullNumber
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                }

                                phoneNumber
                            }

                            // Electric items show their own amount, formatted with the same point
                            // and stamp mode as the total.
                            item.type == ItemType.ELECTRIC.raw -> {
                                CurrencyFormatter.formatPriceByMode(isPointTransaction, isStampCurrency, item.amount)
                            }

                            // The donation check comes after the type-specific branches, so a
                            // donation item of one of the types above takes that type's branch
                            // instead.
                            isDonation -> {
                                CurrencyFormatter.formatWhole(item.amount)
                            }

                            else -> {
                                item.description
                            }
                        }?.takeIf { it != title && item.type != ItemType.SUBSCRIPTION.raw },
                        subDescription = when {
                            // Non-donation goods and e-vouchers show their quantity. E-wallet,
                            // phone credit and electric items show the first vendor's transaction
                            // phone number without reformatting. Every other type gets no
                            // sub-description.
                            item.type == ItemType.ITEM.raw && !isDonation -> context.getString(R.string.label_items_qty, item.quantity)
                            item.type == ItemType.E_VOUCHER.raw -> context.getString(R.string.label_items_qty, item.quantity)
                            item.type == ItemType.E_WALLET.raw -> response.vendors?.firstOrNull()?.transaction?.phoneNumber
                            item.type == ItemType.PHONE_CREDIT.raw -> response.vendors?.firstOrNull()?.transaction?.phoneNumber
                            item.type == ItemType.ELECTRIC.raw -> response.vendors?.firstOrNull()?.transaction?.phoneNumber
                            else -> null
                        },
                        category = item.category,
                        itemType = item.type,
                    )
                },
            )
        }

        //region Buyback Model
        fun fromBuyBack(
            context: Context,
            brandImage: String?,
            balanceName: String?,
            receivedAmount: Double,
            response: CreateBuyBackResponseV2.CreateBuyBackResponse?,
        ): PaymentSuccessContentModel {
            // The status is always the capitalised "waiting for approval" text. The received value
            // uses formatPriceByMode with only the price given, so its other parameters take their
            // defaults. The order number, date and transaction id are null-tolerant when the
            // response is null.
            return PaymentSuccessContentModel(
                orderNumber = response?.orderNumber,
                date = context.formatDateTimeOrDash(
                    response
                        ?.buyback
                        ?.date,
                ),
                status = "waiting for approval".capitalizeWords(),
                totalReceivedLabelName = context.getString(R.string.total_received),
                totalReceivedValue = CurrencyFormatter.formatPriceByMode(
                    price = receivedAmount,
                ),
                buybackTransactionId = response?.id,
                items = listOf(
                    Item(
                        image = brandImage,
                        title = context.getString(R.string.label_sell_point),
                        description = balanceName,
                        itemType = ItemType.BUYBACK.raw,
                    ),
                ),
            )
        }
    }
}
