/*
 * Converts two kinds of history-detail network responses into the shared TransactionDetailV2
 * display model. toOrderDetail handles an order. It takes currency, the point or stamps flags and
 * a divider from the first payment, then fills items, vouchers, fees and summaries. toTrxDetail
 * handles a wallet or loyalty transaction. It builds a base detail from the raw type string, then
 * lets each metadata section that is present add or overwrite fields. The small top-level
 * functions at the end map raw type strings to OrderMap, DranoToMap and TrxMap values and to
 * flags, and both mappers call them.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.OrderHistoryDetailResponse
import com.eldarel.common.model.network.response.TrxHistoryDetailResponse
import com.eldarel.wallet.common.catalog.model.Item
import kotlinx.serialization.json.jsonPrimitive
import app.util.CurrencyFormatter
import app.util.TransactionMapper
import app.util.capitalizeWords

fun OrderHistoryDetailResponse.toOrderDetail(): TransactionDetailV2 {
    val merchantInfo = this.merchant
    // A merchant with no currency gets 0 decimals, and that value is passed to every price
    // formatting call below.
    val decimal = merchantInfo?.currency?.decimal ?: 0
    val items = this.items

    val itemTypeVoucher =
        items?.firstOrNull()?.type.equals(Item.ItemType.POINT_EXCHANGE.raw, ignoreCase = true)

    val paymentMethodsOriginal = this.payments

    // The order counts as PURCHASE only when there is exactly one payment and it is marked paid.
    // Two payments, or one unpaid payment, give REDEMPTION.
    val paymentType = when {
        !paymentMethodsOriginal.isNullOrEmpty()
                && paymentMethodsOriginal.size == 1
                && paymentMethodsOriginal[0].isPaid == true -> TransactionType.PURCHASE
        else -> TransactionType.REDEMPTION
    }

    // The rest of the function depends on this first payment. A null or empty payments list makes
    // the !! throw a NullPointerException here.
    val paymentMethodOriginal = paymentMethodsOriginal?.firstOrNull()!!
    // isCoin is true when the first payment is a coin payment or is paid. A currency code is
    // passed to the formatters only in that case.
    val isCoin = paymentMethodOriginal.isCoinPayment == true || paymentMethodOriginal.isPaid == true
    // Stamps mode is set when the first payment's name contains "stamps" in any letter case. A
    // null or blank name leaves it false.
    val isMilesPoint =
        paymentMethodOriginal.name?.takeIf { it.isNotBlank() }?.lowercase()?.contains("stamps") == true
    val isPoint = paymentMethodOriginal.type?.lowercase() == "point"
    val currency = if (isCoin) merchantInfo?.currency?.code else null
    // The first payment's divider scales point values down. A divider of zero or less falls back
    // to 1.0 so the later divisions stay finite. For example, a divider of 100 turns a total of
    // 5000 into a bill of 50.
    val divide = paymentMethodOriginal.takeIf { paymentMethod -> paymentMethod.divider > 0.0 }?.divider
        ?: 1.0

    // With no items, the empty string maps to OrderMap.OTHERS.
    val recordTypeItem = items?.firstOrNull()?.type ?: ""

    // Order details always carry the "-" sign and the ORDER source. rawTrxType is the name of the
    // TransactionType enum constant rather than a raw server string.
    val transactionDetails = TransactionDetailV2(
        id = id,
        trxHeaderDetail = TransactionDetailV2.TrxHeaderDetail(
            status = status.orEmpty(),
            trxType = paymentType,
            trxNo = orderNumber.orEmpty(),
            date = paymentMethodOriginal.date.orEmpty(),
            rawTrxType = paymentType.toString()
        ),
        status = this.status,
        statusOrder = TransactionDetailV2.StatusOrder(
            status = TransactionMapper.TransactionMappings.buildStatusData(
                status = this.status.orEmpty(),
                isExternal = paymentMethodOriginal.isCoinPayment == true || paymentMethodOriginal.isPaid == true,
                paymentType = null
            ),
            isExternal = isCoin,
            paymentType = paymentMethodOriginal.paymentMethod,
            transferInstruction = invoiceNo,
            invoiceUrl = invoiceNumber
        ),
        reason = TransactionDetailV2.Reason(
            this.status,
            null,
            this.reasonDescription
        ),
        trxSign = "-",
        source = TransactionDetailV2.TransactionSource.ORDER,
        orderMap = toItemType(recordTypeItem)
    )

    // The bill is divided by the divider even when the first payment is not a point payment. The
    // per-method amounts below divide only for point payments.
    val totalBill = (total / divide)
    val totalPayment = this.totalPayment
    val discountName = this.discountName
    val discountCode = this.discountCode
    val discountCode2 = this.discountCode2
    val discountAmount = this.discountAmount ?: 0.0
    val orderTransactionSummary = TransactionDetailV2.OrderTransactionSummary(
        totalBill = totalBill,
        totalAmount = totalPayment,
        discount = TransactionDetailV2.OrderTransactionSummary.Discount(
            type = discountName,
            name = discountCode,
            code = discountCode2,
            amount = discountAmount,
            isPoint = isPoint
        ),
        currency = currency,
        decimal = decimal,
        isPoint = isPoint,
        isStamps = isMilesPoint
    )

    val mapTransactionPayment = mutableListOf<TransactionDetailV2.PaymentMethod>()

    // The !! above guarantees a non-null payments list, so this block always runs and always
    // replaces totalAmount.
    paymentMethodsOriginal?.let { paymentMethods ->
        paymentMethods.forEach { method ->
            val isPoint = method.type?.lowercase().equals("point")
            // Each payment uses its own divider here, while the order-level values use the first
            // payment's divider.
            val divideByTotal = if (method.divider > 0.0) method.divider else 1.0
            // Point payments are scaled down by their divider, other payments keep the raw amount
            val totalPayment = if (isPoint) method.amount / divideByTotal
            else method.amount
            // The display name falls back from name, to paymentMethod, to "-".
            val methodName = method.name ?: method.paymentMethod ?: "-"
            val canTrack = method.isCoinPayment ?: false

            mapTransactionPayment.add(
                TransactionDetailV2.PaymentMethod(
                    method = methodName,
                    amount = totalPayment,
                    conversionRate = divideByTotal,
                    isPoint = isPoint,
                    isStamps = isMilesPoint,
                    prefix = null,
                    decimal = decimal,
                    isExternal = canTrack
                )
            )
        }

        // The summary total is the sum of raw amounts divided by the first payment's divider. For
        // example, amounts of 3000 and 2000 with a divider of 100 give 50.
        val totalPayment = paymentMethods.sumOf { it.amount }
        orderTransactionSummary.totalAmount = totalPayment / divide

        transactionDetails.paymentMethod = mapTransactionPayment
    }

    val transactionItem = mutableListOf<TransactionDetailV2.OrderItem>()
    // Keys and values may be null while collecting. Null entries are dropped before the map is
    // stored on the detail.
    val orderDetail = HashMap<String?, String?>()
    val dranoToInfo = arrayListOf<TransactionDetailV2.DranoToInfo?>()

    // Each item becomes one OrderItem. When isWeightInKg is explicitly false, the weight is
    // divided by 1000 and stored as text, so 1500 becomes "1.5". A true or null flag leaves the
    // weight null.
    items?.forEach { item ->
        transactionItem.add(
            TransactionDetailV2.OrderItem(
                item = TransactionDetailV2.OrderItem.Item(
                    imageUrl = item.image,
                    name = item.name,
                    quantity = item.quantity,
                    price = item.price,
                    priceInString = CurrencyFormatter.formatPriceByMode(
                        isPointProgram = isPoint,
                        isStamps = isMilesPoint,
                        price = ((item.price?.div(divide)) ?: 0.0),
                        prefix = currency,
                        decimal = decimal
                    ),
                    type = item.type,
                    variantName = item.variant,
                    weight = if (item.isWeightInKg == false) {
                        (item.weight ?: 0.0).div(1000.0).toString()
                    } else null,
                    category = item.category,
                    brand = merchantInfo?.name ?: "-"
                ),
                shippingInfo = item.awbOrder?.let {
                    TransactionDetailV2.OrderItem.ShippingInfo(
                        method = it.shippingFee,
                        driver = shipping?.driver?.courierName,
                        driverPhoneNumber = shipping?.driver?.logo,
                        vehicleType = shipping?.driver?.cod,
                        vehicleNo = shipping?.driver?.returnable,
                        trackingNo = it.deliveryDate,
                        shipperId = it.deliveryTime,
                        trackUrl = shipping?.shippingStatus
                    )
                }
            )
        )

        val idItem = item.image
        val vendorResponse = item.vendorResponse
        // The item's image string is used as the identifier of the DranoToItem shared by every
        // voucher from this item.
        val eItem = TransactionDetailV2.DranoToItem(image = idItem)

        // Only integration responses whose egift has both vendorName and logo produce an entry.
        // Each one adds its own DranoToInfo holding a single EVouchers.
        vendorResponse?.let {
            it.integrationResponses?.filter { egift -> egift.egift?.let { egiftResponse -> egiftResponse.vendorName != null && egiftResponse.logo != null } ?: false }
                ?.forEach { egift ->
                    egift.egift?.let { egiftResponse ->
                        dranoToInfo.add(TransactionDetailV2.DranoToInfo(
                            item = eItem,
                            eVouchers = mutableListOf(
                                TransactionDetailV2.EVouchers(
                                    mId = egiftResponse.vendorName,
                                    egiftCode = egiftResponse.logo,
                                    status = null,
                                    expiredDate = egiftResponse.voucherId,
                                    name = item.name
                                )
                            )
                        ))
                    }
                }

                // This runs for every item that has a vendorResponse, so with several such items
                // the last one decides pointExchangeInfo. The payment amount is divided only in
                // point mode. The exchange amount is the first integration response's price, or
                // 0.0 when it is missing.
                if(itemTypeVoucher){
                    transactionDetails.pointExchangeInfo = TransactionDetailV2.PointExchangeInfo(
                        payment = TransactionDetailV2.PointExchangeInfo.Payment(
                            name = merchantInfo?.name,
                            type = paymentMethodOriginal.paymentMethod ?: "",
                            amount = (if (isPoint) paymentMethodOriginal.amount / divide else paymentMethodOriginal.amount).let { total ->
                                CurrencyFormatter.formatPriceByMode(
                                    isPointProgram = isPoint,
                                    isStamps = isMilesPoint,
                                    price = total,
                                    prefix = currency,
                                    decimal = decimal
                                )
                            },
                            brandImgUrl = merchantInfo?.image
                        ),
                        exchange = TransactionDetailV2.PointExchangeInfo.Exchange(
                            name = item.name,
                            execNumber = item.sku,
                            amount = CurrencyFormatter.formatPriceByMode(
                                isPointProgram = false,
                                isStamps = false,
                                price = it.integrationResponses?.firstOrNull()?.price ?: 0.0,
                                prefix = null,
                                decimal = decimal
                            ),
                            brandImgUrl = item.image
                        )
                    )
                }
        }

        // Types other than egift, item and gold (in any letter case) add their vendor attributes,
        // then type mapped to sku, into orderDetail. Later keys overwrite earlier ones. A null
        // type also passes this test and writes a null key, which is filtered out later.
        if (!item.type.equals("egift", ignoreCase = true) && !item.type.equals("item", ignoreCase = true) && !item.type.equals("gold", ignoreCase = true)) {

            val attributes = item.vendorResponse?.attributes
            if (!attributes.isNullOrEmpty()) {
                attributes.forEach { attr ->
                    orderDetail[attr.key] = attr.value
                }
            }
            orderDetail[item.type] = item.sku
        }

        // additionalInfo belongs to the response, not to the item, so the same pairs are written
        // again on every item pass with the same values. jsonPrimitive throws
        // IllegalArgumentException for a value that is an object or an array.
        additionalInfo?.let {
            it.toList().map { (key, value) ->
                orderDetail[key] = value.jsonPrimitive.content
            }
        }

    }

    if (orderDetail.size > 0) {
        // Entries with a null key or a null value are removed when the map is copied to the
        // detail.
        transactionDetails.orderDetails = orderDetail.entries.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }.toMap()
    }

    transactionDetails.items = transactionItem
    // Multiple tracking is flagged only when more than one item has shipping info.
    transactionDetails.isMultipleItemTracking =
        transactionItem.filter { it.shippingInfo!=null }.size > 1

    // An empty voucher list leaves dranoToInfo at whatever the constructor set.
    dranoToInfo.takeIf { it.isNotEmpty() }?.let {
        transactionDetails.dranoToInfo = it
    }

    val fees = mutableListOf<TransactionDetailV2.OrderTransactionSummary.Fee>()
    // Fees are grouped by name, with a missing name grouped under "-". A group is skipped when its
    // first fee is charged to "corporate". For example, two "Service" fees of 500 and 300 in point
    // mode with a divider of 100 give a single fee of 8.0.
    this.fees?.groupBy { it.name ?: "-" }?.forEach { (key, value) ->
        if (value.firstOrNull()?.chargeTo != "corporate") {
            var totalFee = value.sumOf { it.amount }
            if (isPoint) {
                totalFee /= divide
            }
            fees.add(
                TransactionDetailV2.OrderTransactionSummary.Fee(
                    name = key,
                    value = totalFee,
                    isPoint = isPoint,
                    isStamps = isMilesPoint,
                    currency = currency
                )
            )
        }
    }

    // Only the first item's category is checked. A donation order never gets
    // orderTransactionSummaries, so its fees are computed but not attached.
    val isDonation = items?.firstOrNull()?.category.equals("donation", ignoreCase = true)
    val isVoucher = items?.firstOrNull()?.type
    when {
        isDonation -> {

        }
        else -> {
            orderTransactionSummary.fees = fees
            transactionDetails.orderTransactionSummaries = orderTransactionSummary
        }
    }

    // A recipient without a non-blank phone gives no shipping address.
    recipient?.let { shippingAddress ->
        if(!shippingAddress.phone.isNullOrBlank()){
            transactionDetails.shippingAddress = TransactionDetailV2.ShippingAddress(
                address = shippingAddress.address,
                recipient = shippingAddress.name,
                phoneNumber = shippingAddress.phone
            )
        }
    }

    // The card number comes from the first payment, falling back to "-". The program fields are
    // left empty for orders.
    transactionDetails.programInfo = TransactionDetailV2.ProgramInfo(
        cardNumber = paymentMethodOriginal.number ?: "-",
        programName = "",
        programId = "",
        balanceName = "",
        merchantName = merchantInfo?.name
    )

    return transactionDetails
}

fun TrxHistoryDetailResponse.toTrxDetail(): TransactionDetailV2 {
    // Unlike the order mapper, decimal may stay null here. Only the QRIS summary below defaults it
    // to 0.
    val decimal = merchant?.currency?.decimal
    val currency = merchant?.currency?.code
    val isPoint = "point".equals(balanceType, ignoreCase = true)
    val isMilesPoint = this.isMilesPoint == true
    // Any payment method other than "balance" or "wallet" (in any letter case) counts as external,
    // and so does a null one.
    val isExternalPayment = !"balance".equals(paymentMethod, ignoreCase = true) && !"wallet".equals(paymentMethod, ignoreCase = true)
    val trxType = TransactionMapper.TransactionMappings.parseTransactionType(type)

    // trxMap, the program-name flag and dranoToMap all come from the raw type string through the
    // functions at the end of this document. notes is filled only for COMPLIMENTARY.
    val transactionDetails = TransactionDetailV2(
        id = id,
        trxHeaderDetail = TransactionDetailV2.TrxHeaderDetail(
            trxType = trxType,
            trxNo = transactionNumber.orEmpty(),
            date = date.orEmpty(),
            rawTrxType = type
        ),
        programName = title,
        source = TransactionDetailV2.TransactionSource.TRANSACTION,
        trxMap = toTransactionType(type),
        isNeedToShowProgramName = isActivationType(type),
        dranoToMap = toVoucherStatus(type),
        notes = if (trxType == TransactionType.COMPLIMENTARY) metadata?.programName else null
    )

    // A null sign keeps whatever trxSign the constructor set.
    sign?.let { transactionDetails.trxSign = it }

    // QRIS uses the plain merchantName with an empty location. Other types need a store.
    // PAID_MEMBERSHIP shows the store name, while every other type shows the merchant name.
    if (trxType == TransactionType.QRIS) {
        transactionDetails.brandLocation = TransactionDetailV2.BrandLocation(
            brandName = merchantName ?: "-",
            location = ""
        )
    } else {
        store?.let {
            transactionDetails.brandLocation = TransactionDetailV2.BrandLocation(
                brandName = (if (trxType == TransactionType.PAID_MEMBERSHIP) store?.name else merchant?.name) ?: "-",
                location = it.location ?: "-",
                phoneNumber = it.phone
            )
        }
    }

    // A reason is attached only for "deactivation" or "suspended" types and only when reason is
    // non-null.
    if (isDeactivationOrSuspended(type)) {
        reason?.let { reason ->
            transactionDetails.reason = TransactionDetailV2.Reason(
                status = transactionDetails.status,
                type = type,
                reason = reason
            )
        }
    }

    // This single reward entry may later be moved into levelUpdateDetails or cleared by the level
    // or subscription sections.
    transactionDetails.reward = mutableListOf(
        TransactionDetailV2.Rewards(
            name = title ?: "-",
            value = amount,
            sign = sign ?: "",
            isPoint = isPoint,
            isStamps = isMilesPoint
        )
    )

    // The comparisons are exact and case-sensitive. For "topup", the nominal is shown as a
    // non-point amount and amount is reported as points earned. Every other non-redemption type
    // reports 0.0 earned.
    if (type == "redemption") {

        transactionDetails.redeemInfo = TransactionDetailV2.RedeemInfo(
            name = title,
            balance = amount,
            cashbackRewards = null,
            isPoint = isPoint,
            isStamps = isMilesPoint
        )
    } else {
        transactionDetails.amountInfo = TransactionDetailV2.AmountInfo(
            amount = TransactionDetailV2.Amount(
                amount = nominal,
                isPoint = if (type == "topup") false else isPoint,
                isStamps = isMilesPoint
            ),
            pointEarned = TransactionDetailV2.PointEarned(
                amount = if (type == "topup") amount else 0.0,
                isPoint = isPoint,
                isStamps = isMilesPoint
            ),
            rewards = null
        )
    }

    // Each metadata section is applied independently and in this order. When two sections both
    // write orderTransactionSummaries or paymentMethod, the later one wins, so QRIS data would
    // replace buyback or subscription data.
    metadata?.let { metadataInfo ->
        item?.let {
            // A null data list gives an empty item list, not a null one.
            val trxItemOrder = it.data?.map { item ->

                TransactionDetailV2.ItemOrder(
                    name = item.name ?: "-",
                    sku = item.sku ?: "-",
                    quantity = item.quantity.toString(),
                    price = CurrencyFormatter.formatPriceByMode(
                        isPointProgram = false,
                        isStamps = false,
                        price = item.price ?: 0.0,
                        prefix = null,
                        decimal = decimal
                    )
                )
            }.orEmpty()
            transactionDetails.trxItemOrder = TransactionDetailV2.TrxItemOrder(
                billNumber = metadataInfo.programName,
                items = trxItemOrder
            )
        }

        // The first reward is copied into the level details before reward is cleared, so this copy
        // must come before the reset.
        metadataInfo.levelInfo?.let {
            transactionDetails.levelUpdateDetails = TransactionDetailV2.LevelUpdateDetails(
                currentLevel = it.newLevel?.capitalizeWords(),
                previousLevel = it.previousLevel?.capitalizeWords(),
                rewards = transactionDetails.reward?.firstOrNull()
            )
            transactionDetails.reward = null
        }

        metadataInfo.missionActivity?.let { mission ->
            transactionDetails.missionActivity = TransactionDetailV2.MissionActivity(
                name = mission.name,
                description = mission.description
            )
        }

        metadataInfo.referralFriend?.let {
            transactionDetails.detailInfo = TransactionDetailV2.DetailInfo(
                referralFriend = it.name,
                orderNo = metadataInfo.programName,
                billNumber = it.date
            )
        }

        metadataInfo.referrals?.let {
            // A null commission still produces a row named "-", and its level becomes the text
            // "null".
            transactionDetails.commissions = it.map { commission ->
                TransactionDetailV2.Commission(
                    name = commission?.name ?: "-",
                    level = commission?.level.toString()
                )
            }
        }

        metadataInfo.subscription?.let {
            transactionDetails.subscriptionInfo = TransactionDetailV2.SubscriptionInfo(
                brandName = title,
                price = amount
            )
            transactionDetails.reward = null
            transactionDetails.subscriptionDetails = TransactionDetailV2.SubscriptionDetails(
                nextPaymentOn = "${it.expiredDate} ${it.expiredTime}",
                period = it.type
            )

            transactionDetails.paymentMethod = listOf(
                TransactionDetailV2.PaymentMethod(
                    method = it.paymentMethod?.replace("_"," ")?.toLowerCase()?.capitalize() ?: "-",
                    amount = amount,
                    conversionRate = 1.0,
                    isPoint = isPoint,
                    isStamps = isMilesPoint,
                    prefix = null,
                    decimal = decimal,
                    isExternal = isExternalPayment
                )
            )
        }

        metadataInfo.buyback?.let { buyback ->
            order?.let { order ->
                transactionDetails.trxMap = toTransactionType(order.type.orEmpty())

                // trxMap is recomputed from the order type. Only the exact string "BuyBack" gives
                // BUYBACK, and only then is statusOrder built, and only when buildStatusData
                // returns non-null.
                if(transactionDetails.trxMap == TrxMap.BUYBACK){
                    TransactionMapper.TransactionMappings.buildStatusData(
                        status = order.status.orEmpty(),
                        isExternal = isExternalPayment,
                        paymentType = paymentMethod,
                        isSellPoint = true
                    )?.let { statusData ->
                        transactionDetails.statusOrder = TransactionDetailV2.StatusOrder(
                            status = statusData,
                            isExternal = isExternalPayment,
                            isSellPoint = true,
                            paymentType = paymentMethod
                        )
                    }
                }

                var fees = mutableListOf<TransactionDetailV2.OrderTransactionSummary.Fee>()
                // The buyback fee and the tax are each listed unless charged to "corporate". A
                // missing value is listed as 0.0.
                if (buyback.feeChargeTo != "corporate") {
                    fees.add(
                        TransactionDetailV2.OrderTransactionSummary.Fee(
                            "Buyback Fee",
                            buyback.fee ?: 0.0,
                            false,
                            false,
                            currency
                        )
                    )
                }

                if (buyback.taxChargeTo != "corporate") {
                    fees.add(
                        TransactionDetailV2.OrderTransactionSummary.Fee(
                            "Tax",
                            buyback.tax ?: 0.0,
                            false,
                            false,
                            currency
                        )
                    )
                }

                transactionDetails.orderTransactionSummaries =
                    TransactionDetailV2.OrderTransactionSummary(
                        totalBill = amount,
                        totalAmount = buyback.total,
                        fees = fees,
                        isPoint = isPoint,
                        isStamps = isMilesPoint,
                        currency = currency,
                        itemType = order.type
                    )
            }

            transactionDetails.status = buyback.status
            transactionDetails.buyBackRecipient = TransactionDetailV2.BuyBackRecipient(
                bank = buyback.name,
                accountNumber = buyback.address,
                accountHolderName = buyback.phone
            )
            transactionDetails.reason = TransactionDetailV2.Reason(
                status = buyback.status,
                type = type,
                reason = buyback.reasonDescription
            )
        }

        metadataInfo.egift?.let {
            val codes = mutableListOf<TransactionDetailV2.Egift.Code>()

            // Used vouchers collect external codes first. Integration sources then add the code
            // (for codeType "code") or the approval code, or "-" (for "url"), and internal sources
            // add a non-blank approval code. Vouchers that are not used show only the invoice
            // number.
            if (it.status == "used") {
                it.externalCodes?.forEach { code ->
                    codes.add(TransactionDetailV2.Egift.Code(number = code.code ?: ""))
                }

                if (it.source
                        ?.equals("Integration", ignoreCase = true) == true
                ) {
                    val code = it.code
                    if (it.codeType
                            ?.equals("code", ignoreCase = true) == true && !code
                            .isNullOrBlank()
                    ) {
                        codes.add(TransactionDetailV2.Egift.Code(number = code))
                    }

                    if (it.codeType?.equals("url", ignoreCase = true) == true) {
                        codes.add(TransactionDetailV2.Egift.Code(number = (it.approvalCode ?: "-")))
                    }
                }

                if ("internal".equals(it.source, ignoreCase = true)) {
                    if (!it.approvalCode.isNullOrBlank()) {
                        codes.add(TransactionDetailV2.Egift.Code(number = it.approvalCode!!))
                    }
                }
            } else {
                if (!it.invoiceNumber.isNullOrBlank()) {
                    codes.add(TransactionDetailV2.Egift.Code(number = it.invoiceNumber!!))
                }
            }

            transactionDetails.egift = TransactionDetailV2.Egift(
                mId = it.transactionNumber,
                number = it.invoiceNumber,
                approvalCode = it.approvalCode,
                trxType = type,
                title = it.name,
                merchantName = merchant?.name,
                imageUrl = it.image,
                cardNo = it.invoiceNumber,
                codes = codes,
                externalLink = if (it.source?.equals("Integration", ignoreCase = true) == true && it.codeType
                        ?.equals("url", ignoreCase = true) == true
                ) it.code else null,
                sourceType = TransactionMapper.parseSourceType(it.source.orEmpty())
            )
        }

        metadataInfo.storeRating?.let {
            transactionDetails.rating = TransactionDetailV2.StoreRating(
                rate = it.rating ?: 0,
                reviewLink = store?.image,
                description = it.comment
            )
        }

        // The after value is the last balance minus amount when sign is "-", and plus amount
        // otherwise. For example, a balance of 100 with amount 30 and sign "-" gives 70.
        metadataInfo.lastBalance?.toDouble()?.let {
            transactionDetails.adjustmentInfo = TransactionDetailV2.AdjustmentInfo(
                name = title,
                before = CurrencyFormatter.formatPriceByMode(
                    isPointProgram = isPoint,
                    isStamps = isMilesPoint,
                    price = it,
                    prefix = null,
                    decimal = decimal
                ),
                after = CurrencyFormatter.formatPriceByMode(
                    isPointProgram = isPoint,
                    isStamps = isMilesPoint,
                    price = if (sign == "-") it - amount else it + amount,
                    prefix = null,
                    decimal = decimal
                )
            )
        }

        metadataInfo.qrisExchange?.let {
            transactionDetails.qrisPayment = TransactionDetailV2.QrisPayment(
                amount = nominal,
                invoiceNo = it.transactionType,
                isPoint = isPoint,
                isStamps = isMilesPoint,
                currency = currency
            )

            val fees = mutableListOf<TransactionDetailV2.OrderTransactionSummary.Fee>()
            // The admin fee is listed only when it is above zero. totalAmount always adds it, so
            // 10000 plus 1500 gives 11500.
            if ((it.adminFee ?: 0.0) > 0.0) {
                fees.add(
                    TransactionDetailV2.OrderTransactionSummary.Fee(
                        "Admin Fee",
                        it.adminFee ?: 0.0,
                        isPoint,
                        null,
                        currency
                    )
                )
            }

            transactionDetails.orderTransactionSummaries =
                TransactionDetailV2.OrderTransactionSummary(
                    totalBill = it.amount,
                    totalAmount = it.amount + (it.adminFee ?: 0.0),
                    fees = fees,
                    isPoint = isPoint,
                    isStamps = isMilesPoint,
                    currency = merchant?.currency?.code,
                    decimal = merchant?.currency?.decimal ?: 0,
                    itemType = type
                )

            transactionDetails.paymentMethod = mutableListOf(
                TransactionDetailV2.PaymentMethod(
                    method = title ?: "-",
                    amount = amount,
                    conversionRate = 1.0,
                    isPoint = isPoint,
                    isStamps = isMilesPoint,
                    prefix = null,
                    decimal = decimal,
                    isExternal = isExternalPayment
                )
            )
        }

        metadataInfo.paidMembership?.let {
            transactionDetails.paidMembership = TransactionDetailV2.PaidMembership(
                value = it.price,
                name = it.name,
                expiredAt = it.expiredDate
            )
        }
    }

    // A referenced transaction adds its numbers and a void amount built from this transaction's
    // amount and sign. The referenced order's items replace any items set earlier.
    transactionReference?.let {
        transactionDetails.transactionReference =
            TransactionDetailV2.TransactionReference(
                transactionNumber = it.invoiceNo,
                referenceId = it.invoiceNumber
            )

        transactionDetails.voidAmount = TransactionDetailV2.VoidAmount(
            amount = TransactionDetailV2.Amount(
                amount = amount,
                isPoint = isPoint,
                isStamps = isMilesPoint
            ),
            name = title,
            sign = sign ?: ""
        )

        it.order?.items?.let { itemOrder ->
            transactionDetails.items = itemOrder.map { item ->
                TransactionDetailV2.OrderItem(
                    item = TransactionDetailV2.OrderItem.Item(
                        imageUrl = item.image,
                        name = item.name,
                        quantity = item.quantity,
                        price = item.price,
                        priceInString = CurrencyFormatter.formatPriceByMode(
                            isPointProgram = isPoint,
                            isStamps = isMilesPoint,
                            price = item.price ?: 0.0,
                            prefix = currency,
                            decimal = decimal
                        ),
                        category = item.category,
                        brand = merchant?.name ?: "-"
                    )
                )
            }
        }
    }

    // Transaction details always get an empty card number and empty program fields.
    transactionDetails.programInfo = TransactionDetailV2.ProgramInfo(
        cardNumber = "",
        programName = "",
        programId = "",
        balanceName = "",
        merchantName = merchant?.name
    )

    return transactionDetails
}

/**
 * The match is exact and case-sensitive. Any other string, including the empty one, gives OTHERS.
 */
