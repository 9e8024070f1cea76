/*
 * Builds analytics event parameters and sends each event to Firebase Analytics, the Facebook app
 * events logger and the app's own Analytics.logEvent call. logView and logEvent both start from
 * createBaseBundle, which adds the platform fields. They then merge in the caller's data and send
 * the same bundle to all three sinks. The EventParams object turns cards, orders, transactions,
 * forms and similar objects into Bundles that callers pass as that data, flattening each list into
 * one string with ArrayList.toString. SelectionTarget supplies text labels for selections, and the
 * companion object holds one lazily created shared tracker.
 */
package app.util

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.Analytics
import app.history.mapper.JalleTro
import app.history.mapper.TransactionDetailV2
import app.history.mapper.Voucher2
import app.model.RenewInfo
import org.koin.core.component.KoinComponent
import com.google.firebase.analytics.FirebaseAnalytics
import com.eldarel.common.model.app.Referral
import com.eldarel.common.model.app.SubscriptionProgram
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.response.CatalogItems
import com.eldarel.common.model.network.response.CreateOrderResponse
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.db.cache.entity.ItemEntity
import com.eldarel.wallet.datasource.model.Loyalty
import com.facebook.appevents.AppEventsLogger

/**
 * Koin must already be started when this class is constructed, because each property delegate
 * calls getKoin() during construction even though the dependency itself is fetched on first use.
 */
class AnalyticsTracker : KoinComponent {

    // Dependencies are resolved lazily from the root scope taken at construction.
    private val firebaseAnalytics: FirebaseAnalytics by getKoin().let { scope ->
        lazy<FirebaseAnalytics> { scope.get(FirebaseAnalytics::class, null, null) }
    }
    /**
     * This instance logs events, while setUser sets the user id and user properties through
     * AppEventsLogger's static methods instead.
     */
    private val appEventsLogger: AppEventsLogger by getKoin().let { scope ->
        lazy<AppEventsLogger> { scope.get(AppEventsLogger::class, null, null) }
    }
    /**
     * The TadaApp instance is used only as the first argument to Analytics.logEvent.
     */
    private val tadaApp: TadaApp by getKoin().let { scope ->
        lazy<TadaApp> { scope.get(TadaApp::class, null, null) }
    }

