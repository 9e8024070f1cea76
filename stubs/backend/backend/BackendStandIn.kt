// Stand-in for the app's own backend (the merchant-wallet API that app/network/MerchantWalletApi.kt
// declares, base URL from NativeHandler.getBaseUrl()) and for the S3 bucket that auth/AuthViewModel
// reads the server status from. None of the real backend can be had here. This one runs on
// localhost on okhttp's MockWebServer with a Dispatcher that computes every answer from the request
// and the state it keeps (merchant, users, OTPs sent, PINs, devices, sessions and tokens, cards and
// balances, card activations and customers, card details, vouchers, notifications, notification
// preferences, shipping addresses and regions, S3 objects). Its state starts from seed.json beside this file. An OTP "sent" by SMS or e-mail is
// written to the log (stdout by default), where a person trying the app reads it.
//
// Served (path prefix {path} = vN/merchant_wallets, as the app's default "v2/merchant_wallets"):
//   GET  v1/merchant_wallets/info        getMerchantInfo            (basic)
//   GET  {path}/is-locked                checkUserLocked            (basic)
//   POST {path}/otp/request              otpRequest                 (basic)
//   POST {path}/otp/login                loginUser                  (basic)
//   POST {path}/otp/register             registerUser               (basic)
//   POST {path}/pin/info                 pinInfo                    (basic)
//   POST {path}/pin/login                pinLogin                   (basic)
//   POST {path}/pin                      pinCreate                  (bearer)
//   PATCH {path}/pin, DELETE {path}/pin  pinChange, pinDelete       (bearer)
//   POST {path}/pin/check                pinCheck                   (bearer; a wrong PIN counts toward the lock)
//   POST {path}/qris/payment             qrisPayment                (bearer; the body's pin confirms it)
//   POST {path}/qris/link-account, POST {path}/qris/inquiry  linkQrisAccount, inquiryQris (bearer; a card whose menus hold SCAN_QRIS; a QR "QRIS:<merchant>:<city>[:<amount>]")
//   GET/PATCH {path}/profile             getUserProfile, updateUserProfile (bearer)
//   GET/PATCH {path}/customer            getCustomer, patchCustomer (bearer; the profile form's fields)
//   POST {path}/qr/scan                  scanReceipt                (bearer; each receipt earns its points once)
//   GET  {path}/terminals/{id}, POST {path}/qr/parse  checkTerminals, parseQrCashier (bearer; a cashier terminal by id or by its QR)
//   POST {path}/terminals/redeem-info    getRedeemInfoV2            (bearer; the card's balance to pay with)
//   POST {path}/qr/redeem                payCashier                 (bearer; the amount comes off the card the distributionId names)
//   GET  {path}/cards                    getCardList                (bearer)
//   GET  {path}/egifts                   getVoucherList             (bearer)
//   GET  {path}/egifts/count             getVouchersCount           (bearer)
//   GET  {path}/egifts/{mId}/{number}    getDranoToDetail           (bearer; mId is the merchant's "m-<id>")
//   GET  {path}/egifts/{master_id}       getVoucherStack            (bearer; the e-vouchers of one eGift master)
//   POST {path}/egifts/redemption        redeemDranoTo              (bearer; a terminal's cashier code approves it, once)
//   POST {path}/egifts/external-pair     getDranoToExternalCodes    (bearer)
//   DELETE {path}/egifts/deassociate/{id} deleteDranoTo             (bearer)
//   GET  {path}/notifications/unread-count getUnreadNotificationCount (bearer)
//   GET  {path}/notifications?page=&perPage=  getNotifications (bearer; the user's notifications)
//   PATCH {path}/notifications/{id}|all  updateReadNotification, updateReadAllNotification (bearer; marks read)
//   POST {path}/subscriptions/cancel     sendCancelSubscription     (bearer; subscriptionId is the card's id)
//   POST {path}/payments/check-key       paymentCheckKey            (bearer; a paid plan's processor and channels)
//   POST {path}/fees/get_fees            getSubscriptionFee         (bearer; the channel's fee)
//   POST {path}/subscriptions/pending    sendPendingSubscription    (bearer; an unpaid invoice on /xendit/invoices/{id}; paid by a card token)
//   POST {path}/subscriptions/payment-update subscriptionChangePayment (bearer; an active subscription paid by card: a new card token pays its renewals)
//   POST /v1/tokens                      StripeApi.createToken      (Stripe's stand-in; declines unless a test approved the card)
//   POST oauth/v2/accessToken, GET v2/me, POST v2/ugcPosts  LinkedInApi (LinkedIn's stand-in, -Dlinkedin.url; a post as the code's member); GET perks/{id}  a perk's page
//   POST {path}/cards/activation         activationCard             (bearer)
//   POST {path}/cards                    addCard                    (bearer)
//   POST {path}/cards/scan               scanReferral               (bearer; a referral code's program: the member's card of it)
//   POST {path}/cards/{card_id}/customer postRegistrationCustomer   (bearer; card_id is the card's id or number)
//   PUT  {path}/cards/{card_id}/customer updateRegistrationCustomer (bearer)
//   POST {path}/wallets/move-group       moveWallets                (bearer; a card's or e-voucher's wallet id is its id)
//   POST {path}/wallets/deassociate      deleteWallets              (bearer)
//   GET  {path}/wallets/search?keyword=  searchCard                 (bearer; the user's cards and vouchers whose name or number holds it, the programs whose name does)
//   POST {path}/app/rating               rateApp                    (bearer)
//   GET  {path}/cards/find-by-number/{no} getCardDetailByNumber     (bearer; the card detail, with its menus)
//   GET  {path}/cards/{card_id}/loyalties|paid-membership|banners|transactions|egifts/histories
//        getCardLoyalty (points, their expiry, the level and the end of its cycle), getPaidMembershipInfo (the seed's paidMembership), cardPromotionBanner,
//        getCardTransactions, getDranotoTransactionV2 (the user's e-vouchers)  (bearer; card_id: id or number)
//   GET  {path}/transactions/{id}, {path}/orders/find-by-number/{no}  getTransactionDetail, getOrderDetailV2 (bearer; a store transaction, an e-voucher's entry "egift-<voucher id>", an order)
//   GET  {path}/subscriptions/{card_id}  getCardSubscription        (bearer; with the seed's dailyRewards, each claimed or not)
//   POST {path}/subscriptions/claim      jallaVo (ClaimRewardRequest) (bearer; a daily reward becomes an e-voucher of the card, once)
//   GET  {path}/cards/{card_id}/egifts   getCardDranoTo             (bearer; the e-vouchers claimed on the card)
//   GET  {path}/open-memberships[/categories|/near-me|/{id}[/form]], POST {path}/open-memberships/{id}
//        getPrireTraCategoryList, getMembershipList, prireTraNearMe, getMembershipDetailV2, getMembershipDetailForm,
//        postMembershipDetailForm (bearer; the seed's programs; joining one adds its card to the wallet)
//   GET  {path}/stores, {path}/stores/nearby  getStores, getStoresNearbyV2 (bearer; the seed's stores of a distributor, nearest first)
//   GET  {path}/app/feature-eligibilities getFeatureEligibilityList (bearer)
//   GET  {path}/in-app-notifications?cardId= getInAppNotifications  (bearer; the card's in-app messages, each with a picture: its own imageUrl, else one served here)
//   POST {path}/settings                 getPolicyLink              (bearer)
//   GET  {path}/orders/current-orders    getCurrentOrder            (bearer; the card's orders not completed)
//   POST {path}/orders/shippings/track   trackOrder                 (bearer; an order's delivery history by courier and tracking number)
//   GET/POST {path}/addresses, PUT/DELETE {path}/addresses/{id}  the member's shipping addresses (bearer)
//   GET  {path}/countries[/{id}/provinces[/{id}/cities[/{id}/suburbs[/{id}/areas]]] | /{id}/listCities]  getCountry, getProvinces, getCities, getSuburbs, getAreas (bearer)
//   POST {path}/cards/{card_id}/channel-incentives/mission-activities/init  postMissionActivityInit (bearer)
//   GET  {path}/cards/{card_id}/channel-incentives/mission-activities[/{id}[/challenges/{task}]]  getMissionActivityList,
//        getMissionActivityDetail, getTaskChallenge; POST .../challenges/{task}/submit  submitTask (bearer; the card's
//        missions from the seed, each task's answer kept and pending review)
//   GET  {path}/cards/{card_id}/perks[/{perk_id}], {path}/cards/{card_id}/perk-referrals, {path}/cards/{perk_id}/count-referral
//        getPerkList, getJalleTro, getReferralList, getReferralCount (bearer; the card's perks from the seed, a referral's friends counted by status)
//   GET  {path}/cards/{card_id}/channel-incentives/missions[/cycles|/periods[/active-today]]  getMissionList, getMissionCycles, getMissionPeriod,
//        getMissionActivePeriod (bearer; the card's targets from the seed by cycle and period)
//   GET  {path}/cards/{id}/ambassador, GET {path}/ambassadors/{id}[/sale-histories], POST {path}/ambassadors/{id}[/item/{itemId}]/share,
//        POST {path}/ambassadors/share-tracker  a card's sell-items (ambassador) program, its items and sales; shares kept (bearer)
//   GET  s3/<bucket>/<key>, PUT s3/<bucket>/<key>  the S3 objects (the AWS stand-in under stubs/android)
//   GET  v1/notification-preferences/{customerID}  getNotificationPreferences (notification basic)
//   PUT  v1/notification-preferences/{customerID}  putNotificationPreferences (notification basic)
//   GET  maps/api/place/autocomplete/json?input=, maps/api/geocode/json?place_id=|latlng=  Google's place search and
//        geocoding (the Places SDK stand-in and GoogleMapsApi, pointed here by -Dmaps.url): the seed's places
// Refusals answer with the status code and error body the app parses (ErrorResponse: "message", and
// "error": {"message": {"text"}, "data": {"remainingAttempts", "email", "phoneNumber"}}).
//
// Start by hand: run backend.BackendStandInKt's main with the test class path (port argument, 8080
// by default), then start the app with -Dbackend.url=http://127.0.0.1:8080/ (and -Dstripe.url and -Dmaps.url, the same, for Stripe and Google maps).
package backend

import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.LeadGenerationShareRequest
import com.eldarel.common.model.network.request.SharePlatformTrackerRequest
import com.eldarel.common.model.network.request.LoginWalletRequest
import com.eldarel.common.model.network.request.PatchCustomerRequest
import com.eldarel.common.model.network.request.PinChangeRequest
import com.eldarel.common.model.network.request.PinCheckRequest
import com.eldarel.common.model.network.request.PinCreateRequest
import com.eldarel.common.model.network.request.PinInfoRequest
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.request.PolicyLinkRequest
import com.eldarel.common.model.network.request.QrScanRequest
import com.eldarel.common.model.network.request.RequestAddCard
import com.eldarel.common.model.network.request.RequestScanReferral
import com.eldarel.common.model.network.request.RequestCardActivation
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestRateApp
import com.eldarel.common.model.network.request.RequestDranoToExternalPair
import com.eldarel.common.model.network.request.RequestRedeemVoucher
import com.eldarel.common.model.network.request.QRParseRequest
import com.eldarel.common.model.network.request.RedeemCashierRequest
import com.eldarel.common.model.network.request.RedeemInfoRequest
import com.eldarel.common.model.network.request.RequestShippingAddress
import com.eldarel.common.model.network.request.UsersProfileRequest
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.request.RequestPutNotificationPreferences
import com.eldarel.common.model.network.request.StoreRatingRequest
import com.eldarel.common.model.network.request.TrackOrderRequest
import com.eldarel.common.model.network.request.SubscriptionCancelRequest
import com.eldarel.common.model.network.request.JallaVoRequest
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.wallet.ui.home.detail.perk.datasource.request.LinkedinShareRequest
import com.eldarel.common.model.network.request.SubmitTaskRequest
import com.eldarel.common.model.network.request.VendorInquiryRequest
import com.eldarel.common.model.network.request.BuybackRequest
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.request.OrdersVoucherCheckRequest
import com.eldarel.common.model.network.request.OrdersVoucherListRequest
import com.eldarel.common.model.network.request.CheckKeyRequest
import com.eldarel.common.model.network.request.ClaimRewardRequest
import com.eldarel.common.model.network.request.FeesRequest
import com.eldarel.common.model.network.request.RequestSubscriptionPending
import com.eldarel.common.model.network.request.RequestSubscriptionChangePayment
import com.eldarel.common.model.network.request.CheckEWalletRequest
import com.eldarel.common.model.network.request.CheckGarudaMilesMemberRequest
import com.eldarel.common.model.network.response.ResponseSearchCard
import com.eldarel.common.model.network.request.WalletCheckRequest
import com.eldarel.common.model.network.response.CheckLockResponse
import com.eldarel.common.model.network.response.CustomerResponse
import com.eldarel.common.model.network.response.ListShippingAddressResponse
import com.eldarel.common.model.network.response.MerchantInfoResponse
import com.eldarel.common.model.network.response.PinCheckResponse
import com.eldarel.common.model.network.response.PinCreateResponse
import com.eldarel.common.model.network.response.PinDeleteResponse
import com.eldarel.common.model.network.response.PinInfoResponse
import com.eldarel.common.model.network.response.PinLoginResponse
import com.eldarel.common.model.network.response.QrisPaymentResponse
import com.eldarel.common.model.network.response.ResponseGetNotificationPreferences
import com.eldarel.common.model.network.response.ResponseV2
import com.eldarel.common.model.network.response.ResponseVoucherCount
import com.eldarel.common.model.network.response.UnreadNotificationResponse
import com.eldarel.common.model.network.response.WalletCheckResponse
import com.eldarel.wallet.model.TadaCurrency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.io.PrintStream
import java.net.InetAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