fun toItemType(itemType: String): OrderMap {
    return when (itemType) {
        "point exchange" -> OrderMap.POINT_EXCHANGE
        else -> OrderMap.OTHERS
    }
}

/**
 * Only the exact strings "deactivation" and "suspended" match.
 */
fun isDeactivationOrSuspended(type: String): Boolean {
    return type == "deactivation" || type == "suspended"
}

/**
 * Returns true for the four exact strings listed and false for everything else.
 */
fun isActivationType(type: String): Boolean {
    return when (type) {
        "suspended" -> true
        "unsuspend" -> true
        "deactivation" -> true
        "activation" -> true
        else -> false
    }
}

/**
 * Reward types split into those mapped to REWARDS_WITH_REF_ID and plain REWARDS. "suspended",
 * "expired" and "void" all count as inactive. Unmatched strings give UNKNOWN.
 */
fun toVoucherStatus(type: String): DranoToMap {
    return when(type){
        "shopRewards",
        "referralRewards",
        "sellingRewards",
        "redemptionRewards" -> DranoToMap.REWARDS_WITH_REF_ID
        "missionActivityRewards",
        "birthdayRewards",
        "privilegesRewards",
        "targetAchievementRewards",
        "levelUpRewards",
        "subscriptionRewards",
        "scanQrEgiftRewards",
        "rewards",
        "signUpRewards" -> DranoToMap.REWARDS
        "suspended",
        "expired",
        "void" -> DranoToMap.INACTIVE_VOUCHER
        "used" -> DranoToMap.USED
        "generated" -> DranoToMap.GENERATED
        else -> { DranoToMap.UNKNOWN }
    }
}