    /**
     * Each call returns a new Bundle, so caller data merged into one event never carries over into
     * the next event.
     */
    private fun createBaseBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("platform", "Android")
        bundle.putString("platform_detail", Build.MODEL)
        return bundle
    }

    /**
     * Sets identity for later events on Firebase and Facebook; this class never clears these
     * values, so switching users needs another call with the new user.
     */
    fun setUser(user: RenewInfo) {
        // uniqueId is used as the Firebase user id and also passed to setUserID. The phone is stored
        // as a Firebase user property.
        firebaseAnalytics.setUserId(user.uniqueId)
        firebaseAnalytics.setUserProperty("user_phone", user.phone)
        AppEventsLogger.setUserID(user.uniqueId)

        // The phone goes into its own Bundle because updateUserProperties takes its properties as
        // a Bundle rather than as single key-value calls.
        val bundle = Bundle()
        bundle.putString("user_phone", user.phone)
        // The update result is not needed.
        AppEventsLogger.updateUserProperties(bundle) { }
    }

    /**
     * view_name is written before data is merged, so a view_name key inside data replaces the
     * argument. The event name is always show_view, and logEvent adds the platform fields again
     * and merges this bundle over them.
     */
    fun logView(viewName: String?, data: Bundle? = null) {
        val bundle = createBaseBundle()
        bundle.putString("view_name", viewName)
        // A null data argument adds nothing, so the bundle then holds only the platform keys and
        // view_name.
        if (data != null) {
            bundle.putAll(data)
        }
        logEvent("show_view", bundle)
    }

    /**
     * Caller data is merged after the base fields, so a platform or platform_detail key in data
     * replaces the default value. The same Bundle object goes to Firebase, then Facebook, then
     * Analytics.logEvent, in that order. An exception thrown by an earlier sink stops the later
     * ones.
     */
    fun logEvent(
        eventName: String,
        data: Bundle? = null,
    ) {
        val bundle = createBaseBundle()
        if (data != null) {
            bundle.putAll(data)
        }

        firebaseAnalytics.logEvent(eventName, bundle)
        appEventsLogger.logEvent(eventName, bundle)
        Analytics.logEvent(tadaApp, eventName, bundle)
    }

    /**
     * These are stateless helpers that only build Bundles and never send anything. Several of them
     * share key names such as program_name, item_name and category_name. When their results are
     * merged with putAll, the bundle merged last wins for those keys.
     */
    object EventParams {
        /**
         * bundleOf picks the storage type of each entry from the runtime type of its value, so the
         * key types follow ItemEntity's field types.
         */
        fun itemBundle(item: ItemEntity): Bundle {
            return bundleOf(
                "item_id" to item.id,
                "item_name" to item.name,
                "category_id" to item.categoryId,
                "category_name" to item.categoryName
            )
        }

        fun bannerBundle(data: CardDetail.Banner?): Bundle {
            val bundle = Bundle()
            // A null banner or a null type gives an empty banner_type rather than leaving the key
            // out, so the parameter is always present.
            val type = data?.type ?: ""
            bundle.putString("banner_type", type)
            return bundle
        }

        /**
         * Reads the network response and hands off to cardParams so the result has the same keys
         * as cardBundle. cardProgram is read without a null check, while merchant and customer are
         * optional.
         */
        fun cardDetailBundle(cardDetail: ResponseCardDetail): Bundle {
            val cardId = cardDetail.cardId
            val programName = cardDetail.cardProgram.programName
            val programId = cardDetail.cardProgram.programId
            val cardNumber = cardDetail.cardNumber
            val merchantId = cardDetail.merchant?.id
            val merchant = cardDetail.merchant?.brand
            val customerId = cardDetail.customer?.id

            return cardParams(
                cardId = cardId,
                programName = programName,
                programId = programId,
                cardNumber = cardNumber,
                merchantId = merchantId,
                merchantBrand = merchant,
                customerId = customerId
            )
        }

        /**
         * Produces the same keys as cardDetailBundle, but from the cached CardDetail entity. A
         * null card yields empty strings for every key. The customer id comes from the card's
         * loyalty data.
         */
        fun cardBundle(cardDetail: CardDetail?): Bundle {
            val cardId = cardDetail?.id
            val programName = cardDetail?.program?.name
            val programId = cardDetail?.program?.id
            val cardNumber = cardDetail?.number
            val merchantId = cardDetail?.merchant?.id
            val merchant = cardDetail?.merchant?.brand
            val customerId = cardDetail?.loyalty?.customer?.id

            return cardParams(
                cardId = cardId,
                programName = programName,
                programId = programId,
                cardNumber = cardNumber,
                merchantId = merchantId,
                merchantBrand = merchant,
                customerId = customerId
            )
        }

        /**
         * Defines the card parameter keys in one place for both card helpers. Each null argument
         * becomes an empty string, so all eight keys are always present. company is always written
         * as an empty string.
         */
        fun cardParams(
            cardId: String?,
            programName: String?,
            programId: String?,
            cardNumber: String?,
            merchantId: String?,
            merchantBrand: String?,
            customerId: String?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("program_name", programName ?: "")
            bundle.putString("program_id", programId ?: "")
            bundle.putString("card_number", cardNumber ?: "")
            bundle.putString("card_id", cardId ?: "")
            bundle.putString("merchant_id", merchantId ?: "")
            bundle.putString("merchant", merchantBrand ?: "")
            bundle.putString("company", "")
            bundle.putString("customer_id", customerId ?: "")
            return bundle
        }

        /**
         * A missing subscriptionProgram gives price 0.0, an empty period type and period value 0.
         * These match the keys and defaults of subscriptionProgramBundle.
         */
        fun subscriptionBundle(subscription: CardDetail.CardSubscription): Bundle {
            val bundle = Bundle()
            val program = subscription.subscriptionProgram
            bundle.putDouble("subs_program_price", program?.priceValue ?: 0.0)
            bundle.putString("subs_program_period_type", program?.type ?: "")
            bundle.putInt("subs_program_period_value", program?.interval ?: 0)
            return bundle
        }

        /**
         * Unlike the card helpers, this leaves out null or blank fields instead of writing empty
         * strings, and a null form gives an empty Bundle. birthDate is stored under the key
         * birthday.
         */
        fun customerFormBundle(form: CustomerFormRequest?): Bundle {
            val bundle = Bundle()

            form?.let {
                if (!it.name.isNullOrBlank()) {
                    bundle.putString("name", it.name)
                }

                if (!it.sex.isNullOrBlank()) {
                    bundle.putString("sex", it.sex)
                }

                if (!it.phone.isNullOrBlank()) {
                    bundle.putString("phone", it.phone)
                }

                if (!it.email.isNullOrBlank()) {
                    bundle.putString("email", it.email)
                }

                if (!it.city.isNullOrBlank()) {
                    bundle.putString("city", it.city)
                }

                if (!it.birthDate.isNullOrBlank()) {
                    bundle.putString("birthday", it.birthDate)
                }

                // Each custom entry uses its own key as the Bundle key, so a custom key such as
                // name or email replaces the fixed field written above. Entries with blank keys
                // are dropped, and a null value becomes an empty string.
                it.valueCustomerData?.forEach { data ->
                    val key = data.key
                    val value = data.value ?: ""
                    if (!key.isNullOrBlank()) {
                        bundle.putString(key, value)
                    }
                }
            }

            return bundle
        }

        /**
         * Every field falls back to an empty string, so a null voucher still produces all four
         * keys.
         */
        fun voucherBundle(dranoTo: Voucher2?): Bundle {
            val bundle = Bundle()

            bundle.putString("voucher_name", dranoTo?.name ?: "")
            bundle.putString("program_name", dranoTo?.programName ?: "")
            bundle.putString("voucher_status", dranoTo?.status ?: "")
            bundle.putString("voucher_brand", dranoTo?.brand ?: "")

            return bundle
        }

        /**
         * Both arguments are optional so an item can be logged before a variant is chosen. Missing
         * string fields are stored as null, so those keys exist with null values, while
         * variant_price falls back to 0.0.
         */
        fun itemDetailBundle(
            detail: ItemDetail? = null,
            variant: ItemDetail.Variant? = null,
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("item_id", detail?.item?.id)
            bundle.putString("item_type", detail?.item?.type)
            bundle.putString("item_name", detail?.item?.name)
            bundle.putString("category_id", detail?.category?.id)
            bundle.putString("category_name", detail?.category?.name)
            bundle.putString("item_brand", detail?.merchant?.brand)

            bundle.putString("variant_id", variant?.id)
            bundle.putString("variant_name", variant?.name)
            bundle.putDouble("variant_price", variant?.price ?: 0.0)
            return bundle
        }

        /**
         * Each field of every catalog item goes into a parallel list that is stored as one string,
         * so positions line up across keys. For two items where the second has no category name,
         * category_name becomes "[A, -]". An empty list returns a Bundle with no keys.
         */
        fun catalogBundle(
            list: List<CatalogItems>,
        ): Bundle {
            val bundle = Bundle()
            if (list.isNotEmpty()) {
                val categoryIds = arrayListOf<String>()
                val categoryNames = arrayListOf<String>()
                val itemTypes = arrayListOf<String>()
                val itemNames = arrayListOf<String>()
                val brands = arrayListOf<String>()

                list.forEach { items ->
                    categoryIds.add(items.categoryId ?: "-")
                    categoryNames.add(items.categoryName ?: "-")
                    itemTypes.add(items.type ?: "-")
                    itemNames.add(items.name ?: "-")
                    brands.add(items.merchant?.brand ?: "-")
                }

                bundle.putString("category_id", categoryIds.toString())
                bundle.putString("category_name", categoryNames.toString())
                bundle.putString("item_type", itemTypes.toString())
                bundle.putString("item_name", itemNames.toString())
                bundle.putString("item_brand", brands.toString())
            }

            return bundle
        }

        /**
         * Builds the purchase summary from an order response by combining payment lists with the
         * item lists from orderItemsBundle and the fee lists from feesBundle. conversionRate is
         * fixed at 1.0, so the prices passed to those helpers are unchanged. A null order still
         * writes every key, with null dates, zero totals and "[]" lists.
         */
        fun orderBundle(
            order: CreateOrderResponse?,
            shipping: String? = null,
        ): Bundle {
            val bundle = Bundle()
            val conversionRate = 1.0

            bundle.putString("order_date", order?.orderDate)
            bundle.putString("order_number", order?.orderNumber)

            bundle.putDouble("total_item_price", order?.totalItemPrice ?: 0.0)

            bundle.putString("voucher_code", order?.voucherCode ?: "")
            bundle.putDouble("voucher_amount", order?.voucherAmount ?: 0.0)

            val paymentTypeList = arrayListOf<String>()
            val paymentAmountList = arrayListOf<Double>()
            val paymentNameList = arrayListOf<String>()
            // The three payment lists grow together, one entry per payment, so position i in
            // payment_type, payment_amount and payment_name describes the same payment.
            order?.payments?.forEach { payment ->
                paymentTypeList.add(payment.type ?: "-")
                var amount = payment.amount ?: 0.0
                if (payment.type.equals("Wallet", ignoreCase = true)) {
                    amount = payment.amount ?: (payment.conversionRate.takeIf { it > 0 } ?: conversionRate) * 0.0
                }
                paymentAmountList.add(amount)
                paymentNameList.add(payment.name ?: "-")
            }
            bundle.putString("payment_type", paymentTypeList.toString())
            bundle.putString("payment_amount", paymentAmountList.toString())
            bundle.putString("payment_name", paymentNameList.toString())

            // None of the item keys overlap the order and payment keys written above, so putAll
            // adds keys without replacing any.
            val items = orderItemsBundle(
                orders = order?.items ?: emptyList(),
                conversionRate = conversionRate
            )
            bundle.putAll(items)

            // total_quantity is the sum of the item quantities: items with quantities 2 and 3 give
            // 5, and a null order or item list gives 0.
            var totalItems = 0
            order?.items?.forEach { item -> totalItems += item.quantity }
            bundle.putInt("total_quantity", totalItems)

            val fees = feesBundle(
                fees = order?.fees ?: emptyList(),
                conversionRate = conversionRate
            )
            bundle.putAll(fees)

            // The shipping price comes from the first fee whose name is exactly SHIPPING_FEE,
            // matched case-sensitively. That fee is also still listed in fee_name and fee_value.
            val shippingFee = order
                ?.fees
                ?.firstOrNull { it.name == "SHIPPING_FEE" }
                ?.value
            bundle.putDouble("shipping_price", shippingFee ?: 0.0)
            // shipping_type is empty when the order has no shipping detail. Otherwise it is the
            // caller's label, or Regular when no label is given. This local value shadows the
            // shipping parameter.
            val shipping = if (order?.shippingDetail != null) shipping ?: "Regular" else ""
            bundle.putString("shipping_type", shipping)

            bundle.putString("merchant", order?.merchantName ?: "")
            bundle.putString("program_name", order?.programName ?: "")

            return bundle
        }

        /**
         * Fee names fall back to "-" so both lists stay aligned. Each value is multiplied by
         * conversionRate and stored in string form, so one fee of 5000.0 at rate 1.0 gives
         * fee_value "[5000.0]".
         */
        fun feesBundle(
            fees: List<CreateOrderResponse.Fee>,
            conversionRate: Double,
        ): Bundle {
            val bundle = Bundle()
            val feeNameList = arrayListOf<String>()
            val feeValueList = arrayListOf<String>()
            fees.forEach { fee ->
                feeNameList.add(fee.name ?: "-")
                feeValueList.add((fee.value * conversionRate).toString())
            }
            bundle.putString("fee_name", feeNameList.toString())
            bundle.putString("fee_value", feeValueList.toString())
            return bundle
        }

        /**
         * Fills seven parallel lists with one entry per item. Price times conversionRate and the
         * quantity are stored as strings: price 12000.0 at rate 1.0 with quantity 2 adds "12000.0"
         * and "2".
         */
        fun orderItemsBundle(
            orders: List<CreateOrderResponse.OrderItem>,
            conversionRate: Double,
        ): Bundle {
            val bundle = Bundle()

            val variantNameList = arrayListOf<String>()
            val categoryNameList = arrayListOf<String>()
            val itemTypeList = arrayListOf<String>()
            val itemNameList = arrayListOf<String>()
            val variantPriceList = arrayListOf<String>()
            val itemQuantityList = arrayListOf<String>()
            val itemBrandList = arrayListOf<String>()

            orders.forEach { item ->
                variantNameList.add(item.variantName ?: "-")
                categoryNameList.add(item.categoryName ?: "-")
                itemTypeList.add(item.type ?: "-")
                itemNameList.add(item.name ?: "-")
                variantPriceList.add((item.price * conversionRate).toString())
                itemQuantityList.add(item.quantity.toString())

                val brand = item.brand
                // A blank brand counts as missing just like a null one, so an empty brand string
                // also falls back to the vendor brand.
                if (brand.isNullOrBlank().not()) {
                    itemBrandList.add(brand.orEmpty())
                } else {
                    // Fall back to the brand reported by the first vendor integration.
                    val vendor = item
                        .vendorResponse
                        ?.integrations
                        ?.firstOrNull()
                        ?.brand
                    itemBrandList.add(vendor ?: "-")
                }
            }

            bundle.putString("variant_name", variantNameList.toString())
            bundle.putString("category_name", categoryNameList.toString())
            bundle.putString("item_type", itemTypeList.toString())
            bundle.putString("item_name", itemNameList.toString())
            bundle.putString("variant_price", variantPriceList.toString())
            bundle.putString("item_quantity", itemQuantityList.toString())
            bundle.putString("item_brand", itemBrandList.toString())

            return bundle
        }

        /**
         * Questions and answers become two list strings in the same order. Both come from the same
         * input list, so they are either both empty or both non-empty. A null or empty input
         * writes both keys as empty strings.
         */
        fun surveyBundle(answer: List<SubmitPerkRequest.SurveyAnswers>?): Bundle {
            val bundle = Bundle()
            val questions = answer?.map { it.question }
            val answers = answer?.map { it.answer }
            if (questions.isNullOrEmpty().not() && answers.isNullOrEmpty().not()) {
                bundle.putString("question", questions.toString())
                bundle.putString("answer", answers.toString())
            } else {
                bundle.putString("question", "")
                bundle.putString("answer", "")
            }
            return bundle
        }

        /**
         * Missing values are stored as null rather than as empty strings. referralBundle uses
         * three of these same privilege keys but fills them with empty strings instead.
         */
        fun perkBundle(perks: JalleTro?): Bundle {
            val bundle = Bundle()
            bundle.putString("privilege_id", perks?.id)
            bundle.putString("privilege_program_name", perks?.programName)
            bundle.putString("survey_subject", perks?.surveySubject)
            bundle.putString("privilege_brand", perks?.brand)
            bundle.putString("privilege_reward_type", perks?.rewardType)
            bundle.putString("privilege_type", perks?.perkType)
            return bundle
        }

        fun referralBundle(perks: Referral?): Bundle {
            val bundle = Bundle()
            bundle.putString("privilege_program_name", perks?.programName ?: "")
            bundle.putString("privilege_brand", perks?.brand ?: "")
            bundle.putString("privilege_type", perks?.perkType ?: "")
            return bundle
        }

        /**
         * Produces the same three keys and defaults as subscriptionBundle, but reads them from a
         * SubscriptionProgram instead of a card subscription.
         */
        fun subscriptionProgramBundle(subscription: SubscriptionProgram?): Bundle {
            val bundle = Bundle()
            bundle.putDouble("subs_program_price", subscription?.price ?: 0.0)
            bundle.putString("subs_program_period_type", subscription?.periodType ?: "")
            bundle.putInt("subs_program_period_value", subscription?.periodValue ?: 0)
            return bundle
        }

        /**
         * Uses many of the same keys as orderBundle, but for a transaction record. Here
         * merchant_id is an Int that defaults to 0 rather than a string, and variant_price is a
         * list of Doubles rather than strings.
         */
        fun transactionBundle(trx: TransactionDetailV2?): Bundle {
            val bundle = Bundle()

            bundle.putString("order_date", trx?.trxHeaderDetail?.date ?: "")
            bundle.putString("order_number", trx?.trxHeaderDetail?.trxNo ?: "")

            bundle.putInt("merchant_id", trx?.programInfo?.merchantId ?: 0)
            bundle.putString("program_name", trx?.programInfo?.programName ?: "")
            bundle.putString("program_id", trx?.programInfo?.programId ?: "")
            bundle.putString("card_number", trx?.programInfo?.cardNumber ?: "")
            bundle.putString("merchant", trx?.programInfo?.merchantName ?: "")
            bundle.putString("transaction_type", trx?.trxHeaderDetail?.rawTrxType ?: "")

            val paymentTypeList = arrayListOf<String?>()
            val paymentAmountList = arrayListOf<Double>()
            val paymentNameList = arrayListOf<String?>()
            // A null transaction or a null payment list leaves the payment lists empty, so those
            // keys are logged as "[]".
            val payments = trx?.paymentMethod ?: emptyList()
            val conversionRate = 1.0
            payments.forEach { payment ->
                paymentTypeList.add(payment.method)
                var amount = payment.amount ?: 0.0
                if (payment.method.equals("Wallet", ignoreCase = true)) {
                    amount = payment.amount ?: (payment.conversionRate.takeIf { it > 0 } ?: conversionRate) * 0.0
                }
                paymentAmountList.add(amount!!)
            }
            bundle.putString("payment_type", paymentTypeList.toString())
            bundle.putString("payment_amount", paymentAmountList.toString())
            bundle.putString("payment_name", paymentNameList.toString())

            val orders = trx?.items
            val variantNameList = arrayListOf<String>()
            val categoryNameList = arrayListOf<String>()
            val itemTypeList = arrayListOf<String>()
            val itemNameList = arrayListOf<String>()
            val variantPriceList = arrayListOf<Double>()
            val itemQuantityList = arrayListOf<String>()
            val itemBrandList = arrayListOf<String>()

            // When item.item is null, the entry still adds "-", 0.0 and the quantity text "null",
            // so every list keeps one slot per transaction item.
            orders?.forEach { item ->
                val orderItem = item.item
                variantNameList.add(orderItem?.variantName ?: "-")
                categoryNameList.add(orderItem?.category ?: "-")
                itemTypeList.add(orderItem?.type ?: "-")
                itemNameList.add(orderItem?.name ?: "-")
                variantPriceList.add(orderItem?.price ?: 0.0)
                itemQuantityList.add(orderItem?.quantity.toString())
                itemBrandList.add(orderItem?.brand ?: "-")
            }

            bundle.putString("variant_name", variantNameList.toString())
            bundle.putString("category_name", categoryNameList.toString())
            bundle.putString("item_type", itemTypeList.toString())
            bundle.putString("item_name", itemNameList.toString())
            bundle.putString("variant_price", variantPriceList.toString())
            bundle.putString("item_quantity", itemQuantityList.toString())
            bundle.putString("item_brand", itemBrandList.toString())

            return bundle
        }

        /**
         * Null users or fields become empty strings. Unlike setUser, this only builds parameters
         * and changes no user identity.
         */
        fun userBundle(data: RenewInfo?): Bundle {
            val bundle = Bundle()
            bundle.putString("name", data?.name ?: "")
            bundle.putString("unique_id", data?.uniqueId ?: "")
            bundle.putString("phone", data?.phone ?: "")
            bundle.putString("email", data?.email ?: "")
            return bundle
        }
    }

    /**
     * toString gives the text label for a selection. AllOffers and AllItems have fixed text, while
     * the target classes add a prefix to the name: OfferTarget("Promo") gives "Offer Promo", and a
     * null name gives "Offer null".
     */
    sealed class SelectionTarget {
        object AllOffers : SelectionTarget() {
            override fun toString(): String {
                return "All offer"
            }
        }

        class OfferTarget(private val name: String?) : SelectionTarget() {
            override fun toString(): String {
                return "Offer $name"
            }
        }

        object AllItems : SelectionTarget() {
            override fun toString(): String {
                return "All item"
            }
        }

        class ItemTarget(private val name: String?) : SelectionTarget() {
            override fun toString(): String {
                return "Item $name"
            }
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create a single tracker, which is then reused for every later call.
         */
        private val lazyInstance =
            lazy {
                AnalyticsTracker()
            }

        fun getInstance(): AnalyticsTracker = lazyInstance.value
    }
}