class BackendStandIn(
    seed: JsonObject = loadSeed(),
    private val log: PrintStream = System.out,
    private val clock: () -> Instant = { Instant.now() },
) {
    // The same settings as the app's own Json (app/di/AppModules.kt `json`).
    val json = Json(Json.Default) {
        explicitNulls = false
        ignoreUnknownKeys = true
        isLenient = true
    }

    class Card(
        val id: String, val no: String, val programName: String, val productType: String,
        var status: String, var balance: Long, val currency: String, var archived: Boolean,
        val subscription: Subscription? = null,
        var registered: Boolean = true, var customer: CustomerFormRequest? = null,
        /** The card's menus, point expiry, levels, banners, transactions and orders, as the seed gives them. */
        val extra: JsonObject = JsonObject(emptyMap()),
    )

    /** A card's paid subscription; autoRenew is the recurring charge that a cancel stops; past its expiry it has ended; cardToken, where paid by credit card, the card its renewals charge. */
    class Subscription(val no: String, var autoRenew: Boolean, var expiry: String? = null, var cardToken: String? = null)

    class Voucher(
        val id: String, val code: String, val name: String, val expiredAt: String,
        var used: Boolean, var archived: Boolean,
        /** The eGift master (a stack of the same eGift), its terms, and the partner codes a redeemed one pairs with. */
        val masterId: String = id, val terms: String? = null, val externalCodes: List<String> = emptyList(), var usedAt: String? = null,
        /** Whether its partner codes were paired (external-pair); the detail lists them only then. */
        var paired: Boolean = false,
        /** The card whose daily reward it was claimed from (claimReward); none for the seed's. */
        val cardId: String? = null,
        /** When the member got it: the seed's, or the claim's time. */
        val createdAt: String? = null,
    )

    /** A store's cashier terminal: its id (typed in), the code its QR holds, and the cashier code that approves a redemption. */
    class Terminal(val id: String, val qrCode: String, val brand: String, val location: String, val cashierCode: String)

    class Notification(val id: String, val title: String, val body: String, var read: Boolean, val link: String? = null)

    class User(
        val id: String, var name: String?, var email: String?, var countryCode: String?, var phoneNumber: String?,
        var pin: String?, val devices: MutableSet<String>, val cards: MutableList<Card>,
        val vouchers: MutableList<Voucher>, val notifications: MutableList<Notification>,
        var failedPins: Int = 0, var lockedUntil: Instant? = null, var pendingReview: Boolean = false,
        /** The profile form's other answers (birthday, custom fields), by key. */
        val details: MutableMap<String, String> = mutableMapOf(),
        val addresses: MutableList<ListShippingAddressResponse.Address> = mutableListOf(),
    )

    /** An OTP sent to [target] (an e-mail address or +<country><number>). */
    class Otp(val target: String, val code: String, val sessId: String, val expiresAt: Instant, var attemptsLeft: Int)

    class Session(val token: String, val userId: String, val deviceId: String?, val expiresAt: Instant)

    private val lock = Any()
    private val random = SecureRandom()

    private val basicAuth: String = seed.str("basicAuth") ?: Credentials.basic("placeholder-app", "placeholder-secret")
    /** The notification-preference service's own credential (NativeHandler.getNotificationPrefBasic). */
    private val notificationPrefAuth: String =
        seed.str("notificationPrefBasicAuth") ?: Credentials.basic("placeholder-notification", "placeholder-secret")
    private val server = seed.obj("server")
    var serverStatus: String = server?.str("status") ?: "ONLINE"
    private val appVersion: String = server?.str("appVersion") ?: "1.0"
    private val statusBucket: String = server?.str("statusBucket") ?: "S3bucket"
    private val statusKey: String = server?.str("statusKey") ?: "env"
    private val otpLength = seed.obj("otp")?.intOr("length", 6) ?: 6
    private val otpTtlSeconds = seed.obj("otp")?.intOr("ttlSeconds", 300) ?: 300
    private val otpMaxAttempts = seed.obj("otp")?.intOr("maxAttempts", 3) ?: 3
    private val lockMinutes = seed.obj("otp")?.intOr("lockMinutes", 30) ?: 30
    private val pinLength = seed.obj("pin")?.intOr("length", 6) ?: 6
    private val pinMaxAttempts = seed.obj("pin")?.intOr("maxAttempts", 3) ?: 3
    private val sessionSeconds = seed.intOr("sessionSeconds", 86400)
    /** Countries, each with its provinces, each with its cities (id, name). */
    private val regions: List<JsonObject> = seed["regions"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** Where a number or e-mail no member has registers, when the merchant signs new members up on the web. */
    private val registrationUrl: String? = seed.str("registrationUrl")
    private val merchant: MerchantInfoResponse = json.decodeFromJsonElement(
        MerchantInfoResponse.serializer(), merchantJson(requireNotNull(seed.obj("merchant")) { "seed has no merchant" })
    )

    /** Membership programs a member can join (id, name, categoryId, cardPrefix, fields...), and their categories. */
    private val programs: List<JsonObject> = seed["programs"]?.jsonArray.orEmpty().map { it.jsonObject }
    private val programCategories: List<JsonObject> = seed["programCategories"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** Stores (id, name, address, province, distributorId, lat, long, isActive); a program's distributors sell its cards. */
    private val stores: List<JsonObject> = seed["stores"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** Places that Google's stand-in finds (placeId, name, address, types, lat, lng, components: address component type to name). */
    private val places: List<JsonObject> = seed["places"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** Electricity meters (number, name, rates, power) that the vendor inquiry knows; any other number is refused. */
    private val meters: List<JsonObject> = seed["meters"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** Postpaid bills (number, itemId, name, period, amount) that the vendor inquiry answers for a postpaid item. */
    private val bills: List<JsonObject> = seed["bills"]?.jsonArray.orEmpty().map { it.jsonObject }
    /** The admin fee an order pays for each unit (orderFees.admin). */
    private val adminFee: Double = seed.obj("orderFees")?.str("admin")?.toDouble() ?: 0.0
    /** A partner program's members (garudaMilesMember, msg, status, balance, homeBase) that the member check knows. */
    private val partnerMembers: List<JsonObject> = seed["partnerMembers"]?.jsonArray.orEmpty().map { it.jsonObject }
    private val catalog = seed.obj("catalog")
    private val shopItems: List<JsonObject> = catalog?.get("items")?.jsonArray.orEmpty().map { it.jsonObject }
    /** The shop's items and the top-up items (phone credit, electricity tokens), which the catalog opens by their type. */
    private val catalogItems: List<JsonObject> = shopItems + catalog?.get("topUpItems")?.jsonArray.orEmpty().map { it.jsonObject }
    /** The shop's promo vouchers (code, type, discount, minimums...), each for the stores it names or for all. */
    private val shopVouchers: List<JsonObject> = catalog?.get("vouchers")?.jsonArray.orEmpty().map { it.jsonObject }
    /** A catalog order's payment channels: the merchant's (check-key by merchant) and those redeem info allows (by type, with their name). */
    private val catalogPayments = catalog?.obj("payments")
    /** Units left of each catalog variant (by id); orders take from it. */
    val catalogStock: MutableMap<String, Int> = catalogItems.flatMap { it.variants() }.associate { it.str("id")!! to it.intOr("stock", 0) }.toMutableMap()

    val terminals: List<Terminal> = seed["terminals"]?.jsonArray.orEmpty().map { it.jsonObject }.map {
        Terminal(it.str("id")!!, it.str("qrCode")!!, it.str("brand").orEmpty(), it.str("location").orEmpty(), it.str("cashierCode")!!)
    }
    val users: MutableList<User> = seed["users"]?.jsonArray.orEmpty().map { userFrom(it.jsonObject) }.toMutableList()
    /** Outstanding OTPs by target; a newer request replaces the older code. */
    val otps = mutableMapOf<String, Otp>()
    /** Every OTP sent, oldest first, as an SMS log would keep them. */
    val sentOtps = mutableListOf<Otp>()
    val sessions = mutableMapOf<String, Session>()
    /** Lock of a device after too many wrong OTPs, by x-vnd-app-device-id. */
    val lockedDevices = mutableMapOf<String, Instant>()
    val s3Objects = mutableMapOf<String, ByteArray>()
    /** Numbers of cards activated before any wallet holds them (activationCard, then addCard). */
    val activatedCards = mutableSetOf<String>()
    /** Receipt ids already scanned for points (scanReceipt). */
    val scannedReceipts = mutableSetOf<String>()
    /** Perks claimed (submitPerk), by "userId/perkId": each claim's id, date, status and answers, oldest first. */
    val perkClaims = mutableMapOf<String, MutableList<JsonObject>>()
    /** LinkedIn's stand-in: the members signed in, by access token, and the posts they published, oldest first. */
    val linkedInTokens = mutableMapOf<String, String>()
    val linkedInPosts = mutableListOf<LinkedinShareRequest>()
    /** Purchases claimed for points (jallaVo), as "location/transactionNo". */
    val claimedTransactions = mutableSetOf<String>()
    /** Daily subscription rewards claimed (claimReward), as "cardId/rewardId". */
    val claimedRewards = mutableSetOf<String>()


    /** Mission task answers sent (submitTask), by "userId/cardId/missionId/taskId"; each waits for review ("pending"). */
    val taskAnswers = mutableMapOf<String, List<SubmitTaskRequest.Submission>>()
    /** Offers shared (postShareLeadGenerations): "cardId/programId/itemId" (itemId empty for the whole program), oldest first. */
    val leadShares = mutableListOf<String>()
    /** Sell-items shares (shareAmbassador, shareItemAmbassador): "cardId/ambassadorId/itemId" (itemId empty for all); tracked platforms (postTrackAmbassador). */
    val ambassadorShares = mutableListOf<String>()
    val ambassadorTracks = mutableListOf<String>()
    /** Paid-membership payments sent (sendPendingSubscription), each unpaid until its processor's invoice is paid, or paid by the card token it came with. */
    val subscriptionPayments = mutableListOf<SubscriptionPayment>()
    data class SubscriptionPayment(val id: String, val userId: String, val planId: String, val channel: String?, val amount: Double, var status: String = "unpaid", val token: String? = null)
    /** Card numbers Stripe's stand-in (POST /v1/tokens) gives a token for: none, unless a test adds one. */
    val stripeApproved = mutableSetOf<String>()
    /** App ratings sent (rateApp), by user id, in the order they came. */
    val appRatings = mutableListOf<Pair<String, RequestRateApp>>()
    /** Store ratings sent (storeRateTrx), by transaction id. */
    val storeRatings = mutableMapOf<String, StoreRatingRequest>()
    /**
     * Notification preferences by customerID: kind (deal, reward, survey) to campaign frequency. A kind
     * not stored reads as DEFAULT.
     */
    val notificationPreferences: MutableMap<String, MutableMap<String, String>> =
        seed.obj("notificationPreferences").orEmpty().mapValues { (_, p) ->
            p.jsonObject.mapValues { it.value.jsonPrimitive.content }.toMutableMap()
        }.toMutableMap()

    private val web = MockWebServer().apply { dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) {
            try {
                route(request)
            } catch (e: BadRequest) {
                error(400, e.message ?: "Bad request")
            } catch (e: Exception) {
                log.println("[backend] ${request.method} ${request.path} failed: $e")
                error(500, "Internal server error")
            }
        }
    } }

    /** Starts on localhost ([port] 0 takes a free one) and returns the base URL the app takes. */
    fun start(port: Int = 0): String {
        web.start(InetAddress.getByName("127.0.0.1"), port)
        val url = baseUrl()
        log.println("[backend] stand-in listening on $url")
        return url
    }

    fun baseUrl(): String = web.url("/").toString()

    fun shutdown() = web.shutdown()

    // ---- routing ----

    private class BadRequest(message: String) : Exception(message)

    private val pathPrefix = Regex("^/v\\d+/merchant_wallets/")
    private val cardCustomerRoute = Regex("^cards/([^/]+)/customer$")
    private val cardDetailRoute = Regex("^(cards/find-by-number|subscriptions|cards)/([^/]+)/?(loyalties|paid-membership|banners|transactions|egifts/histories|egifts|items)?$")
    private val catalogItemRoute = Regex("^catalogs/items/([^/]+)$")
    private val regionRoute = Regex("^countries(?:/([^/]+)/(listCities|provinces(?:/([^/]+)/cities(?:/([^/]+)/suburbs(?:/([^/]+)/areas)?)?)?))?$")
    private val addressRoute = Regex("^addresses/([^/]+)$")
    private val notificationRoute = Regex("^notifications/([^/]+)$")
    private val transactionRoute = Regex("^(transactions|orders/find-by-number)/([^/]+)$")
    private val voucherRoute = Regex("^egifts/([^/]+)/?([^/]*)$")
    private val terminalRoute = Regex("^terminals/([^/]+)$")
    private val perkRoute = Regex("^cards/([^/]+)/(perks|perk-referrals|count-referral|referrals|perk-categories)(?:/([^/]+)(/survey-answers(?:/([^/]+))?)?)?$")
    private val jallaVoRoute = Regex("^cards/([^/]+)/(claim|location)-external-transaction$")
    private val targetRoute = Regex("^cards/([^/]+)/channel-incentives/missions(?:/(cycles|periods|periods/active-today))?$")
    private val missionRoute = Regex("^cards/([^/]+)/channel-incentives/mission-activities(?:/([^/]+)(?:/challenges/([^/]+)(/submit)?)?)?$")
    private val membershipRoute = Regex("^open-memberships/([^/]+)(/form)?$")
    private val leadRoute = Regex("^lead-generations/([^/]+)/([^/]+)(/items)?$")
    private val ambassadorRoute = Regex("^(?:cards/([^/]+)/ambassador|ambassadors/([^/]+)(?:/(share|sale-histories)|/item/([^/]+)/(share))?)$")

    private fun route(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return error(400, "Bad request")
        val path = url.encodedPath
        val method = request.method ?: "GET"
        if (path.startsWith("/s3/")) return s3(method, path.removePrefix("/s3/"), request)
        // Item pictures (the ambassador items' images): one 1x1 PNG for every item.
        if (path.startsWith("/items/") && method == "GET") return MockResponse().setHeader("Content-Type", "image/png")
            .setBody(Buffer().write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")))
        if (path == "/v1/merchant_wallets/info" && method == "GET") return basic(request) { merchantInfo() }
        if (path.startsWith("/pay/")) return orders.firstOrNull { it.str("orderNumber") == path.substringAfterLast('/') }
            ?.let { MockResponse().setBody("<html><body>Order ${it.str("orderNumber")}: ${it.str("totalAmount")} ${it.str("status")}</body></html>") } ?: error(404, "Order not found")
        if (path.startsWith("/xendit/invoices/")) return subscriptionPayments.firstOrNull { it.id == path.substringAfterLast('/') }
            ?.let { MockResponse().setBody("<html><body>Invoice ${it.id}: ${it.amount} ${it.status}</body></html>") } ?: error(404, "Invoice not found")
        if (path == "/v1/tokens" && method == "POST") return stripeToken(request)
        if (path.startsWith(NOTIFICATION_PREF_PATH)) return notificationPref(method, path.removePrefix(NOTIFICATION_PREF_PATH), request)
        if (path.startsWith("/maps/api/") && method == "GET") return maps(path.removePrefix("/maps/api/"), request)
        if (path.startsWith("/perks/") && method == "GET") return perkPage(path.removePrefix("/perks/"))
        if (path in listOf("/oauth/v2/accessToken", "/v2/me", "/v2/ugcPosts")) return linkedIn(path, request)
        val prefix = pathPrefix.find(path) ?: return error(404, "Not found: $path")
        val route = path.substring(prefix.range.last + 1)
        return when ("$method $route") {
            "GET is-locked" -> basic(request) { isLocked(request) }
            "POST otp/request" -> basic(request) { otpRequest(request) }
            "POST otp/login" -> basic(request) { otpLogin(request, register = false) }
            "POST otp/register" -> basic(request) { otpLogin(request, register = true) }
            "POST pin/info" -> basic(request) { pinInfo(request) }
            "POST pin/login" -> basic(request) { pinLogin(request) }
            "POST pin" -> bearer(request) { pinCreate(request, it) }
            "PATCH pin" -> bearer(request) { pinChange(request, it) }
            "DELETE pin" -> bearer(request) { pinDelete(it) }
            "POST pin/check" -> bearer(request) { pinCheck(request, it) }
            "POST qris/payment" -> bearer(request) { qrisPayment(request, it) }
            "POST qris/link-account" -> bearer(request) { qrisLink(request, it) }
            "POST qris/inquiry" -> bearer(request) { qrisInquiry(request, it) }
            "POST orders" -> bearer(request) { createOrder(request, it) }
            "GET profile" -> bearer(request) { profile(it) }
            "PATCH profile" -> bearer(request) { updateProfile(request, it) }
            "GET customer" -> bearer(request) { customer(it) }
            "POST qr/scan" -> bearer(request) { scanReceipt(request, it) }
            "POST qr/parse" -> bearer(request) { u -> request.decode(QRParseRequest.serializer()).let { b -> terminalJson(u, terminals.firstOrNull { it.qrCode == b.code }, b.distributionId) } }
            "POST terminals/redeem-info" -> bearer(request) { redeemInfo(request, it) }
            "POST qr/redeem" -> bearer(request) { payCashier(request, it) }
            "PATCH customer" -> bearer(request) { patchCustomer(request, it) }
            "GET cards" -> bearer(request) { cards(request, it) }
            "GET egifts" -> bearer(request) { vouchers(request, it) }
            "GET egifts/count" -> bearer(request) { voucherCount(it) }
            "POST egifts/redemption" -> bearer(request) { redeemVoucher(request, it) }
            "POST egifts/external-pair" -> bearer(request) { externalCodes(request, it) }
            "GET notifications/unread-count" -> bearer(request) { unreadCount(it) }
            "GET notifications" -> bearer(request) { u -> okJson(buildJsonObject { put("data", JsonArray(page(request, u.notifications).map(::notificationJson))) }) }
            "POST subscriptions/cancel" -> bearer(request) { cancelSubscription(request, it) }
            "POST subscriptions/claim" -> bearer(request) { claimReward(request, it) }
            "POST cards/activation" -> bearer(request) { activateCard(request, it) }
            "POST cards" -> bearer(request) { addCard(request, it) }
            "POST cards/scan" -> bearer(request) { scanReferral(request, it) }
            "POST wallets/move-group" -> bearer(request) { moveWallets(request, it) }
            "POST wallets/deassociate" -> bearer(request) { deleteWallets(request, it) }
            "GET wallets/search" -> bearer(request) { searchCard(request, it) }
            "POST app/rating" -> bearer(request) { rateApp(request, it) }
            "GET app/feature-eligibilities" -> bearer(request) { featureEligibilities(it) }
            "GET in-app-notifications" -> bearer(request) { inAppNotifications(request, it) }
            "POST settings" -> bearer(request) { policyLinks(request) }
            "POST payments/check-key" -> bearer(request) { paymentChannels(request) }
            "POST fees/get_fees" -> bearer(request) { subscriptionFees(request) }
            "POST subscriptions/pending" -> bearer(request) { pendingSubscription(request, it) }
            "POST subscriptions/payment-update" -> bearer(request) { changeCardPayment(request, it) }
            "GET orders/current-orders" -> bearer(request) { currentOrders(request, it) }
            "POST orders/shippings/track" -> bearer(request) { trackOrder(request, it) }
            "POST stores/rating" -> bearer(request) { rateStore(request, it) }
            "GET open-memberships/categories" -> bearer(request) { okJson(buildJsonObject { put("data", JsonArray(programCategories)) }) }
            "GET open-memberships" -> bearer(request) { programList(request, it, nearMe = false) }
            "GET open-memberships/near-me" -> bearer(request) { programList(request, it, nearMe = true) }
            "GET stores", "GET stores/nearby" -> bearer(request) { storeList(request) }
            "GET addresses" -> bearer(request) { ok(ListShippingAddressResponse.serializer(), ListShippingAddressResponse(it.addresses.map { a -> a.copy(province = provinceName(a)) })) }
            "POST addresses" -> bearer(request) { saveAddress(request, it, null) }
            "POST vendors/inquiry" -> bearer(request) { vendorInquiry(request) }
            "POST vendors/garuda-miles" -> bearer(request) { partnerMember(request) }
            "POST vendors/check-ewallet-account" -> bearer(request) { eWalletAccount(request) }
            "POST transactions/create_buyback" -> bearer(request) { createBuyback(request, it) }
            "POST orders/fees" -> bearer(request) { orderFees(request) }
            "POST orders/shippings" -> bearer(request) { shippingOptions(request) }
            "POST orders/vouchers/list" -> bearer(request) { u -> request.decode(OrdersVoucherListRequest.serializer()).let { b -> shopVoucherList(u, b.cardId, b.storeId, b.code) } }
            "POST orders/vouchers/check" -> bearer(request) { u -> request.decode(OrdersVoucherCheckRequest.serializer()).let { b -> shopVoucherCheck(u, b.cardId, b.storeId) } }
            "GET catalogs/categories" -> bearer(request) { okJson(buildJsonObject { put("data", JsonArray(catalog?.get("categories")?.jsonArray.orEmpty())) }) }
            "GET catalogs/items" -> bearer(request) { catalogItemList(request) }
            "GET stores/shop-catalog" -> bearer(request) { shopCatalogStores(request) }
            else -> regionRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { match ->
                bearer(request) { regionList(match.groupValues[1], match.groupValues[2], match.groupValues[3], match.groupValues[4], match.groupValues[5]) }
            } ?: addressRoute.matchEntire(route)?.takeIf { method == "PUT" || method == "DELETE" }?.let { match ->
                bearer(request) { if (method == "PUT") saveAddress(request, it, match.groupValues[1]) else removeAddress(it, match.groupValues[1]) }
            } ?: notificationRoute.matchEntire(route)?.takeIf { method == "PATCH" }?.let { match ->
                bearer(request) { markRead(it, match.groupValues[1]) }
            } ?: transactionRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { match ->
                bearer(request) { if (match.groupValues[1] == "transactions") transactionDetail(it, match.groupValues[2]) else orderDetail(it, match.groupValues[2]) }
            } ?: terminalRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { match ->
                bearer(request) { u -> terminalJson(u, terminals.firstOrNull { it.id.equals(match.groupValues[1], true) }, request.query("cardId")) }
            } ?: voucherRoute.matchEntire(route)?.takeIf { method == "GET" || method == "DELETE" }?.let { match ->
                bearer(request) { u -> when {
                    method == "DELETE" && match.groupValues[1] == "deassociate" -> removeVoucher(u, match.groupValues[2])
                    method == "GET" && match.groupValues[2].isNotEmpty() -> voucherDetail(u, match.groupValues[1], match.groupValues[2])
                    method == "GET" -> voucherStack(request, u, match.groupValues[1])
                    else -> error(404, "Not found: $method $path")
                } }
            } ?: membershipRoute.matchEntire(route)?.takeIf { method == "GET" || (method == "POST" && it.groupValues[2].isEmpty()) }?.let { match ->
                bearer(request) { u -> when {
                    method == "POST" -> joinProgram(request, u, match.groupValues[1])
                    match.groupValues[2].isEmpty() -> programDetail(u, match.groupValues[1])
                    else -> programForm(match.groupValues[1])
                } }
            } ?: cardCustomerRoute.matchEntire(route)?.takeIf { method == "POST" || method == "PUT" }?.let { match ->
                bearer(request) { registerCustomer(request, it, match.groupValues[1], update = method == "PUT") }
            } ?: ambassadorRoute.matchEntire(route)?.let { m ->
                bearer(request) { ambassador(request, it, method, m.groupValues[1].ifEmpty { m.groupValues[2] }, m.groupValues[3].ifEmpty { m.groupValues[5] }, m.groupValues[4]) }
            } ?: leadRoute.matchEntire(route)?.let { m ->
                bearer(request) { leadGenerations(request, it, method, m.groupValues[1], m.groupValues[2], m.groupValues[3].isNotEmpty()) }
            } ?: perkRoute.matchEntire(route)?.takeIf { method == "GET" || (method == "POST" && it.groupValues[4].isEmpty()) }?.let { m ->
                bearer(request) { if (method == "POST") submitPerk(request, it, m.groupValues[1], m.groupValues[3]) else if (m.groupValues[4].isNotEmpty()) perkAnswers(it, m.groupValues[3], m.groupValues[5]) else perks(request, it, m.groupValues[1], m.groupValues[2], m.groupValues[3]) }
            } ?: jallaVoRoute.matchEntire(route)?.takeIf { method == if (it.groupValues[2] == "claim") "POST" else "GET" }?.let { m ->
                bearer(request) { jallaVo(request, it, m.groupValues[1], claim = m.groupValues[2] == "claim") }
            } ?: missionRoute.matchEntire(route)?.let { m ->
                bearer(request) { missions(request, it, method, m.groupValues[1], m.groupValues[2], m.groupValues[3], m.groupValues[4].isNotEmpty()) }
            } ?: targetRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { m ->
                bearer(request) { targets(request, it, m.groupValues[1], m.groupValues[2]) }
            } ?: catalogItemRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { match ->
                bearer(request) { catalogItemDetail(match.groupValues[1]) }
            } ?: cardDetailRoute.matchEntire(route)?.takeIf { method == "GET" }?.let { match ->
                bearer(request) { cardDetailPart(request, it, match.groupValues[1], match.groupValues[2], match.groupValues[3]) }
            } ?: error(404, "Not found: $method $path")
        }
    }

    private fun basic(request: RecordedRequest, credential: String = basicAuth, handle: () -> MockResponse): MockResponse =
        if (request.getHeader("Authorization") == credential) handle() else error(401, "Unauthorized: invalid basic credential")

    private fun bearer(request: RecordedRequest, handle: (User) -> MockResponse): MockResponse {
        val header = request.getHeader("Authorization").orEmpty()
        if (!header.startsWith("Bearer ", ignoreCase = true)) return error(401, "Missing access token")
        val session = sessions[header.substring(7).trim()]
        if (session == null || session.expiresAt.isBefore(clock())) return error(401, "Invalid or expired access token")
        val user = users.firstOrNull { it.id == session.userId } ?: return error(401, "Invalid access token")
        return handle(user)
    }

    // ---- endpoints ----

    private fun merchantInfo() = ok(MerchantInfoResponse.serializer(), merchant)

    private fun isLocked(request: RecordedRequest): MockResponse {
        val now = clock()
        val device = request.getHeader("x-vnd-app-device-id")
        val until = device?.let { lockedDevices[it] }?.takeIf { it.isAfter(now) }
        val data = CheckLockResponse.Data(
            isLocked = until != null,
            lockedUntil = until?.toString(),
            currentTime = now.toString(),
            message = until?.let { "account is locked until $it" },
        )
        return ok(CheckLockResponse.serializer(), CheckLockResponse(data))
    }

    private fun otpRequest(request: RecordedRequest): MockResponse {
        val body = request.decode(WalletCheckRequest.serializer())
        val target = targetOf(body.email, body.countryCode, body.phoneNumber)
        if (body.merchantId != null && body.merchantId != merchant.id) throw BadRequest("Unknown merchant ${body.merchantId}")
        val user = findUser(body.email, body.countryCode, body.phoneNumber)
        lockRefusal(request, user)?.let { return it }
        // A member under review is told so by e-mail; a newcomer registers on the web where the merchant says.
        if (user?.pendingReview == true) return ok(WalletCheckResponse.serializer(), WalletCheckResponse(email = user.email, action = "email"))
        if (user == null && registrationUrl != null) return ok(WalletCheckResponse.serializer(), WalletCheckResponse(action = "url", url = registrationUrl))
        val code = (1..otpLength).joinToString("") { random.nextInt(10).toString() }
        val otp = Otp(target, code, body.sessId ?: UUID.randomUUID().toString(), clock().plusSeconds(otpTtlSeconds.toLong()), otpMaxAttempts)
        otps[target] = otp
        sentOtps += otp
        val channel = if (body.email.isNullOrBlank()) body.senderType ?: "sms" else "e-mail"
        val label = mapOf("sms" to "SMS", "whatsapp" to "WhatsApp", "e-mail" to "E-mail")[channel] ?: channel
        log.println("[backend] $label to $target: your verification code is $code (valid ${otpTtlSeconds / 60} min)")
        return ok(
            WalletCheckResponse.serializer(), WalletCheckResponse(
                email = body.email, sessId = otp.sessId, senderType = channel,
                countryCode = body.countryCode, merchantId = merchant.id, isRegister = user == null
            )
        )
    }

    private fun otpLogin(request: RecordedRequest, register: Boolean): MockResponse {
        val body = request.decode(LoginWalletRequest.serializer())
        val target = targetOf(body.email, body.countryCode, body.phoneNumber)
        if (body.merchantId != null && body.merchantId != merchant.id.toString()) throw BadRequest("Unknown merchant ${body.merchantId}")
        var user = findUser(body.email, body.countryCode, body.phoneNumber)
        lockRefusal(request, user)?.let { return it }
        val otp = otps[target] ?: throw BadRequest("No verification code was requested for $target")
        val now = clock()
        if (otp.expiresAt.isBefore(now)) {
            otps.remove(target)
            throw BadRequest("Verification code expired")
        }
        if (otp.code != body.companyToken) {
            otp.attemptsLeft--
            if (otp.attemptsLeft <= 0) {
                otps.remove(target)
                val until = now.plus(lockMinutes.toLong(), ChronoUnit.MINUTES)
                user?.lockedUntil = until
                deviceOf(request, body.deviceId)?.let { lockedDevices[it] = until }
                log.println("[backend] $target locked until $until after $otpMaxAttempts wrong codes")
            }
            return refusal(400, "Invalid verification code", otp.attemptsLeft.coerceAtLeast(0), body.email, body.phoneNumber)
        }
        if (register && user != null) throw BadRequest("User already registered")
        if (!register && user == null) throw BadRequest("User not registered")
        otps.remove(target)
        if (user == null) {
            user = User(
                id = "u-" + UUID.randomUUID().toString().take(8), name = null, email = body.email,
                countryCode = body.countryCode?.trimStart('+'), phoneNumber = body.phoneNumber?.filter(Char::isDigit),
                pin = null, devices = mutableSetOf(), cards = mutableListOf(), vouchers = mutableListOf(),
                notifications = mutableListOf()
            )
            users += user
            log.println("[backend] registered ${user.id} ($target)")
        }
        val device = deviceOf(request, body.deviceId)
        device?.let { user.devices += it }
        val session = openSession(user, device)
        val active = user.cards.filter { !it.archived }
        return okJson(buildJsonObject {
            put("access_token", session.token)
            put("expired_at", session.expiresAt.toString())
            put("expires_in", sessionSeconds)
            put("user", userJson(user))
            put("token_type", "Bearer")
            put("cardNumber", active.singleOrNull()?.no)
            put("isAlreadyHasCards", active.isNotEmpty())
        })
    }

    private fun pinInfo(request: RecordedRequest): MockResponse {
        val body = request.decode(PinInfoRequest.serializer())
        targetOf(body.email, body.country, body.phoneNumber)
        val user = findUser(body.email, body.country, body.phoneNumber)
        val device = request.getHeader("x-vnd-app-device-id")
        return ok(
            PinInfoResponse.serializer(), PinInfoResponse(
                isHavePin = user?.pin != null,
                isNewDevice = user == null || device == null || device !in user.devices,
                isNewUser = user == null
            )
        )
    }

    private fun pinLogin(request: RecordedRequest): MockResponse {
        val body = request.decode(PinLoginRequest.serializer())
        targetOf(body.email, body.countryCode, body.phoneNumber)
        val user = findUser(body.email, body.countryCode, body.phoneNumber) ?: throw BadRequest("User not registered")
        lockRefusal(request, user)?.let { return it }
        val pin = user.pin ?: throw BadRequest("PIN has not been created")
        if (pin != body.pin) return wrongPin(request, user)
        user.failedPins = 0
        val device = request.getHeader("x-vnd-app-device-id")
        val session = openSession(user, device)
        val active = user.cards.filter { !it.archived }
        return ok(
            PinLoginResponse.serializer(), PinLoginResponse(
                token = session.token, singleCard = active.singleOrNull()?.no, alreadyHasCards = active.isNotEmpty()
            )
        )
    }

    private fun pinCreate(request: RecordedRequest, user: User): MockResponse {
        val pin = requirePinFormat(request.decode(PinCreateRequest.serializer()).pin)
        val changed = user.pin != null
        user.pin = pin
        user.failedPins = 0
        return ok(PinCreateResponse.serializer(), PinCreateResponse(if (changed) "PIN updated" else "PIN created"))
    }

    /**
     * Counts a wrong PIN: the texts are the ones the PIN screen matches. The last allowed one locks the
     * member and the device (is-locked then tells until when).
     */
    private fun wrongPin(request: RecordedRequest, user: User): MockResponse {
        user.failedPins++
        val left = (pinMaxAttempts - user.failedPins).coerceAtLeast(0)
        if (left > 0) return refusal(400, "Invalid phone or PIN", left, user.email, user.phoneNumber)
        user.failedPins = 0
        val until = clock().plus(lockMinutes.toLong(), ChronoUnit.MINUTES)
        user.lockedUntil = until
        request.getHeader("x-vnd-app-device-id")?.let { lockedDevices[it] = until }
        log.println("[backend] ${user.id} locked until $until after $pinMaxAttempts wrong PINs")
        return refusal(400, "device is locked until $until", 0, user.email, user.phoneNumber)
    }

    private fun pinCheck(request: RecordedRequest, user: User): MockResponse {
        lockRefusal(request, user)?.let { return it }
        if (user.pin == null || request.decode(PinCheckRequest.serializer()).pin != user.pin) return wrongPin(request, user)
        user.failedPins = 0
        return ok(PinCheckResponse.serializer(), PinCheckResponse(isValid = true))
    }

    /** A new PIN is [pinLength] digits. */
    private fun requirePinFormat(pin: String?): String =
        pin?.takeIf { it.length == pinLength && it.all(Char::isDigit) } ?: throw BadRequest("PIN must be $pinLength digits")

    private fun pinChange(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(PinChangeRequest.serializer())
        lockRefusal(request, user)?.let { return it }
        if (user.pin == null || body.pin != user.pin) return wrongPin(request, user)
        user.pin = requirePinFormat(body.newPin)
        user.failedPins = 0
        return ok(PinCreateResponse.serializer(), PinCreateResponse("PIN updated"))
    }

    private fun pinDelete(user: User): MockResponse {
        if (user.pin == null) return error(404, "PIN has not been created")
        user.pin = null
        return ok(PinDeleteResponse.serializer(), PinDeleteResponse("PIN deleted"))
    }

    /** Pays [amount] from the member's card (by number or wallet id) once the body's pin matches. */
    private fun qrisPayment(request: RecordedRequest, user: User): MockResponse {
        val body = json.parseToJsonElement(request.body.readUtf8()).jsonObject
        lockRefusal(request, user)?.let { return it }
        if (user.pin == null || body.str("pin") != user.pin) return wrongPin(request, user)
        val card = user.cards.firstOrNull { it.no == body.str("cardNumber") || it.id == body.str("walletId") }
            ?: return error(404, "Card not found")
        val amount = body.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: throw BadRequest("amount is required")
        if (card.balance < amount) return error(422, "Insufficient balance")
        card.balance -= amount.toLong()
        user.failedPins = 0
        val id = "qris-" + UUID.randomUUID().toString().take(8)
        log.println("[backend] ${user.id} paid $amount by QRIS ${body.str("qrisCode")} from card ${card.no}")
        return ok(
            ResponseV2.serializer(QrisPaymentResponse.serializer()),
            ResponseV2(QrisPaymentResponse(id, body.str("qrisCode"), clock().toString(), amount))
        )
    }

    /** Orders placed (createOrder), each with the member's id; the next order number follows their count. */
    val orders = mutableListOf<JsonObject>()

    /**
     * A catalog order confirmed with the PIN: paid by points it takes the amount (or, when none is sent, the
     * items' total with the shipping fee sent or its courier's, less the promo voucher's discount) off the card named in the payment; a manual bank transfer
     * waits for the transfer of the amount (mixed with the card's part, the rest of that total) plus a unique code; another provider's
     * channel (alone, or mixed with the card's part for the rest) is paid on the page the order links. A paid order's e-voucher lines
     * issue their e-vouchers, and its electricity token gets its token.
     */
    private fun createOrder(request: RecordedRequest, user: User): MockResponse {
        val body = json.parseToJsonElement(request.body.readUtf8()).jsonObject
        lockRefusal(request, user)?.let { return it }
        val payment = body.obj("payment") ?: throw BadRequest("payment is required")
        val card = user.cards.firstOrNull { it.no == payment.str("cardNumber") } ?: return error(404, "Card not found")
        // Sent without the member's PIN (a channel alone), the card's own PIN, which its detail gives, confirms it.
        val cardPin = card.extra.str("pin")?.takeIf { body.str("pin") == null && payment.str("cardPin") == it }
        if (cardPin == null && (user.pin == null || body.str("pin") != user.pin)) return wrongPin(request, user)
        val items = body["items"]?.jsonArray.orEmpty().map { it.jsonObject }.ifEmpty { throw BadRequest("items are required") }
        // A point exchange's line names the partner member it goes to (itemExecNumber): an active one the member check knows.
        items.mapNotNull { it.str("itemExecNumber") }.firstOrNull { n -> partnerMembers.none { it.str("garudaMilesMember") == n && it.str("status") == "ACTIVE" } }
            ?.let { return error(422, "Member $it not found") }
        // A merchant courier's fee comes sent; another courier (the shipping sent) is priced as orders/shippings prices it.
        val shipping = body.obj("fee")?.str("shipping")?.toDouble() ?: body.obj("shipping")?.let { s ->
            couriers().firstOrNull { it.str("shippingMethod") == s.str("method") }?.let { courierPrice(it, items.sumOf { i -> i.intOr("quantity", 1) }) }
        } ?: 0.0
        // A shop's order (it names its store) is bought at the items' prices, a redemption at their points on a points card.
        val points = card.currency == "Points" && body.str("storeId") == null
        val due = orderTotal(items, points)?.let { it + shipping - voucherDiscount(body.obj("voucher"), items, points, shipping) }
        val amount = payment.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: due ?: throw BadRequest("amount is required")
        val others = payment["otherPayments"]?.jsonArray.orEmpty().mapNotNull { it.jsonObject.str("type") }
        val transfer = payment.str("type") == "manual_bank_transfer" || "manual_bank_transfer" in others
        // QRIS (alone, or for the rest of a wallet's part) waits for the scan of its code; a wallet's part is taken now.
        val qris = payment.str("type") == "qris" || "qris" in others
        // Another channel (a provider's, as a virtual account), alone or for the rest of the card's part, is paid on the page the order links.
        val web = !transfer && !qris && (payment.str("channel") != null || others.isNotEmpty())
        val channel = others.firstOrNull() ?: payment.str("type")
        val fromCard = payment.str("type") != "manual_bank_transfer" && payment.str("type") != "qris" && payment.str("channel") == null
        // Mixed with a transfer or a provider's channel, the card pays its part (the amount) now and the channel the rest of the total.
        val mixed = (transfer || web) && fromCard
        val transferAmount = if (mixed) (due ?: amount) - amount else amount
        val total = if (mixed) amount + transferAmount else amount
        if (fromCard && card.balance < amount) return error(422, "Insufficient balance")
        if (fromCard) card.balance -= amount.toLong()
        user.failedPins = 0
        val number = "ORD-%05d".format(orders.size + 1)
        val uniqueCode = if (transfer) (100 + orders.size).toDouble() else 0.0
        val quantity = items.sumOf { it.intOr("quantity", 1) }
        val paid = !transfer && !qris && !web
        val lines = items.map { i -> i to catalogItems.firstOrNull { it.str("id") == i.str("id") } }
        // A paid e-voucher line issues its e-vouchers to the member, one a unit, its item their eGift master.
        val issued = lines.map { (i, item) -> if (!paid || item?.str("type") != "egift") emptyList() else List(i.intOr("quantity", 1)) { n ->
            Voucher("v-$number-${n + 1}", "EV-${number.substringAfter('-')}-${n + 1}", item.str("name").orEmpty(),
                clock().plus(item.intOr("validDays", 30).toLong(), ChronoUnit.DAYS).toString(), used = false, archived = false,
                masterId = item.str("id")!!, terms = item.str("terms"), cardId = card.id, createdAt = clock().toString()).also { user.vouchers += it }
        } }
        // A point exchange line's partner units received (its exchangeAmount) for the points it costs.
        val exchanged = items.map { i -> i.str("exchangeAmount")?.toDoubleOrNull()?.let { it to (orderTotal(listOf(i), points) ?: amount) } }
        val order = buildJsonObject {
            put("orderNumber", number); put("status", if (paid) "paid" else "pending"); clock().toString().let { put("createdAt", it); put("date", it) }
            if (web) put("paymentUrl", "${baseUrl()}pay/$number")
            if (qris) put("tokenPayment", buildJsonObject { put("qrImageUrl", "https://example.test/qris/$number.png")
                put("expiredAt", clock().plusSeconds(900).atOffset(java.time.ZoneOffset.ofHours(7)).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))) })
            put("totalAmount", total + uniqueCode); put("programName", card.programName)
            if (transfer) put("instruction", "<p>Transfer the total payment to account 1234567890 (Bakmi) and write $number in the note.</p>")
            put("payments", buildJsonArray { add(buildJsonObject {
                put("type", if (transfer) "bank" else if (qris) "qris" else if (web) channel else "point"); put("name", if (transfer) "Bank transfer" else if (qris) "QRIS" else if (web) channel else card.currency)
                put("amount", transferAmount + uniqueCode); put("conversionRate", 1.0); put("currency", if (transfer || qris || web) "IDR" else card.currency)
                put("paymentType", if (mixed) channel else payment.str("type") ?: "point")
            })
                if (mixed) add(buildJsonObject { put("type", "point"); put("name", card.currency); put("amount", amount); put("conversionRate", 1.0); put("currency", card.currency); put("paymentType", payment.str("type")) })
            })
            put("items", JsonArray(lines.mapIndexed { n, (i, item) -> buildJsonObject {
                val name = item?.str("name") ?: i.str("id"); put("name", name); put("title", name); put("quantity", i.intOr("quantity", 1))
                put("variant", item?.variants()?.firstOrNull { it.str("id") == i.str("variantId") }?.str("name") ?: i.str("variantId"))
                put("price", total / quantity); put("amount", total / quantity * i.intOr("quantity", 1))
                // Its catalog type and category, the number it is for (the order's detail rows) and what the vendor gave (the detail's token, e-vouchers, units).
                put("type", item?.str("type")); item?.let { catalogCategory(it) }?.let { put("category", it.str("type")); put("categoryName", it.str("name")) }
                put("sku", i.str("itemExecNumber") ?: i.str("phone"))
                put("vendorResponse", buildJsonObject {
                    if (paid && item?.str("type") == "pln") put("attributes", buildJsonObject { put("Token", List(5) { "%04d".format(random.nextInt(10000)) }.joinToString("-")) })
                    put("integrationResponses", JsonArray(issued[n].map { v -> buildJsonObject { put("egift", buildJsonObject {
                        put("vendorName", merchantMId()); put("logo", v.code); put("voucherId", merchantMId()) }) } } +
                        listOfNotNull(exchanged[n]?.let { (units, _) -> buildJsonObject { put("price", units) } })))
                })
            } }))
            // The vendor's part of each line but a product's: the number it went to, the e-vouchers issued (as the result screen opens one:
            // voucherId its number, voucherCode the merchant's mId), a point exchange's units received and points paid.
            put("vendors", JsonArray(lines.mapIndexedNotNull { n, (i, item) -> item?.takeIf { it.str("type") != "item" }?.let { buildJsonObject {
                put("transaction", buildJsonObject { put("type", item.str("type")); put("status", if (paid) "success" else "pending"); put("quantity", i.intOr("quantity", 1))
                    put("adapterName", item.str("adapter")); put("phoneNumber", i.str("phone")) })
                put("integrationResponses", JsonArray(issued[n].map { v -> buildJsonObject { put("voucherId", v.code); put("voucherCode", merchantMId()) } } +
                    listOfNotNull(exchanged[n]?.let { (units, paidPoints) -> buildJsonObject { put("amount", units); put("points", paidPoints) } })))
            } } }))
            if (transfer) put("fees", buildJsonArray { add(buildJsonObject { put("code", "UNIQUE_CODE"); put("type", "UNIQUE_CODE"); put("party", "customer"); put("value", uniqueCode); put("amount", uniqueCode) }) })
            body["recipient"]?.let { put("recipient", it) }; body["voucher"]?.let { put("voucher", it) }
        }
        orders += JsonObject(order + ("userId" to JsonPrimitive(user.id)))
        log.println("[backend] ${user.id} ordered $number for $amount from card ${card.no}")
        return okJson(buildJsonObject { put("data", order) })
    }

    /**
     * An order paid from the card when the app sends no amount: its variants' prices (or their [points]), or a line's typed custom price, plus the admin fee, per unit;
     * a point exchange's line (exchangeAmount, the partner's units) costs its variant's price for each unit, with no fee.
     */
    private fun orderTotal(items: List<JsonObject>, points: Boolean, fees: Boolean = true): Double? = items.sumOf { i ->
        val variant = catalogItems.flatMap { it.variants() }.firstOrNull { it.str("id") == i.str("variantId") } ?: return null
        val price = i.str("customPrice")?.toDoubleOrNull() ?: variant.str(if (points) "pointsPrice" else "price")?.toDoubleOrNull() ?: return null
        i.str("exchangeAmount")?.toDoubleOrNull()?.let { return@sumOf price * it }
        (price + if (fees) adminFee else 0.0) * i.intOr("quantity", 1)
    }

    /** What the shop's promo [voucher] (by code) takes off, as the checkout counts it: a percent of the items (up to its maximum), or off the [shipping] fee. */
    private fun voucherDiscount(voucher: JsonObject?, items: List<JsonObject>, points: Boolean, shipping: Double): Double {
        val v = shopVouchers.firstOrNull { it.str("code") == voucher?.str("code") } ?: return 0.0
        val amount = v.str("amount")!!.toDouble()
        return when (v.str("discountType")) {
            "percent", "percent_other" -> minOf(amount * (orderTotal(items, points, fees = false) ?: 0.0) / 100, v.str("maxDiscount")?.toDouble() ?: Double.MAX_VALUE)
            "fixed" -> shipping
            else -> minOf(amount, shipping)
        }
    }

    /** Cards (by id) linked to the QRIS wallet; a linked card has its QRIS exchange. */
    private val qrisLinked = mutableSetOf<String>()

    private fun qrisCard(user: User, cardId: String?) = user.cards.firstOrNull { (it.id == cardId || it.no == cardId) && it.extra["menus"]?.jsonArray?.any { m -> m.jsonPrimitive.content == "SCAN_QRIS" } == true }

    private fun qrisLink(request: RecordedRequest, user: User): MockResponse {
        val card = qrisCard(user, json.parseToJsonElement(request.body.readUtf8()).jsonObject.str("cardId")) ?: return error(404, "Card not found")
        qrisLinked += card.id
        return okJson(buildJsonObject { put("success", true); put("message", "Linked") })
    }

    /** A QR "QRIS:<merchant>:<city>[:<amount>]" names the merchant, and a fixed amount when it has one. */
    private fun qrisInquiry(request: RecordedRequest, user: User): MockResponse {
        val body = json.parseToJsonElement(request.body.readUtf8()).jsonObject
        val card = qrisCard(user, body.str("cardId"))?.takeIf { it.id in qrisLinked } ?: return error(404, "Card not linked")
        val parts = body.str("qrisCode").orEmpty().split(':')
        if (parts.size < 3 || parts[0] != "QRIS") return error(422, "QR code not recognized")
        val fixed = parts.getOrNull(3)?.toDoubleOrNull()
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("qrisCode", body.str("qrisCode")); fixed?.let { put("amount", it); put("minAmount", it) }
            put("maxAmount", card.balance); put("adminFee", 0); put("fee", 0); put("serviceCharge", 0)
            put("dokuData", buildJsonObject { put("id", "doku-" + card.id); put("name", user.name) })
            put("merchant", buildJsonObject { put("name", parts[1]); put("city", parts[2]) })
        }) })
    }

    private fun profile(user: User) = okJson(buildJsonObject { put("data", userJson(user)) })

    /** The profile update: the fields sent replace the user's (a blank name is refused); birth, gender and nickname (the photo) go with the form's answers. */
    private fun updateProfile(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(UsersProfileRequest.serializer())
        if (body.name?.isBlank() == true) return error(422, "name is required")
        body.name?.let { user.name = it.trim() }
        body.email?.let { user.email = it.trim() }
        mapOf("birthday" to body.birth, "gender" to body.gender, "nickname" to body.nickname, "language" to body.language)
            .forEach { (k, v) -> if (v != null) user.details[k] = v }
        log.println("[backend] ${user.id} updated the profile")
        return profile(user)
    }

    /** The profile form: name (required), e-mail, birthday and a custom field, answered from the user. */
    private fun customer(user: User): MockResponse {
        val answers = mapOf("name" to user.name, "email" to user.email) + user.details
        return ok(CustomerResponse.serializer(), CustomerResponse(PROFILE_FIELDS.map { (name, type, required) ->
            CustomerResponse.Data(id = name, name = name, type = type, question = PROFILE_QUESTIONS[name], isRequired = required,
                isDisabled = false, answer = answers[name])
        }, success = true))
    }

    private fun patchCustomer(request: RecordedRequest, user: User): MockResponse {
        val patch = request.decode(ListSerializer(PatchCustomerRequest.serializer()))
        patch.forEach { field ->
            val (_, _, required) = PROFILE_FIELDS.firstOrNull { it.first == field.key } ?: throw BadRequest("Unknown field ${field.key}")
            if (required && field.value.isBlank()) return error(422, "${field.key} is required")
        }
        patch.forEach { field ->
            val value = field.value.trim().takeIf { it.isNotEmpty() }
            when (field.key) {
                "name" -> user.name = value
                "email" -> user.email = value
                else -> if (value == null) user.details.remove(field.key) else user.details[field.key] = value
            }
        }
        log.println("[backend] ${user.id} updated the profile fields ${patch.map { it.key }}")
        return okJson(buildJsonObject { put("message", "Profile updated") })
    }

    private fun cards(request: RecordedRequest, user: User): MockResponse {
        val archived = request.query("archived")?.toBoolean() ?: false
        val list = page(request, user.cards.filter { it.archived == archived })
        return okJson(buildJsonObject { put("cards", JsonArray(list.map { cardJson(it, user) })) })
    }

    private fun vouchers(request: RecordedRequest, user: User): MockResponse {
        val archived = request.query("archived")?.toBoolean() ?: false
        val list = page(request, user.vouchers.filter { it.archived == archived })
        return okJson(buildJsonObject { put("vouchers", JsonArray(list.distinctBy { it.masterId }.map { voucherJson(it, user) })) })
    }

    private fun searchCard(request: RecordedRequest, user: User): MockResponse {
        val keyword = request.query("keyword")?.trim().orEmpty()
        if (keyword.isEmpty()) return error(422, "keyword is required")
        val cards = user.cards.filter { it.programName.contains(keyword, true) || it.no.contains(keyword) }.map {
            ResponseSearchCard.Card(it.id, it.programName, null, null, it.balance.toDouble(), it.currency, it.status, it.no)
        }
        val vouchers = user.vouchers.filter { it.name.contains(keyword, true) || it.code.contains(keyword, true) }.map {
            ResponseSearchCard.Voucher(it.id, it.code, if (it.used) "used" else "activated", it.name, it.expiredAt, merchantMId())
        }
        val memberships = programs.filter { it.str("name").orEmpty().contains(keyword, true) }.map { ResponseSearchCard.PrireTra(it.str("id")) }
        return ok(ResponseSearchCard.serializer(), ResponseSearchCard(ResponseSearchCard.Data(cards, vouchers, memberships)))
    }

    private fun voucherCount(user: User): MockResponse {
        val now = clock()
        val count = user.vouchers.count { !it.archived && !it.used && Instant.parse(it.expiredAt).isAfter(now) }
        return ok(ResponseV2.serializer(ResponseVoucherCount.serializer()), ResponseV2(ResponseVoucherCount(count)))
    }

    private fun merchantMId() = "m-${merchant.id}"

    /** A terminal (checkTerminals by id, parseQrCashier by its QR) for one of the user's cards (id or number), as the cashier screen reads it. */
    private fun terminalJson(user: User, terminal: Terminal?, cardId: String?): MockResponse {
        if (terminal == null) return error(404, "Terminal not found")
        if (cardId != null && user.cards.none { it.id == cardId || it.no == cardId }) return error(404, "Card $cardId not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("terminalId", terminal.id); put("storeDistributorBrand", terminal.brand); put("storeLocation", terminal.location)
        }) })
    }

    /** What a card can pay a cashier with (getRedeemInfoV2): its balance, one unit per point or rupiah. */
    private fun redeemInfo(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RedeemInfoRequest.serializer())
        val card = user.cards.firstOrNull { it.id == body.cardId || it.no == body.cardId } ?: return error(404, "Card ${body.cardId} not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("available", card.status == "activated"); put("redeemable", card.balance > 0)
            put("allowedBalances", buildJsonArray { add(buildJsonObject {
                put("name", card.currency); put("isPoint", card.currency == "Points"); put("value", card.balance); put("conversionRate", 1.0)
            }) })
            put("allowedWallets", JsonArray(emptyList()))
            // A catalog's redemption (its method type, "Inventory") may add the catalog's channels to the card's balance.
            val channels = catalogPayments?.get("allowed")?.jsonArray.orEmpty().takeIf { body.methodType != null }.orEmpty()
            put("allowMixedPayment", channels.isNotEmpty()); put("allowedExternalPayments", JsonArray(channels))
        }) })
    }

    /** The vendor's customer for a typed number: an electricity meter of the seed, else refused. */
    private fun vendorInquiry(request: RecordedRequest): MockResponse {
        val body = request.decode(VendorInquiryRequest.serializer())
        bills.firstOrNull { it.str("number") == body.input.trim() && it.str("itemId") == body.item.id }?.let { bill ->
            return okJson(buildJsonObject { put("data", buildJsonObject {
                put("customerNumber", body.input.trim()); put("period", bill.str("period")); put("amount", bill.str("amount")?.toDouble())
                put("additionalData", buildJsonObject { put("name", bill.str("name")) })
            }) })
        }
        val meter = meters.firstOrNull { it.str("number") == body.input.trim() } ?: return error(404, "Customer number ${body.input} not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("customerNumber", body.input.trim())
            put("additionalData", buildJsonObject { listOf("meterNumber" to "number", "name" to "name", "rates" to "rates", "power" to "power").forEach { (k, f) -> put(k, meter.str(f)) } })
        }) })
    }

    /**
     * An order's fees: the seed's admin fee (orderFees.admin) for each unit of each item, asked for the card's own payment
     * type ("tada", or none); a channel's type adds no fee the order charges.
     */
    private fun orderFees(request: RecordedRequest): MockResponse {
        val body = request.decode(OrderFeeRequest.serializer())
        val items = body.items.orEmpty().takeIf { body.paymentType == null || body.paymentType == "tada" }.orEmpty()
        return okJson(buildJsonObject { put("data", JsonArray(items.map { i -> buildJsonObject {
            put("type", "admin"); put("name", "Admin fee"); put("label", "Admin fee"); put("currencyCode", "IDR")
            put("amount", adminFee * i.quantity); put("itemId", i.id); put("variantId", i.variantId)
        } })) })
    }

    /** The seed catalog's couriers that the items' shipping methods allow (all, when they name none), each priced per unit ordered. */
    private fun shippingOptions(request: RecordedRequest): MockResponse {
        val body = request.decode(com.eldarel.common.model.network.request.ShippingOptionRequest.serializer())
        val units = body.productItem.sumOf { it.quantity }
        val couriers = couriers().filter { body.allowedShippingFee.isEmpty() || it.str("shippingMethod") in body.allowedShippingFee }
        return okJson(buildJsonObject { put("data", JsonArray(couriers.map { JsonObject(it + ("price" to JsonPrimitive(courierPrice(it, units)))) })) })
    }

    /** The seed catalog's couriers. */
    private fun couriers() = catalog?.get("couriers")?.jsonArray.orEmpty().map { it.jsonObject }

    /** A [courier]'s price for [units] units ordered. */
    private fun courierPrice(courier: JsonObject, units: Int) = courier.str("price")!!.toDouble() * units

    /** The store's promo vouchers for one of the member's cards (by id), those whose code or name has [code] when one is typed. */
    private fun shopVouchersFor(user: User, cardId: String, storeId: String, code: String?): List<JsonObject>? {
        user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return null
        return shopVouchers.filter { v -> v["stores"]?.jsonArray.orEmpty().let { s -> s.isEmpty() || s.any { it.jsonPrimitive.content == storeId } } }
            .filter { code.isNullOrBlank() || it.str("code")!!.contains(code, true) || it.str("name").orEmpty().contains(code, true) }
    }

    private fun shopVoucherList(user: User, cardId: String, storeId: String, code: String?): MockResponse {
        val list = shopVouchersFor(user, cardId, storeId, code) ?: return error(404, "Card $cardId not found")
        return okJson(buildJsonObject { put("data", JsonArray(list.map { JsonObject(it - "stores") })); put("total", list.size) })
    }

    /** Whether the card has a voucher at the store, and the one taking the most off (its amount). */
    private fun shopVoucherCheck(user: User, cardId: String, storeId: String): MockResponse {
        val list = shopVouchersFor(user, cardId, storeId, null) ?: return error(404, "Card $cardId not found")
        val best = list.maxByOrNull { it.str("amount")?.toDouble() ?: 0.0 }
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("valid", best != null)
            best?.let { b -> put("highestVoucher", buildJsonObject { listOf("code", "type", "name", "discountType", "amount", "maxDiscount", "minPurchase", "minQuantity").forEach { k -> b[k]?.let { put(k, it) } } }) }
        }) })
    }

    /** A partner program's member (the seed's partnerMembers by number): its balance and whether it is active. */
    private fun partnerMember(request: RecordedRequest): MockResponse {
        val body = request.decode(CheckGarudaMilesMemberRequest.serializer())
        val member = partnerMembers.firstOrNull { it.str("garudaMilesMember") == body.number.trim() } ?: return error(404, "Member ${body.number} not found")
        return okJson(buildJsonObject { put("data", member) })
    }

    /** An e-wallet account: a seeded member's phone (without its leading 0 or dial code) holds one; another number is no account (success false). */
    private fun eWalletAccount(request: RecordedRequest): MockResponse {
        val body = request.decode(CheckEWalletRequest.serializer())
        val digits = body.phoneNumber.filter(Char::isDigit).removePrefix("62").removePrefix("0")
        val owner = users.firstOrNull { it.phoneNumber == digits } ?: return okJson(buildJsonObject { put("data", buildJsonObject { put("success", false) }) })
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("success", true); put("name", owner.name); put("minTopUp", buildJsonObject { put("amount", 10000.0) })
        }) })
    }

    /** Sells a card's points back for cash: checked against the member's PIN, the amount comes off the card's balance. */
    private fun createBuyback(request: RecordedRequest, user: User): MockResponse {
        val pin = Json.parseToJsonElement(request.body.clone().readUtf8()).jsonObject.str("pin")
        val body = request.decode(BuybackRequest.serializer())
        if (pin != null && pin != user.pin) return wrongPin(request, user)
        val card = user.cards.firstOrNull { it.no == body.cardNumber || it.id == body.cardNumber } ?: return error(404, "Card ${body.cardNumber} not found")
        val amount = body.amount.toLong().takeIf { it > 0 } ?: throw BadRequest("amount is required")
        if (card.balance < amount) return error(422, "Insufficient balance")
        if (body.bankAccount.isBlank() || body.accountName.isBlank()) throw BadRequest("bank account is required")
        card.balance -= amount
        log.println("[backend] ${user.id} sold $amount ${card.currency} of card ${card.no} to ${body.bankName} ${body.bankAccount}")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", "bb-" + UUID.randomUUID().toString().take(8)); put("orderNumber", "BB" + clock().epochSecond)
            put("buyback", buildJsonObject { put("date", clock().toString()) })
        }) })
    }

    /** Pays a cashier's terminal from the card the distribution id names (its id): the amount comes off its balance. */
    private fun payCashier(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RedeemCashierRequest.serializer())
        val terminal = terminals.firstOrNull { it.id == body.terminalId || (body.terminalIdQRString != null && it.qrCode == body.terminalIdQRString) }
            ?: return error(404, "Terminal not found")
        val card = user.cards.firstOrNull { it.id == body.distributionId } ?: return error(404, "Card not found")
        val amount = body.amount?.toLongOrNull()?.takeIf { it > 0 } ?: throw BadRequest("amount is required")
        if (card.balance < amount) return error(422, "Insufficient balance")
        card.balance -= amount
        log.println("[backend] ${user.id} paid $amount ${card.currency} at terminal ${terminal.id} from card ${card.no}")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("transactionId", "pos-" + UUID.randomUUID().toString().take(8)); put("amount", amount.toDouble())
            put("formattedPoint", "$amount ${card.currency}"); put("paymentDetails", buildJsonArray { add(buildJsonObject { put("paymentDate", clock().toString()) }) })
        }) })
    }

    private fun heldVoucher(user: User, mId: String, number: String): Voucher? =
        user.vouchers.firstOrNull { it.code == number }?.takeIf { mId == merchantMId() }

    /** An e-voucher's detail (getDranoToDetail), by the merchant's mId and the voucher's code. */
    private fun voucherDetail(user: User, mId: String, number: String): MockResponse {
        val v = heldVoucher(user, mId, number) ?: return error(404, "E-voucher $number not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", v.id); put("egiftNumber", v.code); put("egiftStatus", if (v.used) "used" else "activated"); put("egiftName", v.name)
            put("expiredDate", v.expiredAt); put("usedDate", v.usedAt); put("termCondition", v.terms); put("availableInStore", true)
            put("merchantBrand", user.cards.firstOrNull()?.programName?.substringBefore(' ') ?: "Merchant"); put("merchantmId", mId); put("merchantCurrency", "IDR")
            if (v.paired) put("externalNumbers", JsonArray(v.externalCodes.map(::JsonPrimitive)))
            if (v.externalCodes.isNotEmpty()) put("egiftMasterSourceType", "External")
        }) })
    }

    /** The e-vouchers of one eGift master (getVoucherStack); archived=true|false picks hidden or shown ones. */
    private fun voucherStack(request: RecordedRequest, user: User, masterId: String): MockResponse {
        val archived = request.query("archived")?.toBoolean()
        val stack = user.vouchers.filter { it.masterId == masterId && (archived == null || it.archived == archived) }
        if (stack.isEmpty()) return error(404, "E-voucher stack $masterId not found")
        return okJson(buildJsonObject { put("voucherStacks", JsonArray(page(request, stack).map { v -> buildJsonObject {
            put("id", v.id); put("code", v.code); put("merchantMId", merchantMId()); put("expiredAt", v.expiredAt); put("usedAt", v.usedAt)
            put("status", if (v.used) "used" else "activated"); put("name", v.name)
        } })) })
    }

    /** Redeems an e-voucher in store: the cashier code must be one of a terminal's; a used or expired voucher is refused. */
    private fun redeemVoucher(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestRedeemVoucher.serializer())
        val v = heldVoucher(user, body.mId.orEmpty(), body.number.orEmpty()) ?: return error(404, "E-voucher ${body.number} not found")
        if (terminals.none { it.cashierCode == body.cashierCode?.trim() }) return error(422, "Invalid cashier code")
        if (v.used) return error(422, "E-voucher ${v.code} was already used")
        if (!Instant.parse(v.expiredAt).isAfter(clock())) return error(422, "E-voucher ${v.code} has expired")
        v.used = true
        v.usedAt = clock().toString()
        log.println("[backend] ${user.id} redeemed e-voucher ${v.code}")
        return okJson(buildJsonObject { put("message", "Redeemed") })
    }

    /** The partner codes an e-voucher pairs with (getDranoToExternalCodes). */
    private fun externalCodes(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestDranoToExternalPair.serializer())
        val v = heldVoucher(user, body.mId, body.number) ?: return error(404, "E-voucher ${body.number} not found")
        v.paired = v.used
        return okJson(buildJsonObject { put("data", JsonArray(v.externalCodes.map { c -> buildJsonObject { put("number", c) } })) })
    }

    private fun removeVoucher(user: User, id: String): MockResponse {
        if (!user.vouchers.removeAll { it.id == id }) return error(404, "E-voucher $id not found")
        log.println("[backend] ${user.id} removed e-voucher $id")
        return okJson(buildJsonObject { put("message", "Removed") })
    }

    private fun unreadCount(user: User) = ok(
        UnreadNotificationResponse.serializer(),
        UnreadNotificationResponse(UnreadNotificationResponse.Data(user.notifications.count { !it.read }))
    )

    private fun notificationJson(n: Notification) = buildJsonObject {
        put("id", n.id); put("title", n.title); put("message", n.body); put("isRead", n.read)
        n.link?.let { put("ctaUrl", it); put("deepLink", it) }
    }

    /** Marks the user's notification read ("all": every one of them). */
    private fun markRead(user: User, id: String): MockResponse {
        val marked = user.notifications.filter { id == "all" || it.id == id }
        if (marked.isEmpty()) return error(404, "Notification not found")
        marked.forEach { it.read = true }
        return okJson(if (id == "all") buildJsonObject {} else notificationJson(marked[0]))
    }

    private fun cancelSubscription(request: RecordedRequest, user: User): MockResponse {
        val id = request.decode(SubscriptionCancelRequest.serializer()).subscriptionId
        val subscription = user.cards.firstOrNull { it.id == id }?.subscription
            ?: return error(404, "Subscription not found")
        if (!subscription.autoRenew) return error(422, "Subscription is already cancelled")
        subscription.autoRenew = false
        return okJson(buildJsonObject { put("message", "Subscription ${subscription.no} cancelled") })
    }

    /**
     * Activates a card by number: one of the user's cards, or a card no wallet holds yet (of a known
     * program, see [addCard]), which the user adds next. A card that is already active is refused.
     */
    private fun activateCard(request: RecordedRequest, user: User): MockResponse {
        val no = request.decode(RequestCardActivation.serializer()).cardNo?.filter(Char::isDigit)
        if (no.isNullOrEmpty()) throw BadRequest("cardNo is required")
        val card = user.cards.firstOrNull { it.no == no }
        if (card == null) {
            if (users.any { it.cards.any { c -> c.no == no } }) return error(422, "Card $no belongs to another member")
            if (programCard(no) == null) return error(404, "Card $no not found")
            if (!activatedCards.add(no)) return error(422, "Card $no is already active")
        } else {
            if (card.status == "activated") return error(422, "Card $no is already active")
            if (card.archived) return error(422, "Card $no is archived")
            card.status = "activated"
        }
        log.println("[backend] ${user.id} activated card $no")
        return okJson(buildJsonObject { put("message", "Card $no activated") })
    }

    /** The user's cards with the given wallet ids (a card's wallet id is its id), or null if one is not held. */
    private fun heldCards(user: User, walletIds: List<String>): List<Card>? =
        walletIds.map { id -> user.cards.firstOrNull { it.id == id } ?: return null }

    /** Moves cards to the hidden group ("archived") or back to the default one. */
    private fun moveWallets(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestMoveGroupV2.serializer())
        val archived = when (body.group) {
            RequestMoveGroupV2.GroupStatus.HIDE.value -> true
            RequestMoveGroupV2.GroupStatus.DEFAULT.value -> false
            else -> throw BadRequest("Unknown group ${body.group}")
        }
        if (body.walletIds.isEmpty()) throw BadRequest("walletIds is required")
        // A wallet id is one of the user's cards or e-vouchers.
        val vouchers = user.vouchers.filter { it.id in body.walletIds }
        val cards = heldCards(user, body.walletIds - vouchers.map { it.id }.toSet()) ?: return error(404, "Wallet not found")
        cards.forEach { it.archived = archived }
        vouchers.forEach { it.archived = archived }
        log.println("[backend] ${user.id} moved ${body.walletIds} to ${body.group}")
        return okJson(buildJsonObject { put("message", "Moved to ${body.group}") })
    }

    /** Takes cards out of the user's wallet. */
    private fun deleteWallets(request: RecordedRequest, user: User): MockResponse {
        val ids = request.decode(RequestWalletDeassociate.serializer()).walletIds
        if (ids.isEmpty()) throw BadRequest("walletIds is required")
        val cards = heldCards(user, ids) ?: return error(404, "Wallet not found")
        user.cards.removeAll(cards)
        log.println("[backend] ${user.id} removed $ids")
        return okJson(buildJsonObject { put("message", "Removed") })
    }

    /** Keeps the rating; a star count outside 1..5 is refused. */
    private fun rateApp(request: RecordedRequest, user: User): MockResponse {
        val rating = request.decode(RequestRateApp.serializer())
        if ((rating.star ?: 0) !in 1..5) throw BadRequest("star must be 1 to 5")
        appRatings += user.id to rating
        log.println("[backend] ${user.id} rated the app ${rating.star}")
        return okJson(buildJsonObject { put("data", buildJsonObject { }) })
    }

    private fun status(s: Subscription) = if (s.expiry?.let { Instant.parse(it).isBefore(clock()) } == true) "expired" else if (s.autoRenew) "active" else "cancelled"

    /** One part of the card detail of one of the user's cards, found by id or number. */
    private fun cardDetailPart(request: RecordedRequest, user: User, kind: String, cardId: String, part: String): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId }
            ?: return if (kind == "cards/find-by-number") cardByNumber(cardId) else error(404, "Card $cardId not found")
        val extra = card.extra
        val data: JsonElement = when ("$kind $part") {
            "cards/find-by-number " -> cardDetailJson(card, user)
            "subscriptions " -> card.subscription?.let { s -> buildJsonObject {
                put("id", s.no)
                put("title", card.programName)
                put("status", status(s))
                put("isAutoRenew", s.autoRenew)
                put("expiry", s.expiry)
                s.cardToken?.let { put("activePayment", buildJsonObject { put("type", "credit_card"); put("label", extra.obj("subscription")?.obj("plan")?.get("payments")?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("type") == "credit_card" }?.str("name")) }) }
                put("subscriptionProgram", buildJsonObject { put("id", s.no); put("name", card.programName)
                    extra.obj("subscription")?.obj("plan")?.let { p -> put("price", p.str("price")?.toDouble()); put("currencyCode", "IDR"); put("type", p.str("periodType")); put("interval", p.str("periodValue")?.toInt()) } })
                put("dailyRewards", JsonArray(dailyRewards(card).map { r -> buildJsonObject { r.forEach { (k, v) -> put(k, v) }
                    put("subscriptionId", s.no); put("subscriptionDirectRewardId", r.str("id")); put("isClaimed", "${card.id}/${r.str("id")}" in claimedRewards) } }))
            } } ?: return error(404, "Card ${card.no} has no subscription")
            "cards loyalties" -> {
                if (card.currency != "Points") return error(404, "Card ${card.no} has no loyalty")
                // The level is the highest one whose required amount the balance reaches.
                val levels = extra["levels"]?.jsonArray.orEmpty().map { it.jsonObject }
                buildJsonObject {
                    put("wallets", buildJsonArray { add(buildJsonObject {
                        put("name", card.currency); put("code", "POINT"); put("balance", card.balance); put("amount", card.balance)
                        put("balanceType", "point"); put("isPoint", true); put("expiredDate", extra.str("pointsExpireAt"))
                        put("balanceList", buildJsonArray { add(buildJsonObject { put("balance", card.balance); put("expireDate", extra.str("pointsExpireAt")) }) })
                    }) })
                    put("levelName", levels.lastOrNull { (it["requiredAmount"]?.jsonPrimitive?.long ?: 0) <= card.balance }?.str("name"))
                    put("levels", JsonArray(levels))
                    put("experience", card.balance)
                    put("waitUntil", extra.str("levelCycleEndsAt"))
                }
            }
            "cards paid-membership" -> buildJsonObject {
                put("isPaidMember", extra["paidMembership"] != null)
                extra["paidMembership"]?.let { put("paidMembership", it) }
            }
            "cards banners" -> extra["banners"] ?: JsonArray(emptyList())
            "cards items" -> JsonArray(shopItems.map { i -> buildJsonObject {
                listOf("id", "catalogId", "categoryId", "imageUrl", "name").forEach { put(it, i.str(it)) }
                put("itemType", i.str("type")); put("price", i.variants().minOf { it.price() }); put("totalVariant", i.variants().size)
                put("isInStock", i.variants().any { (catalogStock[it.str("id")] ?: 0) > 0 })
            } })
            "cards transactions" -> JsonArray(page(request, extra["transactions"]?.jsonArray.orEmpty()))
            "cards egifts" -> return okJson(buildJsonObject { put("vouchers", JsonArray(page(request, user.vouchers.filter { it.cardId == card.id && !it.archived }).map { voucherJson(it, user) })) })
            "cards egifts/histories" -> JsonArray(page(request, user.vouchers).map { v -> buildJsonObject {
                put("id", "egift-" + v.id); put("name", v.name); put("title", v.name); put("reference_id", v.code); put("quantity", 1)
                put("type", if (v.used) "used" else "generated"); put("created_at", v.usedAt ?: v.createdAt)
                put("used_label", if (v.used) "Used" else "Active")
            } })
            else -> return error(404, "Not found: ${request.path}")
        }
        return okJson(buildJsonObject { put("data", data) })
    }

    /** The card as getCardDetailByNumber answers: a card without its customer registered has no cardInfo yet. */
    private fun cardDetailJson(card: Card, owner: User) = buildJsonObject {
        val points = card.currency == "Points"
        put("id", card.id)
        put("ownerId", owner.id)
        put("no", card.no)
        put("cardNumber", card.no)
        put("cardId", card.id)
        put("distributionId", card.id)
        put("status", card.status)
        if (card.status == "activated") put("activatedAt", "2026-01-01T00:00:00Z")
        put("gciUserId", owner.id)
        put("group", if (card.archived) "archived" else "default")
        put("hasExpiry", false)
        card.extra.str("pin")?.let { put("pin", it) }
        put("isRegistered", card.registered)
        put("isFormRequired", !card.registered)
        if (card.registered) put("cardInfo", buildJsonObject { put("no", card.no) })
        put("cardProgram", buildJsonObject {
            put("programId", "p-" + card.no.take(4) + "-" + card.productType)
            put("id", "p-" + card.no.take(4) + "-" + card.productType)
            put("programName", card.programName)
            put("productType", card.productType)
            put("isPointProgram", points)
            // A point pays one unit of the merchant's currency (redeem info's conversionRate).
            put("pointProgramRate", 1.0)
            put("isRegistrationRequired", !card.registered)
            put("customerDataRules", customerDataRules())
            card.extra["menus"]?.jsonArray?.let { menus -> put("menus", JsonArray(menus.mapIndexed { i, key -> buildJsonObject {
                val k = key.jsonPrimitive.content
                // "PRIVILEGE:<perk id>" is a menu that opens one of the card's perks, named by its title
                val perk = card.extra["perks"]?.jsonArray?.map { it.jsonObject }?.firstOrNull { k == "PRIVILEGE:" + it.str("id") }
                put("position", i); put("key", perk?.str("id") ?: k); put("type", if (perk != null) "PRIVILEGE" else "IN_APP"); put("show", true); put("icon", "${baseUrl()}icons/${k.lowercase()}.png")
                put("name", perk?.str("title") ?: k.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercase))

            } })) }
        })
        put("merchant", buildJsonObject { put("id", merchant.id.toString()); put("countryCode", merchant.countryCode); put("brand", card.programName.substringBefore(' ')); put("active", true); put("zendeskAgentId", card.extra.str("contactId")) })
        // A card's currency and its symbol; a points card's is its merchant's (of its country: buyback pays out in it, the rest of a short payment is shown in it).
        val currencyCode = if (points) java.util.Currency.getInstance(java.util.Locale("", merchant.countryCode ?: "ID")).currencyCode else card.currency
        put("currency", buildJsonObject { put("code", currencyCode); put("symbol", if (currencyCode == "IDR") "Rp" else currencyCode); if (!points) put("decimalDigits", 0) })
        put("balance", buildJsonObject {
            put("name", card.currency); put("amount", card.balance)
            card.extra.str("pointsExpireAt")?.let { put("expiredAt", it); put("hasExpiry", true) }
        })
        put("features", buildJsonObject { put("loyalty", points); put("subscription", card.subscription != null); put("banner", true); put("qrisPayment", qrisCard(owner, card.id) != null); put("leadGeneration", card.extra["leadGenerations"] != null); put("ambassador", card.extra["ambassador"] != null); put("mission", card.extra["targets"] != null) })
        // A card that sells points back for cash (its catalog's buy-back tab): the seed's fee and category name.
        card.extra["buyback"]?.let { put("buyback", it) }
        card.extra["leadGenerations"]?.let { l -> put("leadGenerations", JsonArray(l.jsonArray.map { g -> buildJsonObject { put("id", g.jsonObject.str("id")); put("name", g.jsonObject.str("name")); put("imageUrl", g.jsonObject.str("imageUrl")) } })) }
        card.extra["visualAttributes"]?.let { put("visualAttributes", it) }
        if (qrisCard(owner, card.id) != null) { put("visualAttributes", buildJsonObject { put("showScanQris", true) }); put("hasQrisExchange", card.id in qrisLinked) }
        card.customer?.let { c -> put("customer", buildJsonObject {
            put("id", "cu-" + card.id); put("name", c.name); put("email", c.email); put("phone", c.phone); put("confirmedAt", "2026-01-01T00:00:00Z")
        }) }
    }

    /** CLAIM_POINT and SCAN_TO_EARN are open to a user who holds an active points card. */
    private fun featureEligibilities(user: User): MockResponse {
        val points = user.cards.any { !it.archived && it.status == "activated" && it.currency == "Points" }
        return okJson(buildJsonObject { put("data", buildJsonArray {
            listOf("CLAIM_POINT", "SCAN_TO_EARN").forEach { add(buildJsonObject { put("name", it); put("isActive", points) }) }
        }) })
    }

    private fun inAppNotifications(request: RecordedRequest, user: User) = okJson(buildJsonObject { put("data", buildJsonArray {
        user.cards.firstOrNull { it.id == request.query("cardId") }?.extra?.get("inAppNotifications")?.jsonArray.orEmpty()
            .forEach { n -> add(JsonObject(mapOf("imageUrl" to JsonPrimitive("${baseUrl()}items/${n.jsonObject.str("id")}.png")) + n.jsonObject)) }
    }) })

    /** The program's policy pages, on this stand-in's own address. */
    private fun policyLinks(request: RecordedRequest): MockResponse {
        val program = request.decode(PolicyLinkRequest.serializer()).programId ?: throw BadRequest("programId is required")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("privacyPolicyUrl", "${baseUrl()}policies/$program/privacy")
            put("termsAndConditionUrl", "${baseUrl()}policies/$program/terms")
        }) })
    }

    private fun currentOrders(request: RecordedRequest, user: User): MockResponse {
        val no = request.query("cardNumber")
        val card = user.cards.firstOrNull { it.no == no } ?: return error(404, "Card $no not found")
        val open = card.extra["orders"]?.jsonArray.orEmpty().filter { it.jsonObject.str("status") != "completed" }
        return okJson(buildJsonObject { put("data", JsonArray(page(request, open))) })
    }

    /** The member's card history entries, each with its card. */
    private fun history(user: User) = user.cards.flatMap { c -> c.extra["transactions"]?.jsonArray.orEmpty().map { c to it.jsonObject } }

    /** A store transaction of the member's history by id (getTransactionDetail), with the rating given to it so far. */
    private fun transactionDetail(user: User, id: String): MockResponse {
        user.vouchers.firstOrNull { "egift-" + it.id == id }?.let { return egiftTransactionDetail(user, id, it) }
        val (card, t) = history(user).firstOrNull { it.second.str("id") == id } ?: return error(404, "Transaction $id not found")
        val store = t.obj("store")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", id); put("type", t.str("type")); put("transactionNumber", t.str("number") ?: id); put("date", t.str("created_at"))
            put("title", card.programName); put("sign", "+"); put("amount", t["points"] ?: JsonPrimitive(0)); put("nominal", t["bill"] ?: JsonPrimitive(0))
            put("balanceType", if (card.currency == "Points") "point" else "balance")
            put("merchant", buildJsonObject { put("name", t.str("merchant_name")); put("currency", buildJsonObject { put("code", t.str("currency")); put("decimal", 0) }) })
            put("store", buildJsonObject { put("name", t.str("display_name")); put("location", store?.str("location")); put("phone", store?.str("phone")); put("image", store?.str("reviewLink")) })
            put("metadata", buildJsonObject { put("programName", card.programName); put("storeRating", buildJsonObject {
                put("rating", storeRatings[id]?.rate ?: 0); put("comment", storeRatings[id]?.description); put("isEnabled", store != null)
            }) })
        }) })
    }

    /** An e-voucher's history entry (id "egift-<voucher id>"): generated, or used with its partner codes. */
    private fun egiftTransactionDetail(user: User, id: String, v: Voucher): MockResponse = okJson(buildJsonObject { put("data", buildJsonObject {
        put("id", id); put("type", if (v.used) "used" else "generated"); put("transactionNumber", v.code); put("date", v.usedAt ?: v.expiredAt); put("title", v.name)
        put("amount", 0); put("nominal", 0)
        put("merchant", buildJsonObject { put("name", user.cards.firstOrNull()?.programName); put("currency", buildJsonObject { put("code", "IDR"); put("decimal", 0) }) })
        put("metadata", buildJsonObject { put("egift", buildJsonObject {
            put("name", v.name); put("status", if (v.used) "used" else "activated"); put("source", "internal"); put("approvalCode", v.code)
            put("invoiceNumber", v.code); put("transactionNumber", merchantMId())
            put("externalCodes", JsonArray(v.externalCodes.map { c -> buildJsonObject { put("code", c) } }))
        }) })
    }) })

    /** An order of the member's history by its invoice number (getOrderDetailV2): its items, paid in one payment, its status the card's current order's, else completed; or one the member placed since, by its number. */
    private fun orderDetail(user: User, no: String): MockResponse {
        orders.firstOrNull { it.str("orderNumber") == no && it.str("userId") == user.id }?.let { o -> return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", no); put("orderNumber", no); put("status", o.str("status")); put("total", o["totalAmount"]!!); put("totalPayment", o["totalAmount"]!!)
            put("merchant", buildJsonObject { put("name", o.str("programName")); put("currency", buildJsonObject { put("code", "IDR"); put("decimal", 0) }) })
            put("items", o["items"]!!)
            put("payments", JsonArray(o["payments"]!!.jsonArray.map { p -> buildJsonObject {
                listOf("name", "type", "amount").forEach { put(it, p.jsonObject[it]!!) }; put("paymentMethod", p.jsonObject.str("paymentType")); put("date", o.str("createdAt"))
                put("divider", 1); put("isPaid", o.str("status") == "paid")
            } }))
            put("fees", o["fees"] ?: JsonArray(emptyList()))
        }) }) }
        val (card, t) = history(user).firstOrNull { it.second.obj("order")?.str("invoice_number") == no } ?: return error(404, "Order $no not found")
        val order = t.obj("order")!!
        val status = card.extra["orders"]?.jsonArray.orEmpty().map { it.jsonObject }.firstOrNull { it.str("orderNumber") == no }?.str("status")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", t.str("id")); put("orderNumber", no); put("status", status ?: "completed"); put("total", t["bill"]!!); put("totalPayment", t["bill"]!!)
            put("merchant", buildJsonObject { put("name", t.str("merchant_name")); put("currency", buildJsonObject { put("code", t.str("currency")); put("decimal", 0) }) })
            put("items", JsonArray(order["items"]?.jsonArray.orEmpty().map { i -> buildJsonObject { i.jsonObject.forEach { (k, v) -> put(k, v) }; put("type", "product") } }))
            put("payments", buildJsonArray { add(buildJsonObject {
                put("name", "Cash"); put("type", "cash"); put("paymentMethod", "cash"); put("date", t.str("created_at")); put("amount", t["bill"]!!); put("divider", 1); put("isPaid", true)
            }) })
            put("fees", JsonArray(emptyList()))
            order["shipping"]?.let { put("shipping", it) }
        }) })
    }

    /** The delivery of one of the member's orders by its courier and tracking number (an item's awbOrder); an unknown one is refused (400). */
    private fun trackOrder(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(TrackOrderRequest.serializer())
        val order = history(user).mapNotNull { it.second.obj("order") }.firstOrNull { o -> o["items"]?.jsonArray.orEmpty().any {
            it.jsonObject.obj("awbOrder")?.let { a -> a.str("deliveryDate") == body.trackingNumber && a.str("shippingFee").equals(body.courier, true) } == true
        } } ?: return error(400, "Tracking number ${body.trackingNumber} of ${body.courier} not found")
        return okJson(buildJsonObject { put("success", true); put("data", buildJsonObject {
            put("status", order.str("status") ?: "on_delivery"); put("history", order["tracking"] ?: JsonArray(emptyList()))
            put("summary", buildJsonObject { put("awb", body.trackingNumber); put("courier", body.courier) })
        }) })
    }

    /** Rates the store of one of the member's store transactions, once; the rate must be 1 to 5. */
    private fun rateStore(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(StoreRatingRequest.serializer())
        if (body.rate !in 1..5) throw BadRequest("rate must be 1 to 5")
        val t = history(user).map { it.second }.firstOrNull { it.str("id") == body.transactionId } ?: return error(404, "Transaction ${body.transactionId} not found")
        if (t.obj("store") == null) return error(422, "This transaction has no store to rate")
        if (body.transactionId in storeRatings) return error(422, "This store was already rated")
        storeRatings[body.transactionId] = body
        log.println("[backend] ${user.id} rated the store of ${body.transactionId} ${body.rate}")
        return okJson(buildJsonObject { put("success", true) })
    }

    /** The member's card of a program (a card of the program's name), if they joined it. */
    private fun programCardOf(user: User, program: JsonObject) = user.cards.firstOrNull { it.programName == program.str("name") && !it.archived }

    /** The programs of a category whose name holds the keywords, or near-me: all, nearest first from lat/long. */
    private fun programList(request: RecordedRequest, user: User, nearMe: Boolean): MockResponse {
        val category = request.query("categoryId").orEmpty()
        val keywords = request.query("keywords").orEmpty().trim()
        val lat = request.query("lat")?.toDoubleOrNull()
        val lng = request.query("long")?.toDoubleOrNull()
        val list = programs.filter { nearMe || category.isEmpty() || it.str("categoryId") == category }
            .filter { it.str("name").orEmpty().contains(keywords, true) }
            .map { p ->
                val distance = if (lat == null || lng == null) null else p["lat"]?.jsonPrimitive?.contentOrNull?.toDouble()?.let { pLat ->
                    Math.hypot(pLat - lat, p["long"]!!.jsonPrimitive.content.toDouble() - lng) * 111.0
                }
                p to distance
            }.let { all -> if (nearMe) all.sortedBy { it.second ?: Double.MAX_VALUE } else all }
        val items = page(request, list).map { (p, distance) -> buildJsonObject {
            put("id", p.str("id"))
            put("name", p.str("name"))
            put("benefit", p.str("benefit"))
            put("distance", distance)
            put("isJoined", programCardOf(user, p) != null)
            put("isDetailAvailable", true)
        } }
        return okJson(buildJsonObject { put("data", JsonArray(items)); put("total", list.size) })
    }

    private fun programDetail(user: User, id: String): MockResponse {
        val p = programs.firstOrNull { it.str("id") == id } ?: return error(404, "Membership $id not found")
        val card = programCardOf(user, p)
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", id)
            put("programName", p.str("name"))
            put("merchantName", p.str("merchantName"))
            put("description", p.str("description"))
            put("status", if (card != null) "joined" else "open")
            put("needApproval", p["needApproval"]?.jsonPrimitive?.booleanOrNull ?: false)
            card?.let { put("cardInfo", buildJsonObject { put("number", it.no); put("walletId", it.id) }) }
            p["distributors"]?.let { put("giftcardRule", buildJsonObject { put("distributors", it) }) }
            p.obj("subscription")?.let { s -> put("subscription", buildJsonObject {
                // The price as the detail shows it, per period, in the merchant's currency and as its country writes it ("Rp 50.000/month").
                val locale = java.util.Locale("in", merchant.countryCode ?: "ID")
                val period = s.str("periodValue")!!.toInt().let { n -> if (n == 1) s.str("periodType") else "$n ${s.str("periodType")}s" }
                val price = "${java.util.Currency.getInstance(locale).getSymbol(locale)} ${java.text.NumberFormat.getIntegerInstance(locale).format(s.str("price")!!.toDouble())}/$period"
                put("id", s.str("planId")); put("price", price); put("benefit", p.str("benefit"))
                put("plan", buildJsonObject { put("price", s.str("price")?.toDouble()); put("periodType", s.str("periodType")); put("periodValue", s.str("periodValue")?.toInt()) })
            }) }
        }) })
    }

    /** A distributor's stores whose name or address holds searchAddress, nearest first from lat/long, by page. */
    private fun storeList(request: RecordedRequest): MockResponse {
        val distributor = request.query("distributorId")
        val search = request.query("searchAddress").orEmpty().trim()
        val lat = request.query("lat")?.toDoubleOrNull()
        val lng = request.query("long")?.toDoubleOrNull()
        val list = stores.filter { distributor == null || it.str("distributorId") == distributor }
            .filter { it.str("name").orEmpty().contains(search, true) || it.str("address").orEmpty().contains(search, true) }
            .map { st -> st to if (lat == null || lng == null) null else Math.hypot(st.str("lat")!!.toDouble() - lat, st.str("long")!!.toDouble() - lng) * 111.0 }
            .sortedBy { it.second ?: 0.0 }
        val items = page(request, list).map { (st, distance) -> buildJsonObject {
            listOf("id", "name", "phone", "address", "province").forEach { put(it, st.str(it)) }
            put("distance", distance)
            put("isActive", st["isActive"]?.jsonPrimitive?.booleanOrNull ?: true)
            put("distributor", buildJsonObject { put("latitude", st.str("lat")?.toDouble()); put("longitude", st.str("long")?.toDouble()) })
        } }
        return okJson(buildJsonObject { put("stores", JsonArray(items)) })
    }

    /** The catalog's items of one category (or all when none is asked), named like the query, within the price bounds, sorted by price when asked. */
    private fun catalogItemList(request: RecordedRequest): MockResponse {
        val name = request.query("name").orEmpty()
        val min = request.query("minPrice")?.toDouble() ?: 0.0
        val max = request.query("maxPrice")?.toDouble() ?: Double.MAX_VALUE
        val items = catalogItems.filter { request.query("categoryId").isNullOrEmpty() || it.str("categoryId") == request.query("categoryId") }.filter { it.str("name").orEmpty().contains(name, true) }
            .filter { i -> i.variants().minOf { it.price() } in min..max }
            .let { l -> if (request.query("sortBy") != "PRICE") l else l.sortedBy { i -> i.variants().minOf { it.price() } * if (request.query("sortDirection") == "DESC") -1 else 1 } }
        return okJson(buildJsonObject { put("data", JsonArray(items.map { i -> buildJsonObject {
            listOf("id", "catalogId", "categoryId", "name", "type", "imageUrl").forEach { put(it, i.str(it)) }
            put("storeId", ""); put("categoryName", catalogCategory(i)?.str("name")); i.str("vendor")?.let { put("vendor", buildJsonObject { put("name", it) }) }
            put("isAvailable", i.variants().any { (catalogStock[it.str("id")] ?: 0) > 0 })
            put("merchant", buildJsonObject { put("name", "Bakmi"); put("brand", "Bakmi") })
            put("variants", JsonArray(i.variants().map { v -> buildJsonObject {
                put("type", v.str("productType") ?: "fixed"); put("price", v.price()); put("pointPrice", v.price("pointsPrice")); put("amount", v.price()); put("hasPriceRange", false)
            } }))
        } })) })
    }

    private fun catalogCategory(item: JsonObject) = catalog?.get("categories")?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("id") == item.str("categoryId") }

    /** One catalog item with its variants and the units left of each (the usdPrice a points card's nominal rows read is a unit's points, its card price, the total shown, those points with the admin fee that the order adds); its default variant is the first. */
    private fun catalogItemDetail(id: String): MockResponse {
        val i = catalogItems.firstOrNull { it.str("id") == id } ?: return error(404, "Item $id not found")
        val category = catalogCategory(i)
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("item", buildJsonObject {
                listOf("id", "name", "type", "description").forEach { put(it, i.str(it)) }
                put("isLimitedPurchase", false); put("images", buildJsonArray { add(buildJsonObject { put("url", i.str("imageUrl")) }) })
                i.str("vendor")?.let { put("vendor", buildJsonObject { put("name", it) }) }; i["eWalletInfo"]?.let { put("eWalletInfo", it) }
                i.str("weight")?.let { put("weight", it.toInt()) }
            })
            put("product", buildJsonObject { put("id", i.str("catalogId")) })
            put("category", buildJsonObject { put("id", category?.str("id")); put("name", category?.str("name")); put("code", category?.str("type")); put("type", category?.str("type")) })
            val variants = JsonArray(i.variants().mapIndexed { n, v -> buildJsonObject {
                put("id", v.str("id")); put("name", v.str("name")); put("position", n); put("isActive", true); put("isDefault", n == 0); v.str("productType")?.let { put("productType", it) }
                put("price", v.price()); put("memberPrice", v.price()); put("pointsPrice", v.price("pointsPrice")); put("cardPrice", v.price("pointsPrice") + adminFee); put("usdPrice", v.price("pointsPrice")); v.str("amount")?.let { put("amount", it.toDouble()) }
                v.str("fee")?.let { put("fee", it.toDouble()) }
                put("egiftProperty", buildJsonObject { put("termsAndConditions", i.str("terms")) })
                put("stock", buildJsonObject { put("source", "merchant"); put("isEnabled", true); put("quantity", catalogStock[v.str("id")] ?: 0) })
            } })
            put("variants", variants); put("defaultVariant", variants.first())
        }) })
    }

    /** The seed's active stores that sell the program's catalog, those whose name holds the search text (`location`). */
    private fun shopCatalogStores(request: RecordedRequest): MockResponse {
        val name = request.query("location").orEmpty()
        val list = stores.filter { it["isActive"]?.jsonPrimitive?.booleanOrNull != false && it.str("name").orEmpty().contains(name, true) }.map { st -> buildJsonObject {
            listOf("id", "name", "address").forEach { put(it, st.str(it)) }
            put("code", st.str("id")); put("isOpen", true); put("latitude", st.str("lat")); put("longitude", st.str("long"))
        } }
        return okJson(buildJsonObject { put("data", JsonArray(page(request, list))) })
    }

    /** The customer fields the program asks for (the seed's fields, by key). */
    private fun programForm(id: String): MockResponse {
        val p = programs.firstOrNull { it.str("id") == id } ?: return error(404, "Membership $id not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("customForm", false)
            put("formOption", JsonArray(p["fields"]?.jsonArray.orEmpty().map { buildJsonObject { put("key", it.jsonPrimitive.content); put("isActive", true) } }))
            put("programId", id)
            put("needApproval", p["needApproval"]?.jsonPrimitive?.booleanOrNull ?: false)
            p.obj("subscription")?.let { put("planId", it.str("planId")); put("planName", it.str("planName")) }
        }) })
    }

    /** The paid plan [planId]: a program's, or the plan a card's subscription renews (its program id). */
    private fun plan(planId: String?) = (programs.mapNotNull { it.obj("subscription") } + users.flatMap { u -> u.cards.mapNotNull { it.extra.obj("subscription")?.obj("plan") } })
        .firstOrNull { it.str("planId") == planId } ?: throw BadRequest("Unknown plan $planId")

    /** The plan's payment processor and its channels; without a plan, the merchant's catalog channels. */
    private fun paymentChannels(request: RecordedRequest): MockResponse {
        val body = request.decode(CheckKeyRequest.serializer())
        val plan = if (body.programId == null && body.mId == merchant.id.toString()) catalogPayments ?: throw BadRequest("No catalog payments") else plan(body.programId)
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("provider", plan.str("provider")); put("apiKey", "")
            put("payments", JsonArray(plan["payments"]?.jsonArray.orEmpty().map { c -> buildJsonObject {
                listOf("type", "name", "code").forEach { put(it, c.jsonObject.str(it)) }
                put("group", c.jsonObject.str("type")); put("vendor", c.jsonObject.str("vendor") ?: plan.str("provider")); put("currency", "IDR"); put("isActive", true)
            } }))
        }) })
    }

    private fun channelFee(plan: JsonObject, code: String?) = plan["payments"]?.jsonArray.orEmpty().map { it.jsonObject }.firstOrNull { it.str("code") == code }
        ?.str("fee")?.toDouble() ?: throw BadRequest("Unknown payment channel $code")

    /** The fee a channel adds to the plan's price. */
    private fun subscriptionFees(request: RecordedRequest): MockResponse {
        val body = request.decode(FeesRequest.serializer())
        // A change of card names no channel: it adds no fee.
        val fee = channelFee(plan(body.programId), body.code ?: return okJson(buildJsonArray { }))
        return okJson(buildJsonArray { add(buildJsonObject { put("name", "convenience fee"); put("code", body.code); put("amount", fee) }) })
    }

    /** A paid plan bought through a channel: an unpaid invoice of price plus fee on the processor's page; a card token (the processor gives one only for a card it accepts) pays it, with no page. */
    private fun pendingSubscription(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestSubscriptionPending.serializer())
        val plan = plan(body.programId)
        if (body.customer?.email.isNullOrBlank()) return error(422, "email is required")
        val payment = SubscriptionPayment("inv-" + UUID.randomUUID().toString().take(8), user.id, plan.str("planId")!!, body.channelCode,
            plan.str("price")!!.toDouble() + channelFee(plan, body.channelCode), if (body.pgToken == null) "unpaid" else "paid", body.pgToken)
        subscriptionPayments += payment
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("payment", buildJsonObject { if (payment.token == null) put("redirectUrl", "${baseUrl()}xendit/invoices/${payment.id}"); put("amount", payment.amount) })
            put("subscription", buildJsonObject { put("id", payment.id); put("productName", plan.str("planName")) })
        }) })
    }

    /** An active subscription's card changed: the processor's token of the new card (it gives one only for a card it accepts) pays its renewals from now on. */
    private fun changeCardPayment(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestSubscriptionChangePayment.serializer())
        val subscription = user.cards.mapNotNull { it.subscription }.firstOrNull { it.no == body.subscriptionNo } ?: return error(404, "Subscription not found")
        if (status(subscription) != "active") return error(422, "Subscription is not active")
        if (subscription.cardToken == null) return error(422, "Subscription is not paid by card")
        subscription.cardToken = body.key?.takeIf { it.isNotBlank() } ?: return error(422, "A card token is required")
        return okJson(buildJsonObject { put("data", buildJsonObject { }) })
    }

    /**
     * Stripe's stand-in (the app's StripeApi, pointed here by -Dstripe.url): POST /v1/tokens, the card form-encoded.
     * A card a test approved ([stripeApproved]) gets a token; any other card is declined (402, nothing charged).
     */
    private fun stripeToken(request: RecordedRequest): MockResponse {
        val form = request.body.readUtf8().split('&').associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val number = form["card[number]"].orEmpty()
        if (number !in stripeApproved) return error(402, "Your card was declined.")
        return okJson(buildJsonObject {
            put("id", "tok_" + UUID.randomUUID().toString().take(8)); put("object", "token"); put("created", Instant.now().epochSecond); put("type", "card"); put("used", false)
            put("card", buildJsonObject { put("id", "card_" + UUID.randomUUID().toString().take(8)); put("last4", number.takeLast(4)) })
        })
    }

    /** Joins a program: the answers of its required fields make a new registered card of the program in the wallet. */
    private fun joinProgram(request: RecordedRequest, user: User, id: String): MockResponse {
        val form = request.decode(CustomerFormRequest.serializer())
        val p = programs.firstOrNull { it.str("id") == id } ?: return error(404, "Membership $id not found")
        if (programCardOf(user, p) != null) return error(422, "You already joined ${p.str("name")}")
        val answers = mapOf("name" to form.name, "email" to form.email, "phone" to form.phone, "birthday" to form.birthDate)
        p["fields"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }.firstOrNull { k ->
            (answers[k] ?: form.valueCustomerData?.firstOrNull { it.key == k }?.value).isNullOrBlank()
        }?.let { return error(422, "$it is required") }
        val prefix = p.str("cardPrefix").orEmpty()
        val no = prefix + (users.sumOf { it.cards.size } + 1).toString().padStart(16 - prefix.length, '0')
        val card = Card("c-" + UUID.randomUUID().toString().take(8), no, p.str("name").orEmpty(), "loyalty", "activated", 0, "Points", false, customer = form)
        user.cards += card
        log.println("[backend] ${user.id} joined ${p.str("name")} with card $no")
        return okJson(buildJsonObject {
            put("success", true)
            put("card", buildJsonObject { put("number", card.no); put("walletId", card.id) })
        })
    }

    /** Adds ([id] null) or replaces one of the member's addresses; one that is the default unmarks the others. */
    private fun saveAddress(request: RecordedRequest, user: User, id: String?): MockResponse {
        val body = request.decode(RequestShippingAddress.serializer())
        if (body.address.isNullOrBlank() || body.name.isNullOrBlank()) throw BadRequest("address and name are required")
        val index = if (id == null) -1 else user.addresses.indexOfFirst { it.id == id }.also { if (it < 0) return error(404, "Address not found") }
        val saved = ListShippingAddressResponse.Address(
            id ?: "addr-${user.id}-${user.addresses.size + 1}-${random.nextInt(10000)}", body.address, body.addressType,
            body.cityName, body.cityId, body.provinceId, body.countryId?.toIntOrNull(), body.name, body.zipCode,
            body.default == true || user.addresses.none { it.id != id && it.defaultAddress == true },
            body.latitude?.toDoubleOrNull(), body.longitude?.toDoubleOrNull(), body.phone,
        )
        if (saved.defaultAddress == true) user.addresses.replaceAll { it.copy(defaultAddress = false) }
        if (index < 0) user.addresses += saved else user.addresses[index] = saved
        log.println("[backend] ${user.id} saved address ${saved.id}")
        return okJson(buildJsonObject { put("data", buildJsonObject { put("id", saved.id) }) })
    }

    /** The countries; a country's provinces or all its cities; a province's cities. Each as {"data": [{id, name...}]}. */
    private fun regionList(countryId: String, level: String, provinceId: String, cityId: String = "", suburbId: String = ""): MockResponse {
        val country = regions.firstOrNull { it.str("id") == countryId }
        val provinces = country?.get("provinces")?.jsonArray.orEmpty().map { it.jsonObject }
        val entries = when {
            countryId.isEmpty() -> regions
            country == null -> return error(404, "Country not found")
            level == "provinces" -> provinces
            // A country's cities carry their province and country, which the address form's district picker needs.
            level == "listCities" -> provinces.flatMap { p -> p["cities"]?.jsonArray.orEmpty().map { c ->
                JsonObject(c.jsonObject + ("province" to JsonObject(p - "cities")) + ("country" to JsonObject(country - "provinces"))) } }
            else -> provinces.firstOrNull { it.str("id") == provinceId }?.get("cities")?.jsonArray?.map { it.jsonObject }
                ?.let { cities -> if (cityId.isEmpty()) cities else cities.firstOrNull { it.str("id") == cityId }?.get("suburbs")?.jsonArray.orEmpty().map { it.jsonObject } }
                ?.let { suburbs -> if (suburbId.isEmpty()) suburbs else suburbs.firstOrNull { it.str("id") == suburbId }?.get("areas")?.jsonArray.orEmpty().map { it.jsonObject } }
                ?: return error(404, "Province not found")
        }
        return okJson(buildJsonObject { put("data", JsonArray(entries.map { JsonObject(it - "provinces" - "cities" - "suburbs" - "areas") })) })
    }

    /** Google's place search (the places whose name or address holds the input) and geocoding (a place by id, or the nearest to "lat,lng"). */
    private fun maps(route: String, request: RecordedRequest): MockResponse = when (route) {
        "place/autocomplete/json" -> okJson(buildJsonObject {
            put("status", "OK")
            put("predictions", JsonArray(places.filter { "${it.str("name")} ${it.str("address")}".contains(request.query("input").orEmpty(), true) }.map {
                buildJsonObject { put("place_id", it.str("placeId")); put("structured_formatting", buildJsonObject { put("main_text", it.str("name")); put("secondary_text", it.str("address")) }) }
            }))
        })
        "geocode/json" -> {
            val point = request.query("latlng")?.split(",")?.map { it.toDouble() }
            val found = request.query("place_id")?.let { id -> places.filter { it.str("placeId") == id } }
                ?: listOfNotNull(places.minByOrNull { p -> point!!.zip(listOf("lat", "lng")) { v, k -> Math.pow(v - p.str(k)!!.toDouble(), 2.0) }.sum() })
            okJson(buildJsonObject {
                put("status", if (found.isEmpty()) "ZERO_RESULTS" else "OK")
                put("results", JsonArray(found.map { p -> buildJsonObject {
                    put("formatted_address", p.str("address")); put("types", p["types"]!!)
                    put("geometry", buildJsonObject { put("location", buildJsonObject { put("lat", p.str("lat")!!.toDouble()); put("lng", p.str("lng")!!.toDouble()) }) })
                    put("address_components", JsonArray(p.obj("components").orEmpty().map { (type, name) ->
                        buildJsonObject { put("long_name", name); put("short_name", name); put("types", JsonArray(listOf(JsonPrimitive(type)))) } }))
                } }))
            })
        }
        else -> error(404, "Not found: maps/api/$route")
    }

    /** The name of an address's province, from the regions. */
    private fun provinceName(a: ListShippingAddressResponse.Address) = regions.firstOrNull { it.str("id") == a.countryId?.toString() }
        ?.get("provinces")?.jsonArray?.map { it.jsonObject }?.firstOrNull { it.str("id") == a.provinceId }?.str("name")

    private fun removeAddress(user: User, id: String): MockResponse {
        if (!user.addresses.removeAll { it.id == id }) return error(404, "Address not found")
        log.println("[backend] ${user.id} removed address $id")
        return okJson(buildJsonObject { put("message", "Removed") })
    }

    /**
     * The missions of one of the user's cards (the seed's "missions", each with its challenges and their
     * questions): init, the list (isExpired filters by expiredAt), a mission, a task with the answers sent,
     * and submitting a task's answers. A task answered waits for review, and can't be answered again.
     */
    /**
     * A card's lead-generation (offer) programs: the leads summary and history over all its programs, a program's detail
     * and categories, its offers (by category and keyword, paged), and sharing the program or one offer (recorded).
     */
    private fun leadGenerations(request: RecordedRequest, user: User, method: String, cardId: String, part: String, items: Boolean): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val programs = card.extra["leadGenerations"]?.jsonArray.orEmpty().map { it.jsonObject }
        val leads = programs.flatMap { it["leads"]?.jsonArray.orEmpty().map { l -> l.jsonObject } }
        fun rewards(l: JsonObject) = l["rewards"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (method == "GET" && part == "summaries" && !items) return okJson(buildJsonObject { put("data", buildJsonObject {
            listOf("pending", "approved", "rejected").forEach { s -> put(s, leads.count { it.str("status") == s }) }
            // Rewards earned: the approved leads' rewards, summed by type and unit.
            put("rewards", JsonArray(leads.filter { it.str("status") == "approved" }.flatMap(::rewards)
                .groupBy { it.str("type") to it.str("unit") }.map { (k, r) -> buildJsonObject {
                    put("type", k.first); put("name", k.second); put("value", r.sumOf { it.str("amount")?.toDoubleOrNull() ?: 0.0 })
                } }))
        }) })
        if (method == "GET" && part == "histories" && !items) {
            val status = request.query("status") ?: throw BadRequest("status is required")
            return okJson(buildJsonObject { put("data", JsonArray(page(request, leads.filter { it.str("status") == status }).map { l -> buildJsonObject {
                put("id", l.str("id")); put("title", l.str("createdAt")); put("imageUrl", l.str("imageUrl")); put("username", l.str("username"))
                put("rewards", JsonArray(rewards(l).map { r -> buildJsonObject { put("amount", r.str("amount")); put("unit", r.str("unit")) } }))
            } })) })
        }
        val program = programs.firstOrNull { it.str("id") == part } ?: return error(404, "Lead generation program $part not found")
        val offers = program["items"]?.jsonArray.orEmpty().map { it.jsonObject }
        fun link(itemId: String?) = "https://example.test/offers/${program.str("id")}" + (itemId?.let { "/$it" } ?: "") + "?ref=${card.no}"
        return when {
            method == "GET" && items -> {
                val category = request.query("categoryId").orEmpty()
                val keyword = request.query("keyword").orEmpty().trim()
                val found = offers.filter { (category.isEmpty() || it.str("categoryId") == category) && it.str("name").orEmpty().contains(keyword, true) }
                okJson(buildJsonObject { put("data", JsonArray(page(request, found).map { o -> buildJsonObject {
                    put("id", o.str("id")); put("name", o.str("name")); put("imageUrl", o.str("imageUrl")); put("offerType", o.str("offerType"))
                    put("rewards", o["rewards"] ?: JsonArray(emptyList()))
                } })) })
            }
            method == "GET" -> okJson(buildJsonObject { put("data", buildJsonObject {
                put("name", program.str("name")); put("logo", program.str("imageUrl")); put("link", link(null))
                put("categories", program["categories"] ?: JsonArray(emptyList()))
            }) })
            method == "POST" && !items -> {
                val itemId = request.decode(LeadGenerationShareRequest.serializer()).itemId
                val offer = itemId?.let { id -> offers.firstOrNull { it.str("id") == id } ?: return error(404, "Offer $id not found") }
                leadShares += "${card.id}/${program.str("id")}/${itemId.orEmpty()}"
                log.println("[backend] ${user.id} shared ${offer?.str("name") ?: program.str("name")}")
                okJson(buildJsonObject { put("data", buildJsonObject {
                    put("message", "${user.name ?: "A friend"} invites you to ${offer?.str("name") ?: program.str("name")}: ${link(itemId)}"); put("link", link(itemId))
                }) })
            }
            else -> error(405, "Method not allowed")
        }
    }

    /**
     * The perks of one of the user's cards (the seed's "perks"): the list, the referral perks (a "Referral Link", or the
     * "referral_sms" one), a perk's detail, and a referral perk's friends counted by status (count-referral takes the perk's id), the card's referred friends (referrals), and its perk categories; the list takes a categoryId ("null": perks of none) and a page of perPage (an empty page past the last).
     */
    private fun perks(request: RecordedRequest, user: User, cardId: String, part: String, perkId: String): MockResponse {
        val categoryId = request.query("categoryId")
        val all = user.cards.flatMap { c -> c.extra["perks"]?.jsonArray.orEmpty().map { c to it.jsonObject } }
        if (part == "count-referral") {
            val perk = all.firstOrNull { (c, p) -> p.str("id") == cardId || c.id == cardId }?.second ?: return error(404, "Perk $cardId not found")
            val friends = perk["referrals"]?.jsonArray.orEmpty().map { it.jsonObject.str("status") }
            return okJson(buildJsonObject { put("data", buildJsonObject { listOf("pending", "registered", "purchase").forEach { s -> put(s, friends.count { it == s }) } }) })
        }
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val perks = all.filter { it.first === card }.map { it.second }.filter { categoryId == null || (it.str("categoryId") ?: "null") == categoryId }
        if (part == "perk-categories") return okJson(buildJsonObject { put("data", JsonArray(card.extra["perkCategories"]?.jsonArray.orEmpty())) })

        if (part == "referrals") return okJson(buildJsonObject { put("data", JsonArray(perks.flatMap { it["referrals"]?.jsonArray.orEmpty() }.map { r -> buildJsonObject {
            val status = r.jsonObject.str("status"); put("name", r.jsonObject.str("name"))
            put("status", mapOf("pending" to "Pending", "registered" to "Registered", "purchase" to "Made a Purchase")[status] ?: status)
            listOf("phone", "email", "referralDate", "rewardDate").forEach { put(it, r.jsonObject.str(it)) }
        } })) })

        fun item(p: JsonObject) = buildJsonObject { listOf("id", "title", "type", "code", "referralToken", "referralShortLink", "startDate", "endDate").forEach { put(it, p.str(it)) } }
        if (perkId.isEmpty()) return okJson(buildJsonObject { put("data", JsonArray(page(request, if (part == "perks") perks else perks.filter {
            it.str("type").equals("Referral Link", true) || it.str("code").equals("referral_sms", true)
        }).map(::item))) })
        val perk = perks.firstOrNull { it.str("id") == perkId }?.takeIf { part == "perks" } ?: return error(404, "Perk $perkId not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", perk.str("id")); put("name", perk.str("title")); put("description", perk.str("description")); put("brand", perk.str("brand"))
            put("perkType", perk.str("type")); put("referralLink", perk.str("referralShortLink")); put("endDate", perk.str("endDate"))
            val claims = perkClaims["${user.id}/$perkId"].orEmpty()
            listOf("imageUrl", "limitType", "recurrenceType", "confirmation", "surveyId").forEach { put(it, perk.str(it)) }; put("shortCode", perk.str("code"))
            put("isRedeemable", claims.isEmpty() || perk.str("limitType") == "unlimited"); put("status", claims.lastOrNull()?.str("status"))
            // a survey perk (its questions a survey of their own); a question's link to a page here ("/perks/...") is served here
            put("isSurvey", perk.str("surveyId") != null)
            perk["surveyQuestions"]?.let { put("surveyQuestions", Json.parseToJsonElement(it.toString().replace("\"url\":\"/", "\"url\":\"${baseUrl()}"))) }
        }) })
    }

    /**
     * Points for a purchase made elsewhere (claim-external-transaction): the card's purchase locations (the seed's
     * "purchaseLocations"), and a claim by transaction number, once each, earning a point per 1000 of the amount (or per
     * unique code, 10 points).
     */
    private fun jallaVo(request: RecordedRequest, user: User, cardId: String, claim: Boolean): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val locations = card.extra["purchaseLocations"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (!claim) return okJson(buildJsonObject { put("data", JsonArray(locations)) })
        val body = request.decode(JallaVoRequest.serializer())
        if (locations.none { it.str("name") == body.location }) return error(422, "Unknown purchase location ${body.location}")
        if (!claimedTransactions.add("${body.location}/${body.transactionNo}")) return error(422, "Transaction ${body.transactionNo} was already claimed")
        val points = body.amount?.let { (it / 1000).toLong() } ?: 10L
        card.balance += points
        log.println("[backend] ${user.id} claimed $points points on ${card.no} for ${body.location} ${body.transactionNo}")
        return okJson(buildJsonObject { put("data", buildJsonObject { put("amount", points.toDouble()); put("reference", body.transactionNo) }) })
    }

    /** Claims a perk of the card: its required questions answered, once unless its limitType is "unlimited"; its rewardPoints go to the card. */
    private fun submitPerk(request: RecordedRequest, user: User, cardId: String, perkId: String): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val perk = card.extra["perks"]?.jsonArray.orEmpty().map { it.jsonObject }.firstOrNull { it.str("id") == perkId } ?: return error(404, "Perk $perkId not found")
        val claims = perkClaims.getOrPut("${user.id}/$perkId") { mutableListOf() }
        if (claims.isNotEmpty() && perk.str("limitType") != "unlimited") return error(422, "${perk.str("title")} was already claimed")
        val body = request.decode(SubmitPerkRequest.serializer())
        val questions = perk["surveyQuestions"]?.jsonArray.orEmpty().map { it.jsonObject }
        questions.firstOrNull { q -> q["isRequired"]?.jsonPrimitive?.boolean == true && body.surveyAnswers.none { it.itemId == q.str("id") && it.answer.any(String::isNotBlank) } }
            ?.let { return error(422, "${it.str("question")} is required") }
        val points = perk["rewardPoints"]?.jsonPrimitive?.long ?: 0
        card.balance += points
        val now = clock().toString()
        claims += buildJsonObject {
            put("id", "$perkId-a${claims.size + 1}"); put("date", now); put("description", perk.str("title")); put("status", if (questions.isEmpty()) "approved" else "pending")
            put("answers", JsonArray(body.surveyAnswers.map { a -> val q = questions.firstOrNull { it.str("id") == a.itemId }
                buildJsonObject { put("type", q?.str("type")); put("question", a.question ?: q?.str("question")); put("answers", JsonArray(a.answer.map(::JsonPrimitive))) } }))
        }
        log.println("[backend] ${user.id} claimed perk $perkId on ${card.no} for $points points")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("name", card.programName); put("rewardType", if (points > 0) "POINT_REWARD" else "NO_REWARD"); put("amount", points.toDouble()); put("currency", "points")
            put("surveyAnswer", buildJsonObject { put("answer", now) })
        }) })
    }

    /** A perk's web page (the link a LinkedIn perk shares, previewed by its share dialog): its title and description. */
    private fun perkPage(id: String): MockResponse = users.flatMap { it.cards }.flatMap { it.extra["perks"]?.jsonArray.orEmpty() }.map { it.jsonObject }.firstOrNull { it.str("id") == id }
        ?.let { MockResponse().setBody("<html><head><title>${it.str("title")}</title></head><body>${it.str("description")}</body></html>") } ?: error(404, "Perk $id not found")

    /**
     * LinkedIn's stand-in (its REST API as LinkedinShareViewModel calls it, pointed here by -Dlinkedin.url): a sign-in's code
     * is exchanged for an access token of the member who signed in (the sign-in page is not rebuilt: the code names the
     * member), which reads the member (v2/me) and publishes the member's post (v2/ugcPosts, kept in [linkedInPosts]).
     */
    private fun linkedIn(path: String, request: RecordedRequest): MockResponse {
        if (path == "/oauth/v2/accessToken") {
            val code = ("http://form/?" + request.body.readUtf8()).toHttpUrl().queryParameter("code")?.takeIf { it.isNotBlank() } ?: return error(400, "invalid_grant")
            val token = "li-" + UUID.randomUUID().toString().take(8)
            linkedInTokens[token] = "li-$code"
            return okJson(buildJsonObject { put("access_token", token); put("expires_in", 3600) })
        }
        val member = linkedInTokens[request.getHeader("Authorization")?.removePrefix("Bearer ")] ?: return error(401, "Invalid access token")
        if (path == "/v2/me") return okJson(buildJsonObject { put("id", member) })
        val post = request.decode(LinkedinShareRequest.serializer())
        if (post.author != "urn:li:person:$member") return error(403, "Not the member's post")
        linkedInPosts += post
        return okJson(buildJsonObject { put("id", "urn:li:share:${linkedInPosts.size}") })
    }

    /** The member's claims of a perk (survey-answers), or one of them with its answers. */
    private fun perkAnswers(user: User, perkId: String, answerId: String): MockResponse {
        val claims = perkClaims["${user.id}/$perkId"].orEmpty()
        if (answerId.isEmpty()) return okJson(buildJsonObject { put("data", JsonArray(claims.map { c -> buildJsonObject { listOf("id", "date", "description", "status").forEach { put(it, c.str(it)) } } })) })
        val claim = claims.firstOrNull { it.str("id") == answerId } ?: return error(404, "Answer $answerId not found")
        return okJson(buildJsonObject { put("data", buildJsonObject { put("createdAt", claim.str("date")); put("status", claim.str("status")); put("description", claim.str("description")); put("answers", claim["answers"]!!) }) })
    }


    /**
     * A card's sell-items (ambassador) program, found by card id or number, or by the program's id or code: its detail with
     * the sales summary, its items (by category, name and price, sorted by price, paged), sharing it or one item (recorded),
     * and tracking the platform shared to (id "share-tracker").
     */
    private fun ambassador(request: RecordedRequest, user: User, method: String, id: String, part: String, itemId: String): MockResponse {
        if (method == "POST" && id == "share-tracker") {
            val body = request.decode(SharePlatformTrackerRequest.serializer())
            ambassadorTracks += "${body.platform}/${body.code}/${body.id}"
            return okJson(buildJsonObject { put("success", true) })
        }
        val (card, program) = user.cards.firstNotNullOfOrNull { c -> c.extra["ambassador"]?.jsonObject?.takeIf { id in listOf(c.id, c.no, it.str("id"), it.str("code")) }?.let { c to it } }
            ?: return error(404, "Ambassador $id not found")
        val items = program["items"]?.jsonArray.orEmpty().map { it.jsonObject }
        val sales = program["sales"]?.jsonArray.orEmpty().map { it.jsonObject }
        fun price(o: JsonObject?) = o?.str("salePrice")?.toDoubleOrNull() ?: 0.0
        fun itemOf(sale: JsonObject) = items.firstOrNull { it.str("id") == sale.str("itemId") }
        fun link(item: String?) = "https://example.test/sell/${program.str("code")}" + (item?.let { "/$it" } ?: "") + "?ref=${card.no}"
        return when {
            method == "GET" && part == "" && id in listOf(card.id, card.no) -> okJson(buildJsonObject { put("data", buildJsonObject {
                listOf("id", "code", "name", "color", "imageUrl").forEach { k -> put(k, program.str(k)) }
                put("logoUrl", program.str("imageUrl")); put("categories", program["categories"] ?: JsonArray(emptyList()))
                put("summary", buildJsonObject {
                    put("totalTransaction", sales.size); put("totalPending", sales.count { it.str("status") == "pending" })
                    put("totalOnProcess", sales.count { it.str("status") == "on_process" }); put("totalCompleted", sales.count { it.str("status") == "completed" })
                    put("totalSales", sales.sumOf { price(itemOf(it)) * (it.str("quantity")?.toIntOrNull() ?: 1) })
                    put("totalCommission", sales.filter { it.str("status") == "completed" }.sumOf { it.str("commission")?.toDoubleOrNull() ?: 0.0 })
                })
            }) })
            method == "GET" && part == "" -> {
                val category = request.query("categoryId").orEmpty()
                val name = request.query("name").orEmpty().trim()
                val min = request.query("minPrice")?.toDoubleOrNull() ?: 0.0
                val max = request.query("maxPrice")?.toDoubleOrNull() ?: Double.MAX_VALUE
                val found = items.filter { (category.isEmpty() || it.str("categoryId") == category) && it.str("name").orEmpty().contains(name, true) && price(it) in min..max }
                    .let { l -> when (request.query("sortByPrice")) { "ASC" -> l.sortedBy(::price); "DESC" -> l.sortedByDescending(::price); else -> l } }
                okJson(buildJsonObject {
                    put("success", true); put("count", found.size); put("page", request.query("page")?.toIntOrNull() ?: 1)
                    put("data", JsonArray(page(request, found).map { o -> buildJsonObject {
                        put("id", o.str("id")); put("name", o.str("name")); put("category", o.str("categoryId")); put("salePrice", o.str("salePrice")); put("active", true)
                        put("images", buildJsonArray { add(buildJsonObject { put("url", "${baseUrl()}items/${o.str("id")}.png"); put("isPrimary", true); put("position", 0) }) })
                    } }))
                })
            }
            method == "GET" && part == "sale-histories" -> {
                val status = request.query("status") ?: throw BadRequest("status is required")
                okJson(buildJsonObject { put("data", JsonArray(page(request, sales.filter { it.str("status") == status }).map { sale -> buildJsonObject {
                    val item = itemOf(sale); val quantity = sale.str("quantity")?.toIntOrNull() ?: 1
                    put("itemName", item?.str("name")); put("imageUrl", "${baseUrl()}items/${sale.str("itemId")}.png"); put("quantity", quantity)
                    put("price", price(item)); put("total", price(item) * quantity); put("reward", java.text.DecimalFormat("#,###.##", java.text.DecimalFormatSymbols(java.util.Locale.US)).format((sale.str("commission")?.toDoubleOrNull() ?: 0.0) / quantity)); put("orderCode", sale.str("orderCode")); put("createdAt", sale.str("createdAt"))
                } })) })
            }
            method == "POST" && part == "share" -> {
                val item = itemId.takeIf { it.isNotEmpty() }?.let { i -> items.firstOrNull { it.str("id") == i } ?: return error(404, "Item $i not found") }
                ambassadorShares += "${card.id}/${program.str("id")}/$itemId"
                log.println("[backend] ${user.id} shared ${item?.str("name") ?: program.str("name")}")
                okJson(buildJsonObject { put("data", buildJsonObject {
                    put("message", "${user.name ?: "A friend"} recommends ${item?.str("name") ?: program.str("name")}: ${link(item?.str("id"))}")
                    put("link", link(item?.str("id"))); put("ambassadorId", program.str("id"))
                }) })
            }
            else -> error(405, "Method not allowed")
        }
    }

    /** A card's targets (the seed's "targets"): its cycles, a cycle's periods, the period active today (the first not ended) and a period's targets. */
    private fun targets(request: RecordedRequest, user: User, cardId: String, part: String): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val ofCycle = card.extra["targets"]?.jsonArray.orEmpty().map { it.jsonObject }.filter { t -> request.query("cycle").let { it == null || it == t.str("cycle") } }
        fun names(key: String) = okJson(buildJsonObject { put("data", JsonArray(ofCycle.mapNotNull { it.str(key) }.distinct().map { JsonPrimitive(it) })) })
        return when (part) {
            "cycles" -> names("cycle")
            "periods" -> names("period")
            "periods/active-today" -> (ofCycle.firstOrNull { Instant.parse(it.str("endDate")).isAfter(clock()) } ?: ofCycle.lastOrNull())
                ?.let { t -> okJson(buildJsonObject { put("data", t.str("period")) }) } ?: error(404, "No target period")
            else -> okJson(buildJsonObject { put("data", JsonArray(ofCycle.filter { t -> request.query("period").let { it == null || it == t.str("period") } })) })
        }
    }

    private fun missions(request: RecordedRequest, user: User, method: String, cardId: String, missionId: String, taskId: String, submit: Boolean): MockResponse {
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val missions = card.extra["missions"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (method == "POST" && missionId == "init" && taskId.isEmpty()) return okJson(buildJsonObject { })
        val now = clock()
        fun key(m: JsonObject, t: JsonObject) = "${user.id}/${card.id}/${m.str("id")}/${t.str("id")}"
        fun tasks(m: JsonObject) = m["challenges"]?.jsonArray.orEmpty().map { it.jsonObject }
        fun rewards(o: JsonObject, text: String) = JsonArray(o["rewards"]?.jsonArray.orEmpty().map { r -> buildJsonObject {
            put("amount", r.jsonObject["amount"]!!); put(text, r.jsonObject["name"]!!)
        } })
        if (method == "GET" && missionId.isEmpty()) {
            val expired = request.query("isExpired")?.toBoolean()
            val list = missions.filter { m -> expired == null || expired == Instant.parse(m.str("expiredAt")).isBefore(now) }
            return okJson(buildJsonObject { put("data", JsonArray(page(request, list).map { m -> buildJsonObject {
                val answered = tasks(m).count { key(m, it) in taskAnswers }
                put("id", m.str("id"))
                put("status", if (Instant.parse(m.str("expiredAt")).isBefore(now)) "failed" else null)
                put("mission", buildJsonObject {
                    put("code", m.str("code")); put("description", m.str("name")); put("rewards", rewards(m, "name"))
                    put("maxProgress", tasks(m).size); put("currentProgress", answered)
                })
                put("activityMission", buildJsonObject { put("count", tasks(m).size) })
            } })) })
        }
        val mission = missions.firstOrNull { it.str("id") == missionId } ?: return error(404, "Mission $missionId not found")
        if (method == "GET" && taskId.isEmpty()) return okJson(buildJsonObject { put("data", buildJsonObject {
            put("name", mission.str("name")); put("description", mission.str("description")); put("expiredAt", mission.str("expiredAt"))
            put("rewards", rewards(mission, "text"))
            put("challenges", JsonArray(tasks(mission).map { t -> buildJsonObject {
                put("id", t.str("id")); put("title", t.str("title")); put("endDate", mission.str("expiredAt")); put("rewards", rewards(t, "text"))
                put("status", if (key(mission, t) in taskAnswers) "pending" else null)
            } }))
        }) })
        val task = tasks(mission).firstOrNull { it.str("id") == taskId } ?: return error(404, "Task $taskId not found")
        val questions = task["questions"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (method == "GET" && !submit) return okJson(buildJsonObject { put("data", buildJsonObject {
            put("title", task.str("title")); put("description", task.str("description")); put("endDate", mission.str("expiredAt"))
            put("rewards", rewards(task, "name"))
            put("questions", JsonArray(questions.mapIndexed { i, q -> buildJsonObject {
                put("id", q.str("id")); put("name", q.str("id")); put("type", q.str("type")); put("order", i)
                put("isRequired", q["isRequired"] ?: JsonPrimitive(false))
                put("label", buildJsonObject { put("en", buildJsonObject { put("label", q.str("label")) }) })
            } }))
            taskAnswers[key(mission, task)]?.let { answers -> put("task", buildJsonObject {
                put("status", "pending")
                put("answers", JsonArray(answers.map { a -> buildJsonObject { put("id", a.id); put("answer", a.answer); put("type", a.type) } }))
            }) }
        }) })
        if (method != "POST" || !submit) return error(405, "Method not allowed")
        val body = request.decode(SubmitTaskRequest.serializer())
        if (Instant.parse(mission.str("expiredAt")).isBefore(now)) return error(422, "Mission $missionId has ended")
        if (key(mission, task) in taskAnswers) return error(422, "Task $taskId was already answered")
        questions.firstOrNull { q -> q["isRequired"]?.jsonPrimitive?.boolean == true && body.answers.none { it.id == q.str("id") && it.answer.isNotBlank() } }
            ?.let { return error(422, "${it.str("label")} is required") }
        taskAnswers[key(mission, task)] = body.answers
        log.println("[backend] ${user.id} answered task $taskId of mission $missionId on card ${card.no}")
        return okJson(buildJsonObject { put("success", true); put("message", "Answer submitted") })
    }

    /** A held card of the program [no] belongs to: the first four digits are the program's. */
    /**
     * A point-of-sale receipt QR ("RECEIPT:<id>:<amount>") earns the amount / 1000 points on the member's
     * first active points card (or the card the request names), once per receipt id.
     */
    private fun scanReceipt(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(QrScanRequest.serializer())
        val parts = body.qrContent.orEmpty().split(":")
        val amount = parts.getOrNull(2)?.toLongOrNull()
        if (parts.size != 3 || parts[0] != "RECEIPT" || amount == null) return error(422, "Not a receipt QR")
        if (!scannedReceipts.add(parts[1])) return error(422, "Receipt ${parts[1]} was already used")
        val card = user.cards.firstOrNull { it.no == (body.cardNumber ?: it.no) && it.currency == "Points" && it.status == "activated" && !it.archived }
            ?: return error(404, "No points card to earn on")
        val points = amount / 1000
        card.balance += points
        log.println("[backend] ${user.id} earned $points points on ${card.no} for receipt ${parts[1]}")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("qrData", buildJsonObject { put("id", parts[1]) })
            put("card", buildJsonObject { put("cardNumber", card.no) })
            put("program", buildJsonObject { put("programName", card.programName) })
            put("transaction", buildJsonObject { put("amount", amount.toDouble()); put("point", points.toDouble()); put("name", "Receipt ${parts[1]}") })
        }) })
    }

    private fun dailyRewards(card: Card) = card.extra.obj("subscription")?.get("dailyRewards")?.jsonArray.orEmpty().map { it.jsonObject }

    /** A daily reward of an active card subscription claimed: it becomes an e-voucher of the card, once. */
    private fun claimReward(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(ClaimRewardRequest.serializer())
        val card = user.cards.firstOrNull { it.id == body.cardId } ?: return error(404, "Card ${body.cardId} not found")
        if (card.subscription?.no != body.subscriptionId || !card.subscription.autoRenew) return error(422, "Subscription is not active")
        val reward = dailyRewards(card).firstOrNull { it.str("id") == body.subscriptionDirectRewardId } ?: return error(404, "Reward not found")
        if (!claimedRewards.add("${card.id}/${reward.str("id")}")) return error(422, "Reward already claimed today")
        val voucher = Voucher("v-${reward.str("id")}", "RWD-" + reward.str("id")!!.uppercase(), reward.str("rewardName").orEmpty(),
            clock().plus(1, ChronoUnit.DAYS).toString(), used = false, archived = false, cardId = card.id, createdAt = clock().toString())
        user.vouchers += voucher
        log.println("[backend] ${user.id} claimed ${voucher.name} on ${card.no}")
        return okJson(buildJsonObject { put("data", buildJsonArray { add(buildJsonObject {
            put("number", voucher.code); put("mId", merchantMId()); put("code", voucher.code); put("expiredAt", voucher.expiredAt) }) }) })
    }

    /** A card looked up by number that the member doesn't hold: another's with its owner, or an unheld card of a known program. */
    private fun cardByNumber(no: String): MockResponse {
        val owner = users.firstOrNull { it.cards.any { c -> c.no == no } }
        val card = owner?.cards?.first { it.no == no } ?: programCard(no) ?: return error(404, "Card $no not found")
        return okJson(buildJsonObject { put("data", buildJsonObject {
            put("id", if (owner != null) card.id else "")
            put("no", no)
            put("cardNumber", no)
            put("status", if (owner != null) card.status else "activated")
            if (owner?.let { card.status == "activated" } ?: (no in activatedCards)) put("activatedAt", "2026-01-01T00:00:00Z")
            put("ownerId", owner?.id)
            put("cardProgram", buildJsonObject { put("programName", card.programName); put("customerDataRules", customerDataRules()) })
            put("merchant", buildJsonObject { put("id", merchant.id.toString()); put("countryCode", merchant.countryCode); put("active", true) })
        }) })
    }

    /** The customer fields a card's registration asks for: the name and e-mail, as the programs' join forms. */
    private fun customerDataRules() = JsonArray(listOf("name", "email").map { buildJsonObject { put("key", it); put("isActive", true) } })

    private fun programCard(no: String): Card? = users.flatMap { it.cards }.firstOrNull { it.no.take(4) == no.take(4) }

    /** A scanned referral code (a perk's referralToken): the number of the member's card of the referring card's program. */
    private fun scanReferral(request: RecordedRequest, user: User): MockResponse {
        val code = request.decode(RequestScanReferral.serializer()).referralCode
        val referrer = users.flatMap { it.cards }.firstOrNull { c -> c.extra["perks"]?.jsonArray.orEmpty().any { it.jsonObject.str("referralToken") == code } }
            ?: return error(404, "Referral code $code not found")
        val card = user.cards.firstOrNull { it.programName == referrer.programName } ?: return error(404, "No ${referrer.programName} card")
        return okJson(buildJsonObject { put("data", buildJsonObject { put("ok", true); put("no", card.no) }) })
    }

    /**
     * Adds a card to the user's wallet by number. The number must belong to a program the stand-in
     * knows (the first four digits of a card any user holds) and to no other user; an archived card of
     * this user comes back. The card is registered when the request carries the customer form.
     */
    private fun addCard(request: RecordedRequest, user: User): MockResponse {
        val body = request.decode(RequestAddCard.serializer())
        val no = body.cardNo?.filter(Char::isDigit)
        if (no.isNullOrEmpty()) throw BadRequest("cardNo is required")
        val own = user.cards.firstOrNull { it.no == no }
        if (own != null && !own.archived) return error(422, "Card $no is already in your wallet")
        if (users.any { it !== user && it.cards.any { c -> c.no == no } }) return error(422, "Card $no belongs to another member")
        val card = own ?: run {
            val program = programCard(no) ?: return error(404, "Card $no not found")
            Card(
                "c-" + UUID.randomUUID().toString().take(8), no, program.programName, program.productType,
                "activated", 0, program.currency, false, registered = false
            ).also { user.cards += it; activatedCards.remove(no) }
        }
        card.archived = false
        body.registrationCustomerForms?.let { form ->
            card.customer = form
            card.registered = true
        }
        log.println("[backend] ${user.id} added card $no${if (card.registered) " (registered)" else ""}")
        return okJson(buildJsonObject {
            put("message", "Card $no added")
            put("cardId", card.id)
        })
    }

    /**
     * Registers (POST) or updates (PUT) the customer on one of the user's cards, found by id or number.
     * Registering twice is refused, as is updating a card with no customer; an update keeps the stored
     * values the form leaves out.
     */
    private fun registerCustomer(request: RecordedRequest, user: User, cardId: String, update: Boolean): MockResponse {
        val form = request.decode(CustomerFormRequest.serializer())
        val card = user.cards.firstOrNull { it.id == cardId || it.no == cardId } ?: return error(404, "Card $cardId not found")
        val stored = card.customer
        if (!update && stored != null) return error(422, "Card ${card.no} already has a customer")
        if (update && stored == null) return error(404, "Card ${card.no} has no customer to update")
        card.customer = if (stored == null) form else CustomerFormRequest(
            name = form.name ?: stored.name, email = form.email ?: stored.email, phone = form.phone ?: stored.phone,
            birthDate = form.birthDate ?: stored.birthDate, sex = form.sex ?: stored.sex, city = form.city ?: stored.city,
            address = form.address ?: stored.address, notes = form.notes ?: stored.notes,
            country = form.country ?: stored.country, userId = form.userId ?: stored.userId,
            valueCustomerData = form.valueCustomerData ?: stored.valueCustomerData, forms = form.forms ?: stored.forms,
        )
        card.registered = true
        log.println("[backend] ${user.id} ${if (update) "updated" else "registered"} the customer of card ${card.no}")
        return okJson(buildJsonObject {
            put("message", "Customer ${if (update) "updated" else "registered"}")
            put("cardId", card.id)
        })
    }

    private fun notificationPref(method: String, customerId: String, request: RecordedRequest): MockResponse {
        if (customerId.isEmpty() || '/' in customerId) return error(404, "Not found: $method ${request.path}")
        return basic(request, notificationPrefAuth) { when (method) {
            "GET" -> notificationPrefJson(customerId)
            "PUT" -> {
                val body = request.decode(RequestPutNotificationPreferences.serializer())
                // The app sends the deal, reward and survey frequencies under these three keys.
                val changes = listOf("deal" to body.emailCampaign, "reward" to body.pushNotificationCampaign, "survey" to body.smsCampaign)
                    .mapNotNull { (kind, frequency) -> frequency?.let { kind to it } }
                changes.firstOrNull { it.second !in FREQUENCIES }?.let { throw BadRequest("Unknown frequency ${it.second}") }
                notificationPreferences.getOrPut(customerId) { mutableMapOf() }.putAll(changes)
                log.println("[backend] notification preferences of $customerId: ${notificationPreferences[customerId]}")
                notificationPrefJson(customerId)
            }
            else -> error(405, "Method not allowed")
        } }
    }

    private fun notificationPrefJson(customerId: String): MockResponse {
        val stored = notificationPreferences[customerId].orEmpty()
        fun preference(kind: String) = ResponseGetNotificationPreferences.Preference(
            ResponseGetNotificationPreferences.Campaign(stored[kind] ?: "DEFAULT")
        )
        return ok(
            ResponseGetNotificationPreferences.serializer(),
            ResponseGetNotificationPreferences(preference("deal"), preference("reward"), preference("survey"))
        )
    }

    private fun s3(method: String, objectPath: String, request: RecordedRequest): MockResponse {
        val bucket = objectPath.substringBefore('/')
        val key = objectPath.substringAfter('/', "")
        if (bucket.isEmpty() || key.isEmpty()) return error(400, "Bad object path")
        return when (method) {
            "GET" -> {
                val bytes = if (bucket == statusBucket && key == statusKey) {
                    // The status file the app reads: STATUS=... on its second line.
                    "APP_VERSION=$appVersion\nSTATUS=$serverStatus\n".toByteArray()
                } else s3Objects["$bucket/$key"] ?: return error(404, "NoSuchKey: $bucket/$key")
                MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream")
                    .setBody(Buffer().write(bytes))
            }
            "PUT" -> {
                s3Objects["$bucket/$key"] = request.body.readByteArray()
                log.println("[backend] stored s3://$bucket/$key (${s3Objects["$bucket/$key"]!!.size} bytes)")
                MockResponse().setResponseCode(200)
            }
            else -> error(405, "Method not allowed")
        }
    }

    // ---- state helpers ----

    private fun targetOf(email: String?, countryCode: String?, phone: String?): String = when {
        !email.isNullOrBlank() -> email.trim().lowercase()
        !phone.isNullOrBlank() -> {
            val cc = countryCode?.filter(Char::isDigit).orEmpty()
            if (cc.isEmpty()) throw BadRequest("countryCode is required with phoneNumber")
            if (merchant.isAllowedAllPhonePrefix != true &&
                merchant.allowedPhonePrefix.orEmpty().none { it.dialCode?.filter(Char::isDigit) == cc }
            ) throw BadRequest("Phone prefix +$cc is not allowed")
            "+$cc${phone.filter(Char::isDigit).trimStart('0')}"
        }
        else -> throw BadRequest("email or phoneNumber is required")
    }

    private fun findUser(email: String?, countryCode: String?, phone: String?): User? = when {
        !email.isNullOrBlank() -> users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
        !phone.isNullOrBlank() -> {
            val cc = countryCode?.filter(Char::isDigit)
            val number = phone.filter(Char::isDigit).trimStart('0')
            users.firstOrNull { it.countryCode == cc && it.phoneNumber?.trimStart('0') == number }
        }
        else -> null
    }

    private fun deviceOf(request: RecordedRequest, bodyDevice: String?): String? =
        bodyDevice?.takeIf { it.isNotBlank() } ?: request.getHeader("x-vnd-app-device-id")

    private fun lockRefusal(request: RecordedRequest, user: User?): MockResponse? {
        val now = clock()
        val until = listOfNotNull(
            user?.lockedUntil, request.getHeader("x-vnd-app-device-id")?.let { lockedDevices[it] }
        ).filter { it.isAfter(now) }.maxOrNull() ?: return null
        return refusal(400, "account is locked until $until", 0, user?.email, user?.phoneNumber)
    }

    private fun openSession(user: User, device: String?): Session {
        val bytes = ByteArray(24).also(random::nextBytes)
        val token = bytes.joinToString("") { "%02x".format(it) }
        return Session(token, user.id, device, clock().plusSeconds(sessionSeconds.toLong())).also { sessions[token] = it }
    }

    private fun <T> page(request: RecordedRequest, items: List<T>): List<T> {
        val page = (request.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val perPage = (request.query("perPage")?.toIntOrNull() ?: 25).coerceAtLeast(1)
        return items.drop((page - 1) * perPage).take(perPage)
    }

    private fun userJson(user: User) = buildJsonObject {
        put("id", user.id)
        put("name", user.name)
        put("email", user.email)
        put("countryCode", user.countryCode)
        put("phoneNumber", user.phoneNumber)
        put("isHavePin", user.pin != null)
    }

    private fun cardJson(card: Card, user: User) = buildJsonObject {
        put("id", card.id)
        put("walletId", card.id)
        put("cardNumber", card.no)
        put("status", card.status)
        put("programType", card.productType)
        put("programName", card.programName)
        put("isRegister", card.registered)
        put("isProgramActive", true)
        put("isMerchantActive", true)
        put("hasExpiry", false)
        // A point balance in points, else money in whole units (IDR has no decimals).
        put("balance", json.encodeToJsonElement(TadaCurrency.serializer(),
            if (card.currency == "Points") TadaCurrency.Point(card.balance.toDouble(), TadaCurrency.Type.BALANCE, 1.0)
            else TadaCurrency.Balance(card.balance.toDouble(), TadaCurrency.Type.BALANCE, 1.0, 0)))
        put("isBalanceHide", false)
        put("balanceName", card.currency)
        put("isCardActive", card.status == "activated")
    }

    private fun voucherJson(voucher: Voucher, user: User) = buildJsonObject {
        put("id", voucher.id)
        put("walletId", voucher.id)
        put("masterId", voucher.masterId)
        put("merchantMId", merchantMId())
        put("merchantName", user.cards.firstOrNull()?.programName?.substringBefore(' '))
        put("totalEgift", user.vouchers.count { it.masterId == voucher.masterId && it.archived == voucher.archived })
        put("usedAt", voucher.usedAt)
        put("code", voucher.code)
        put("name", voucher.name)
        put("expiredAt", voucher.expiredAt)
        put("status", if (voucher.used) "used" else "active")
        put("isVoucherActive", !voucher.used && Instant.parse(voucher.expiredAt).isAfter(clock()))
    }

    // ---- responses ----

    private fun <T> ok(serializer: KSerializer<T>, value: T) = okJson(json.encodeToJsonElement(serializer, value))

    private fun okJson(body: JsonElement) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun error(code: Int, message: String) = errorJson(code, buildJsonObject {
        put("message", message)
        put("error", buildJsonObject { put("message", buildJsonObject { put("text", message) }) })
    })

    /** A refusal the OTP and PIN screens read: remainingAttempts 0 means locked. */
    private fun refusal(code: Int, message: String, remainingAttempts: Int, email: String?, phone: String?) =
        errorJson(code, buildJsonObject {
            put("message", message)
            put("error", buildJsonObject {
                put("message", buildJsonObject { put("text", message) })
                put("data", buildJsonObject {
                    put("remainingAttempts", remainingAttempts)
                    put("email", email)
                    put("phoneNumber", phone)
                })
            })
        })

    private fun errorJson(code: Int, body: JsonObject) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun <T> RecordedRequest.decode(serializer: KSerializer<T>): T = try {
        json.decodeFromString(serializer, body.readUtf8())
    } catch (e: Exception) {
        throw BadRequest("Malformed request body: ${e.message?.lineSequence()?.firstOrNull()}")
    }

    private fun RecordedRequest.query(name: String) = requestUrl?.queryParameter(name)

    private fun merchantJson(m: JsonObject) = buildJsonObject {
        put("id", m.intOr("id", 0))
        put("CountryCode", m.str("countryCode"))
        put("config", buildJsonObject { put("defaultLogin", m.str("defaultLogin")) })
        put("isAllowedAllPhonePrefix", m["isAllowedAllPhonePrefix"]?.jsonPrimitive?.booleanOrNull)
        put("allowedPhonePrefix", buildJsonArray {
            m["allowedPhonePrefix"]?.jsonArray.orEmpty().forEach { p ->
                add(buildJsonObject {
                    put("code", p.jsonObject.str("code"))
                    put("dial_code", p.jsonObject.str("dialCode"))
                    put("name", p.jsonObject.str("name"))
                })
            }
        })
    }

    private fun userFrom(o: JsonObject) = User(
        id = o.str("id")!!, name = o.str("name"), email = o.str("email"), countryCode = o.str("countryCode"),
        phoneNumber = o.str("phoneNumber"), pin = o.str("pin"),
        devices = o["devices"]?.jsonArray.orEmpty().mapNotNull { it.jsonPrimitive.contentOrNull }.toMutableSet(),
        cards = o["cards"]?.jsonArray.orEmpty().map {
            val c = it.jsonObject
            Card(
                c.str("id")!!, c.str("no")!!, c.str("programName").orEmpty(), c.str("productType").orEmpty(),
                c.str("status") ?: "activated", c["balance"]?.jsonPrimitive?.long ?: 0, c.str("currency").orEmpty(),
                c["archived"]?.jsonPrimitive?.boolean ?: false,
                c.obj("subscription")?.let { s -> Subscription(s.str("no")!!, s["autoRenew"]?.jsonPrimitive?.boolean ?: false, s.str("expiry"), s.str("cardToken")) },
                c["registered"]?.jsonPrimitive?.boolean ?: true, extra = c
            )
        }.toMutableList(),
        vouchers = o["vouchers"]?.jsonArray.orEmpty().map {
            val v = it.jsonObject
            Voucher(
                v.str("id")!!, v.str("code")!!, v.str("name").orEmpty(), v.str("expiredAt")!!,
                v["used"]?.jsonPrimitive?.boolean ?: false, v["archived"]?.jsonPrimitive?.boolean ?: false,
                v.str("masterId") ?: v.str("id")!!, v.str("terms"), v["externalCodes"]?.jsonArray.orEmpty().map { c -> c.jsonPrimitive.content },
                usedAt = v.str("usedAt"), createdAt = v.str("createdAt")
            )
        }.toMutableList(),
        notifications = o["notifications"]?.jsonArray.orEmpty().map {
            val n = it.jsonObject
            Notification(n.str("id")!!, n.str("title").orEmpty(), n.str("body").orEmpty(), n["read"]?.jsonPrimitive?.boolean ?: false, n.str("link"))
        }.toMutableList(),
        pendingReview = o["pendingReview"]?.jsonPrimitive?.boolean ?: false,
        addresses = o["addresses"]?.jsonArray.orEmpty().map {
            json.decodeFromJsonElement(ListShippingAddressResponse.Address.serializer(), it)
        }.toMutableList(),
    )

    companion object {
        const val SEED_PROPERTY = "backend.seed"
        private const val SEED_PATH = "stubs/backend/backend/seed.json"
        /** The profile form's fields: key, type and whether it is required. */
        private val PROFILE_FIELDS = listOf(
            Triple("name", "Text", true), Triple("email", "Email", false),
            Triple("birthday", "DatePicker", false), Triple("favourite_menu", "Text", false),
        )
        /** The question each profile field asks, as the form labels it. */
        private val PROFILE_QUESTIONS = mapOf("name" to "Name", "email" to "E-mail", "birthday" to "Birthday", "favourite_menu" to "Favourite menu")
        private const val NOTIFICATION_PREF_PATH = "/v1/notification-preferences/"
        private val FREQUENCIES = setOf("UNSUBSCRIBE", "MAX_1_PER_WEEK", "MAX_1_PER_DAY", "DEFAULT")

        /** Reads the seed from -Dbackend.seed, else seed.json beside this file (run from the project root). */
        fun loadSeed(): JsonObject {
            val file = File(System.getProperty(SEED_PROPERTY) ?: SEED_PATH)
            require(file.isFile) { "backend seed not found at ${file.absolutePath} (set -D$SEED_PROPERTY)" }
            return Json.parseToJsonElement(file.readText()).jsonObject
        }

        private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
        private fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject
        private fun JsonObject.intOr(key: String, default: Int): Int = (this[key] as? JsonPrimitive)?.int ?: default
        private fun JsonObject.variants(): List<JsonObject> = this["variants"]?.jsonArray.orEmpty().map { it.jsonObject }
        private fun JsonObject.price(key: String = "price"): Double = str(key)?.toDouble() ?: 0.0
    }
}

/** Runs the stand-in by hand: argument or -Dbackend.port is the port (8080 by default). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getProperty("backend.port")?.toInt() ?: 8080
    val backend = BackendStandIn()
    backend.start(port)
    println("[backend] start the app with -Dbackend.url=${backend.baseUrl()} -Dstripe.url=${backend.baseUrl()} -Dmaps.url=${backend.baseUrl()}")
    Thread.currentThread().join()
}