/**
 * The matching is exact and case-sensitive, so "buyback" in lower case gives UNKNOWN. "expired"
 * maps here to TRX_WITH_DETAIL_INFO, while toVoucherStatus treats it as an inactive voucher.
 */
fun toTransactionType(type: String): TrxMap {
    return when (type) {
        "suspend", "suspended", "unsuspend", "topup", "deactivation", "adjustment", "activation", "redemption" -> TrxMap.TRX_FROM_OUTLET_STORE
        "shopRewards", "topupRewards", "void", "purchaseRewards", "subscriptionRewards",
        "redemptionRewards" -> TrxMap.TRX_LINKED_TO_OTHER
        "rewards", "birthdayRewards", "privilegesRewards", "complimentary", "dynamicRewardEgift", "signUpRewards" -> TrxMap.REWARDS_ONLY
        "missionActivityRewards", "sharingOfferRewards", "referralRewards", "sellingRewards" -> TrxMap.REWARDS_WITH_ADDITIONAL_DATA
        "paidMembership" -> TrxMap.PAID_MEMBERSHIP
        "qrisPayment" -> TrxMap.QRIS_PAYMENT
        "BuyBack" -> { TrxMap.BUYBACK }
        "levelDowngrade", "levelStay", "levelUpgrade", "expired",
        "subscription" -> TrxMap.TRX_WITH_DETAIL_INFO
        else -> { TrxMap.UNKNOWN }
    }
}
