/*
 * Declares the merchant-wallet HTTP API as a Retrofit interface, where each suspend method maps to
 * one endpoint and Retrofit builds the implementation at runtime. Every route but
 * getMerchantInfo's starts with a {path} segment filled unencoded from a default such as
 * "v2/merchant_wallets", so one argument switches the version prefix while its slash stays a path
 * separator. Every method returns retrofit2.Response, so HTTP error statuses come back as a
 * Response to check, while I/O failures are thrown from the suspended call. Each method carries a
 * static "auth" header with the value bearer or basic, and the optional x-vnd-identifier header is
 * left out whenever its value is null.
 */
package app.network

import com.eldarel.common.model.network.request.BuybackRequest;
import com.eldarel.common.model.network.request.CheckEWalletRequest;
import com.eldarel.common.model.network.request.CheckGarudaMilesMemberRequest;
import com.eldarel.common.model.network.request.CheckKeyRequest;
import com.eldarel.common.model.network.request.ClaimRewardRequest;
import com.eldarel.common.model.network.request.JallaVoRequest;
import com.eldarel.common.model.network.request.CreateOrderRequest;
import com.eldarel.common.model.network.request.CustomerFormRequest;
import com.eldarel.common.model.network.request.FeesRequest;
import com.eldarel.common.model.network.request.InquiryQrisRequest;
import com.eldarel.common.model.network.request.LeadGenerationShareRequest;
import com.eldarel.common.model.network.request.LoginWalletRequest;
import com.eldarel.common.model.network.request.OrderFeeRequest;
import com.eldarel.common.model.network.request.OrdersVoucherCheckRequest;
import com.eldarel.common.model.network.request.OrdersVoucherListRequest;
import com.eldarel.common.model.network.request.PatchCustomerRequest;
import com.eldarel.common.model.network.request.PinChangeRequest;
import com.eldarel.common.model.network.request.PinCheckRequest;
import com.eldarel.common.model.network.request.PinCreateRequest;
import com.eldarel.common.model.network.request.PinInfoRequest;
import com.eldarel.common.model.network.request.PinLoginRequest;
import com.eldarel.common.model.network.request.PolicyLinkRequest;
import com.eldarel.common.model.network.request.QRParseRequest;
import com.eldarel.common.model.network.request.QrScanRequest;
import com.eldarel.common.model.network.request.QrisLinkAccountRequest;
import com.eldarel.common.model.network.request.QrisPaymentRequest;
import com.eldarel.common.model.network.request.RedeemCashierRequest;
import com.eldarel.common.model.network.request.RedeemInfoRequest;
import com.eldarel.common.model.network.request.ReferralCountResponse;
import com.eldarel.common.model.network.request.RequestAddCard;
import com.eldarel.common.model.network.request.RequestCardActivation;
import com.eldarel.common.model.network.request.RequestDranoToExternalPair;
import com.eldarel.common.model.network.request.RequestMoveGroupV2;
import com.eldarel.common.model.network.request.RequestRateApp;
import com.eldarel.common.model.network.request.RequestRedeemVoucher;
import com.eldarel.common.model.network.request.RequestScanReferral;
import com.eldarel.common.model.network.request.RequestShippingAddress;
import com.eldarel.common.model.network.request.RequestSubscriptionChangePayment;
import com.eldarel.common.model.network.request.RequestSubscriptionPending;
import com.eldarel.common.model.network.request.RequestWalletDeassociate;
import com.eldarel.common.model.network.request.ShareAmbassadorRequest;
import com.eldarel.common.model.network.request.SharePlatformTrackerRequest;
import com.eldarel.common.model.network.request.ShippingFeeRequest;
import com.eldarel.common.model.network.request.ShippingOptionRequest;
import com.eldarel.common.model.network.request.StoreRatingRequest;
import com.eldarel.common.model.network.request.SubmitPerkRequest;
import com.eldarel.common.model.network.request.SubmitTaskRequest;
import com.eldarel.common.model.network.request.SubscriptionCancelRequest;
import com.eldarel.common.model.network.request.TrackOrderRequest;
import com.eldarel.common.model.network.request.UsersProfileRequest;
import com.eldarel.common.model.network.request.VendorInquiryRequest;
import com.eldarel.common.model.network.request.WalletCheckRequest;
import com.eldarel.common.model.network.response.ActionResponse;
import com.eldarel.common.model.network.response.AmbassadorDetailResponse;
import com.eldarel.common.model.network.response.AmbassadorItemsResponse;
import com.eldarel.common.model.network.response.AreasResponse;
import com.eldarel.common.model.network.response.CardItemResponse;
import com.eldarel.common.model.network.response.CardPromotionBannerResponse;
import com.eldarel.common.model.network.response.CatalogItems;
import com.eldarel.common.model.network.response.CategoriesResponse;
import com.eldarel.common.model.network.response.CheckEWalletResponse;
import com.eldarel.common.model.network.response.CheckKeyResponse;
import com.eldarel.common.model.network.response.CheckLockResponse;
import com.eldarel.common.model.network.response.CityResponse;
import com.eldarel.common.model.network.response.CityResponse2;
import com.eldarel.common.model.network.response.JallaVoPurchaseLocationResponse;
import com.eldarel.common.model.network.response.JallaVoResponse;
import com.eldarel.common.model.network.response.CountryResponse;
import com.eldarel.common.model.network.response.CreateBuyBackResponseV2;
import com.eldarel.common.model.network.response.CreateOrderResponse;
import com.eldarel.common.model.network.response.CurrentOrdersResponse;
import com.eldarel.common.model.network.response.CustomerResponse;
import com.eldarel.common.model.network.response.DranoToTransactionResponseV2;
import com.eldarel.common.model.network.response.FeatureEligibilityResponse;
import com.eldarel.common.model.network.response.FeesResponse;
import com.eldarel.common.model.network.response.FixedAddressResponse;
import com.eldarel.common.model.network.response.GeneralV2Response;
import com.eldarel.common.model.network.response.InAppNotifResponse;
import com.eldarel.common.model.network.response.InAppRatingResponse;
import com.eldarel.common.model.network.response.InquiryQrisResponse;
import com.eldarel.common.model.network.response.ItemDetail;
import com.eldarel.common.model.network.response.LeadGenerationItemDetailResponse;
import com.eldarel.common.model.network.response.LeadGenerationItemListResponse;
import com.eldarel.common.model.network.response.LeadGenerationShareResponse;
import com.eldarel.common.model.network.response.LeadGenerationsHistoryResponse;
import com.eldarel.common.model.network.response.LeadGenerationsSummaryResponse;
import com.eldarel.common.model.network.response.LeadsGenerationsDetailResponse;
import com.eldarel.common.model.network.response.ListShippingAddressResponse;
import com.eldarel.common.model.network.response.LoginWalletResponse;
import com.eldarel.common.model.network.response.MerchantInfoResponse;
import com.eldarel.common.model.network.response.MissionActivityDetailResponse;
import com.eldarel.common.model.network.response.MissionActivityDetailV1Response;
import com.eldarel.common.model.network.response.MissionActivityInitResponse;
import com.eldarel.common.model.network.response.MissionActivityListResponse;
import com.eldarel.common.model.network.response.MissionDetailResponse;
import com.eldarel.common.model.network.response.MissionListResponse;
import com.eldarel.common.model.network.response.MissionTaskDetailResponseV1;
import com.eldarel.common.model.network.response.NotificationsResponse;
import com.eldarel.common.model.network.response.PrireTraCategoryResponse;
import com.eldarel.common.model.network.response.PrireTraDetailResponse;
import com.eldarel.common.model.network.response.PrireTraFormResponse;
import com.eldarel.common.model.network.response.PrireTraListResponse;
import com.eldarel.common.model.network.response.OrderFeeResponse;
import com.eldarel.common.model.network.response.OrderHistoryDetailResponse;
import com.eldarel.common.model.network.response.OrdersVoucherCheckResponse;
import com.eldarel.common.model.network.response.OrdersVoucherListResponse;
import com.eldarel.common.model.network.response.PaidMembershipInfoResponse;
import com.eldarel.common.model.network.response.JalleTroResponse;
import com.eldarel.common.model.network.response.PerkListResponse;
import com.eldarel.common.model.network.response.PerksCategoryResponse;
import com.eldarel.common.model.network.response.PinCheckResponse;
import com.eldarel.common.model.network.response.PinCreateResponse;
import com.eldarel.common.model.network.response.PinDeleteResponse;
import com.eldarel.common.model.network.response.PinInfoResponse;
import com.eldarel.common.model.network.response.PinLoginResponse;
import com.eldarel.common.model.network.response.PolicyLinkResponse;
import com.eldarel.common.model.network.response.PostPerkResponse;
import com.eldarel.common.model.network.response.ProvinceResponse;
import com.eldarel.common.model.network.response.QRParseResponse;
import com.eldarel.common.model.network.response.QrScanResponse;
import com.eldarel.common.model.network.response.QrisPaymentResponse;
import com.eldarel.common.model.network.response.RedeemCashierResponse;
import com.eldarel.common.model.network.response.RedeemInfoResponse;
import com.eldarel.common.model.network.response.ReferralHistoryResponse;
import com.eldarel.common.model.network.response.ResponseAddCard;
import com.eldarel.common.model.network.response.ResponseCardDetail;
import com.eldarel.common.model.network.response.ResponseCardList;
import com.eldarel.common.model.network.response.ResponseCardLoyalty;
import com.eldarel.common.model.network.response.ResponseCardScan;
import com.eldarel.common.model.network.response.ResponseCardSubscription;
import com.eldarel.common.model.network.response.ResponseCardTransaction;
import com.eldarel.common.model.network.response.ResponseJallaVo;
import com.eldarel.common.model.network.response.ResponseDranoTo;
import com.eldarel.common.model.network.response.ResponseDranoToExternalPair;
import com.eldarel.common.model.network.response.ResponseGeneralV2;
import com.eldarel.common.model.network.response.ResponsePerkV1;
import com.eldarel.common.model.network.response.ResponsePostPrireTra;
import com.eldarel.common.model.network.response.ResponseSearchCard;
import com.eldarel.common.model.network.response.ResponseStoreList;
import com.eldarel.common.model.network.response.ResponseSubscriptionChangePayment;
import com.eldarel.common.model.network.response.ResponseSubscriptionPending;
import com.eldarel.common.model.network.response.ResponseTransactionV1;
import com.eldarel.common.model.network.response.ResponseV2;
import com.eldarel.common.model.network.response.ResponseVoucherCount;
import com.eldarel.common.model.network.response.ResponseVoucherList;
import com.eldarel.common.model.network.response.ResponseVoucherStackList;
import com.eldarel.common.model.network.response.SalesHistoryResponse;
import com.eldarel.common.model.network.response.ShareAmbassadorResponse;
import com.eldarel.common.model.network.response.ShippingFeeResponse;
import com.eldarel.common.model.network.response.ShippingOptionsResponse;
import com.eldarel.common.model.network.response.StoreByShopResponse;
import com.eldarel.common.model.network.response.StoreRatingResponse;
import com.eldarel.common.model.network.response.SubmitTaskResponse;
import com.eldarel.common.model.network.response.SuburbResponse;
import com.eldarel.common.model.network.response.SurveyAnswerDetailResponse;
import com.eldarel.common.model.network.response.SurveyAnswerListResponse;
import com.eldarel.common.model.network.response.TaskDetailResponse;
import com.eldarel.common.model.network.response.TerminalCheckResponse;
import com.eldarel.common.model.network.response.TrackOrderResponse;
import com.eldarel.common.model.network.response.TrxHistoryDetailResponse;
import com.eldarel.common.model.network.response.UnreadNotificationResponse;
import com.eldarel.common.model.network.response.UserProfileResponse;
import com.eldarel.common.model.network.response.VendorInquiryResponse;
import com.eldarel.common.model.network.response.WalletCheckResponse;

import kotlinx.serialization.json.JsonElement;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Several names are overloaded across card-scoped and card-less routes: submitPrivilege,
 * getJalleTro, perkSurveyAnswerDetail, perkSurveyAnswerList, jallaVo and getCities. Kotlin picks
 * the route from the count, names and types of the arguments, so named arguments make the chosen
 * endpoint plain at the call site.
 */
interface MerchantWalletApi {

    /**
     * Posts a new order built from CreateOrderRequest, and the created order comes back inside the
     * ResponseV2 wrapper. As in every method here that declares it, a null identifier means no
     * x-vnd-identifier header is sent.
     */
    @Headers("auth: bearer")
    @POST("{path}/orders")
    suspend fun createOrder2(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body requestCreateOrder: CreateOrderRequest,
    ): Response<ResponseV2<CreateOrderResponse>>

    /**
     * A DELETE with no body, where the egift to detach is named only by the id path segment.
     * Unlike most write calls here, it declares no x-vnd-identifier parameter, so that header is
     * never added.
     */
    @DELETE("{path}/egifts/deassociate/{id}")
    @Headers("auth: bearer")
    suspend fun deleteDranoTo(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
    ): Response<ResponseGeneralV2>

    /**
     * Posts a redemption whose voucher data travels in RequestRedeemVoucher. The result is the
     * status-only ResponseGeneralV2, not a ResponseV2 payload.
     */
    @Headers("auth: bearer")
    @POST("{path}/egifts/redemption")
    suspend fun redeemDranoTo(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body requestRedeemVoucher: RequestRedeemVoucher
    ): Response<ResponseGeneralV2>

    /**
     * mId and number are path segments without the encoded flag, so Retrofit percent-escapes
     * reserved characters in a voucher number rather than letting them split the route.
     */
    @GET("{path}/egifts/{m_id}/{number}")
    @Headers("auth: bearer")
    suspend fun getDranoToDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("m_id") mId: String,
        @Path("number") number: String
    ): Response<ResponseDranoTo>

    /**
     * Creates a buyback transaction from BuybackRequest. CreateBuyBackResponseV2 is returned
     * directly rather than through ResponseV2.
     */
    @Headers("auth: bearer")
    @POST("{path}/transactions/create_buyback")
    suspend fun createBuyback(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: BuybackRequest
    ): Response<CreateBuyBackResponseV2>

    /**
     * page and perPage are always sent. archived defaults to false and is non-null, so the query
     * always carries archived=false unless the caller passes true. In getVoucherStack, by
     * contrast, a null archived leaves the value out.
     */
    @GET("{path}/egifts")
    @Headers("auth: bearer")
    suspend fun getVoucherList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("archived") archived: Boolean = false
    ): Response<ResponseVoucherList>

    /**
     * Despite the get prefix this is a POST: the pairing request travels in the body, and the
     * external codes come back as ResponseDranoToExternalPair.
     */
    @POST("{path}/egifts/external-pair")
    @Headers("auth: bearer")
    suspend fun getDranoToExternalCodes(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestDranoToExternalPair
    ): Response<ResponseDranoToExternalPair>

    /**
     * Returns the wallet-wide voucher count. getCardVouchersCount returns the same
     * ResponseVoucherCount shape for a single card.
     */
    @GET("{path}/egifts/count")
    @Headers("auth: bearer")
    suspend fun getVouchersCount(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<ResponseV2<ResponseVoucherCount>>

    /**
     * Lists the vouchers under one master id, by default page 1 with 25 per page. status and
     * archived are nullable with null defaults, so an unset filter is dropped from the query
     * instead of sent empty.
     */
    @GET("{path}/egifts/{master_id}")
    @Headers("auth: bearer")
    suspend fun getVoucherStack(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("master_id") eGiftMasterId: String,
        @Query("status") status: String? = null,
        @Query("perPage") perPage: Int = 25,
        @Query("page") page: Int = 1,
        @Query("archived") archived: Boolean? = null,
    ): Response<ResponseVoucherStackList>


    /**
     * Unlike getVoucherList, archived has no default here, so every caller has to state whether
     * archived cards are listed.
     */
    @GET("{path}/cards")
    @Headers("auth: bearer")
    suspend fun getCardList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("archived") archived: Boolean
    ): Response<ResponseCardList>

    /**
     * Adds a card by posting to the same cards collection route that getCardList reads with GET.
     */
    @Headers("auth: bearer")
    @POST("{path}/cards")
    suspend fun addCard(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestAddCard
    ): Response<ResponseAddCard>

    /**
     * Posts a scanned referral to cards/scan, and the result comes back as ResponseCardScan inside
     * ResponseV2.
     */
    @Headers("auth: bearer")
    @POST("{path}/cards/scan")
    suspend fun scanReferral(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestScanReferral
    ): Response<ResponseV2<ResponseCardScan>>

    /**
     * Takes only the card id, like getReferralList and getReferralHistories, which read the same
     * card's referral data. None of the three accepts paging queries.
     */
    @GET("{path}/cards/{cardId}/count-referral")
    @Headers("auth: bearer")
    suspend fun getReferralCount(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<ReferralCountResponse>>

    /**
     * The entries are typed as PerkListResponse, the same element type getPerkList returns, so
     * both lists can share one handling path.
     */
    @GET("{path}/cards/{cardId}/perk-referrals")
    @Headers("auth: bearer")
    suspend fun getReferralList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<List<PerkListResponse>>>

    /**
     * With no page or perPage parameter, the whole referral history for the card arrives in a
     * single response.
     */
    @GET("{path}/cards/{cardId}/referrals")
    @Headers("auth: bearer")
    suspend fun getReferralHistories(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<List<ReferralHistoryResponse>>>

    /**
     * Card-scoped counterpart of getVoucherStack, with identical defaults of 25 per page and page
     * 1 and the same rule that a null filter is dropped. Only card_id is added to the route.
     */
    @GET("{path}/cards/{card_id}/egifts/{master_id}")
    @Headers("auth: bearer")
    suspend fun getObviLorStack(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
        @Path("master_id") eGiftMasterId: String,
        @Query("status") status: String? = null,
        @Query("perPage") perPage: Int = 25,
        @Query("page") page: Int = 1,
        @Query("archived") archived: Boolean? = null,
    ): Response<ResponseVoucherStackList>

    /**
     * Per-card voucher count, sharing the ResponseVoucherCount type with the wallet-wide
     * getVouchersCount.
     */
    @GET("{path}/cards/{card_id}/egifts/count")
    @Headers("auth: bearer")
    suspend fun getCardVouchersCount(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
    ): Response<ResponseV2<ResponseVoucherCount>>

    /**
     * page has no default and must always be passed, while perPage falls back to 25 when omitted.
     */
    @GET("{path}/cards/{card_id}/transactions")
    @Headers("auth: bearer")
    suspend fun getCardTransactions(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int = 25
    ): Response<ResponseV2<List<ResponseCardTransaction>>>


    /**
     * The defaults request page 1 with up to 125 egifts, much larger than the 25 per page used by
     * the voucher stack listings.
     */
    @GET("{path}/cards/{card_id}/egifts")
    @Headers("auth: bearer")
    suspend fun getCardDranoTo(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
        @Query("perPage") perPage: Int = 125,
        @Query("page") page: Int = 1
    ): Response<ResponseVoucherList>

    /**
     * Creates the customer record for a card from a CustomerFormRequest and returns the raw
     * ResponseBody, which the caller has to read itself. updateRegistrationCustomer sends the same
     * body type with PUT but gets a typed ResponseGeneralV2 back.
     */
    @Headers("auth: bearer")
    @POST("{path}/cards/{card_id}/customer")
    suspend fun postRegistrationCustomer(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
        @Body body: CustomerFormRequest
    ): Response<ResponseBody>

    /**
     * A PUT to the same route, with the same body type, as postRegistrationCustomer. Only the HTTP
     * method and the response type differ.
     */
    @PUT("{path}/cards/{card_id}/customer")
    @Headers("auth: bearer")
    suspend fun updateRegistrationCustomer(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
        @Body body: CustomerFormRequest
    ): Response<ResponseGeneralV2>

    /**
     * Activation goes to the fixed cards/activation route, so the card is identified only inside
     * RequestCardActivation.
     */
    @POST("{path}/cards/activation")
    @Headers("auth: bearer")
    suspend fun activationCard(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestCardActivation
    ): Response<ResponseGeneralV2>

    /**
     * Removal is sent as a POST with a RequestWalletDeassociate body rather than as a DELETE, so
     * the target travels in the body. The raw ResponseBody is returned.
     */
    @POST("{path}/wallets/deassociate")
    @Headers("auth: bearer")
    suspend fun deleteWallets(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestWalletDeassociate
    ): Response<ResponseBody>

    /**
     * Returns GeneralV2Response, which is a different type from the ResponseGeneralV2 used by
     * other status-only calls here. The two names differ only in word order.
     */
    @POST("{path}/wallets/move-group")
    @Headers("auth: bearer")
    suspend fun moveWallets(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestMoveGroupV2
    ): Response<GeneralV2Response>

    /**
     * keyword is required and non-null, so even an empty search sends keyword= with an empty
     * value.
     */
    @GET("{path}/wallets/search")
    @Headers("auth: bearer")
    suspend fun searchCard(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("keyword") keyword: String,
    ): Response<ResponseSearchCard>

    /**
     * The location goes in the x-vnd-user-lat and x-vnd-user-lng headers as strings, not as query
     * values. Each header is dropped when its value is null, so either one can be sent without the
     * other.
     */
    @GET("{path}/cards/find-by-number/{no}")
    @Headers("auth: bearer")
    suspend fun getCardDetailByNumber(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("no") number: String,
        @Header("x-vnd-user-lat") lat: String? = null,
        @Header("x-vnd-user-lng") lng: String? = null
    ): Response<ResponseV2<ResponseCardDetail>>


    /**
     * A PUT to the address id that carries the same RequestShippingAddress body as
     * createShippingAddress. Both calls return the raw ResponseBody.
     */
    @PUT("{path}/addresses/{id}")
    @Headers("auth: bearer")
    suspend fun updateShippingAddress(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Body body: RequestShippingAddress
    ): Response<ResponseBody>

    /**
     * No paging queries are declared, so the full address list is read in one call.
     */
    @GET("{path}/addresses")
    @Headers("auth: bearer")
    suspend fun getShippingAddressList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<ListShippingAddressResponse>

    /**
     * A POST to the collection route that getShippingAddressList reads. The new address has no id
     * in the path.
     */
    @POST("{path}/addresses")
    @Headers("auth: bearer")
    suspend fun createShippingAddress(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestShippingAddress
    ): Response<ResponseBody>

    /**
     * Deletes an address by id with no body. Like deleteDranoTo, it has no x-vnd-identifier
     * parameter.
     */
    @DELETE("{path}/addresses/{id}")
    @Headers("auth: bearer")
    suspend fun removeShippingAddress(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String
    ): Response<ResponseBody>

    /**
     * A POST used as a query: the order details go in the body, and the fees come back as a list
     * inside ResponseV2.
     */
    @POST("{path}/orders/fees")
    @Headers("auth: bearer")
    suspend fun getOrderFee(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: OrderFeeRequest
    ): Response<ResponseV2<List<OrderFeeResponse>>>

    /**
     * Posts the order context and receives a list of shipping options. getShippingFee prices one
     * city on the nested route orders/shippings/{city_id}.
     */
    @POST("{path}/orders/shippings")
    @Headers("auth: bearer")
    suspend fun getShippingOptions(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body request: ShippingOptionRequest
    ): Response<ResponseV2<List<ShippingOptionsResponse>>>

    /**
     * maskedCardId is declared before path, so a single positional argument fills the card id and
     * path keeps its default. The data type inside ResponseV2 is nullable, so a successful reply
     * may carry no address.
     */
    @GET("{path}/cards/{maskedCardId}/address")
    @Headers("auth: bearer")
    suspend fun fixedAddress(
        @Path("maskedCardId") maskedCardId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<ResponseV2<FixedAddressResponse?>>

    /**
     * city_id shares the orders/shippings prefix with getShippingOptions and trackOrder. A city id
     * of track would build the same URL as trackOrder.
     */
    @POST("{path}/orders/shippings/{city_id}")
    @Headers("auth: bearer")
    suspend fun getShippingFee(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("city_id") cityId: String,
        @Body request: ShippingFeeRequest
    ): Response<ResponseV2<ShippingFeeResponse>>

    /**
     * Tracking is a POST with a TrackOrderRequest body. TrackOrderResponse is returned bare, not
     * inside ResponseV2.
     */
    @POST("{path}/orders/shippings/track")
    @Headers("auth: bearer")
    suspend fun trackOrder(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: TrackOrderRequest
    ): Response<TrackOrderResponse>

    /**
     * body comes before path in the parameter list, so a positional call passes identifier and
     * then body, and path keeps its default unless it is named.
     */
    @POST("{path}/orders/vouchers/check")
    @Headers("auth: bearer")
    suspend fun ordersVoucherCheck(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Body body: OrdersVoucherCheckRequest,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<ResponseV2<OrdersVoucherCheckResponse>>

    /**
     * Uses the same parameter order as ordersVoucherCheck: identifier, then body, then path. The
     * vouchers come back as a list inside ResponseV2.
     */
    @POST("{path}/orders/vouchers/list")
    @Headers("auth: bearer")
    suspend fun ordersVoucherListV2(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Body body: OrdersVoucherListRequest,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<ResponseV2<List<OrdersVoucherListResponse>>>

    /**
     * Returns the country list as CountryResponse. The getProvinces, getCities, getSuburbs and
     * getAreas calls below walk down from country through province, city and suburb to area by id.
     */
    @GET("{path}/countries")
    @Headers("auth: bearer")
    suspend fun getCountry(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<CountryResponse>

    /**
     * This overload takes a country value and reads countries/{country}/listCities. Two positional
     * Strings also fit the three-parameter getCities overload below, so the argument names decide
     * which route is called.
     */
    @GET("{path}/countries/{country}/listCities")
    @Headers("auth: bearer")
    suspend fun getCities(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("country") country: String
    ): Response<ResponseV2<List<CityResponse>>>

    /**
     * countryId is inserted with encoded = true, so it goes into the URL without percent-escaping,
     * and a value holding / or ? would change the route. The same holds for every id in the
     * getCities, getSuburbs and getAreas calls below.
     */
    @GET("{path}/countries/{countryId}/provinces")
    @Headers("auth: bearer")
    suspend fun getProvinces(
        @Path("countryId", encoded = true) countryId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<ProvinceResponse>

    /**
     * Needs both the country and province ids. It returns CityResponse2, not the list of
     * CityResponse that the listCities overload returns.
     */
    @GET("{path}/countries/{countryId}/provinces/{provinceId}/cities")
    @Headers("auth: bearer")
    suspend fun getCities(
        @Path("countryId", encoded = true) countryId: String,
        @Path("provinceId", encoded = true) provinceId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<CityResponse2>

    /**
     * Needs the country, province and city ids in that order. path is declared last, so three
     * positional Strings fill the three ids.
     */
    @GET("{path}/countries/{countryId}/provinces/{provinceId}/cities/{cityId}/suburbs")
    @Headers("auth: bearer")
    suspend fun getSuburbs(
        @Path("countryId", encoded = true) countryId: String,
        @Path("provinceId", encoded = true) provinceId: String,
        @Path("cityId", encoded = true) cityId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<SuburbResponse>

    /**
     * The deepest level of the address hierarchy: all four parent ids are required, with the
     * suburb id passed fourth.
     */
    @GET("{path}/countries/{countryId}/provinces/{provinceId}/cities/{cityId}/suburbs/{suburbId}/areas")
    @Headers("auth: bearer")
    suspend fun getAreas(
        @Path("countryId", encoded = true) countryId: String,
        @Path("provinceId", encoded = true) provinceId: String,
        @Path("cityId", encoded = true) cityId: String,
        @Path("suburbId", encoded = true) suburbId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<AreasResponse>

    /**
     * All three queries are required. cardNumber is sent as a query value, not as a path segment.
     */
    @GET("{path}/orders/current-orders")
    @Headers("auth: bearer")
    suspend fun getCurrentOrder(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("cardNumber") cardNumber: String
    ): Response<CurrentOrdersResponse>

    /**
     * The body is a list of PatchCustomerRequest entries sent as one JSON array, so several
     * entries go out in one call. The reply is an untyped kotlinx JsonElement.
     */
    @PATCH("{path}/customer")
    @Headers("auth: bearer")
    suspend fun patchCustomer(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: List<PatchCustomerRequest>
    ): Response<JsonElement>

    /**
     * Reads the customer resource at the same route that patchCustomer sends its changes to.
     */
    @GET("{path}/customer")
    @Headers("auth: bearer")
    suspend fun getCustomer(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<CustomerResponse>

    /**
     * The three otp calls are marked with the basic auth header rather than bearer. This one posts
     * a WalletCheckRequest and returns a WalletCheckResponse.
     */
    @POST("{path}/otp/request")
    @Headers("auth: basic")
    suspend fun otpRequest(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: WalletCheckRequest
    ): Response<WalletCheckResponse>

    /**
     * registerUser and loginUser share the LoginWalletRequest body and the LoginWalletResponse
     * result. They differ only in the otp/register or otp/login route.
     */
    @POST("{path}/otp/register")
    @Headers("auth: basic")
    suspend fun registerUser(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: LoginWalletRequest
    ): Response<LoginWalletResponse>

    /**
     * Uses basic auth like otpRequest, with the same request and response types as registerUser.
     */
    @POST("{path}/otp/login")
    @Headers("auth: basic")
    suspend fun loginUser(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: LoginWalletRequest
    ): Response<LoginWalletResponse>

    /**
     * Creating a PIN uses bearer auth, unlike pinLogin and pinInfo. pinChange returns the same
     * PinCreateResponse type.
     */
    @POST("{path}/pin")
    @Headers("auth: bearer")
    suspend fun pinCreate(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PinCreateRequest
    ): Response<PinCreateResponse>

    /**
     * A PATCH on the same pin route that pinCreate posts to and pinDelete deletes from.
     */
    @PATCH("{path}/pin")
    @Headers("auth: bearer")
    suspend fun pinChange(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PinChangeRequest
    ): Response<PinCreateResponse>

    /**
     * Takes no body, no id and no x-vnd-identifier parameter, so only the path prefix can vary
     * between calls.
     */
    @DELETE("{path}/pin")
    @Headers("auth: bearer")
    suspend fun pinDelete(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<PinDeleteResponse>

    /**
     * Bearer-marked PIN check, posted to pin/check with a PinCheckRequest body.
     */
    @POST("{path}/pin/check")
    @Headers("auth: bearer")
    suspend fun pinCheck(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PinCheckRequest
    ): Response<PinCheckResponse>

    /**
     * Marked with basic auth like the otp calls. Among the pin routes, only this one and pinInfo
     * use basic rather than bearer.
     */
    @POST("{path}/pin/login")
    @Headers("auth: basic")
    suspend fun pinLogin(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PinLoginRequest
    ): Response<PinLoginResponse>

    /**
     * A POST even though it reads information: the lookup data travels in PinInfoRequest, under
     * basic auth.
     */
    @POST("{path}/pin/info")
    @Headers("auth: basic")
    suspend fun pinInfo(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PinInfoRequest
    ): Response<PinInfoResponse>

    /**
     * cardId is optional, and a null value leaves it out of the query.
     */
    @GET("{path}/in-app-notifications")
    @Headers("auth: bearer")
    suspend fun getInAppNotifications(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("cardId") cardId: String? = null
    ): Response<ResponseV2<List<InAppNotifResponse>>>

    /**
     * Card-scoped overload, where cardId and perkId are both path segments. The card-less overload
     * below shares the identifier, path and body parameters, so whether a cardId is passed decides
     * the route.
     */
    @Headers("auth: bearer")
    @POST("{path}/cards/{cardId}/perks/{perkId}")
    suspend fun submitPrivilege(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("perkId") perkId: String,
        @Body body: SubmitPerkRequest
    ): Response<ResponseV2<PostPerkResponse>>

    /**
     * Card-less overload that posts to perks/{perkId}. Positionally, identifier, path, perkId and
     * body match this one, and an extra String before the body selects the card route.
     */
    @Headers("auth: bearer")
    @POST("{path}/perks/{perkId}")
    suspend fun submitPrivilege(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("perkId") perkId: String,
        @Body body: SubmitPerkRequest
    ): Response<ResponseV2<PostPerkResponse>>

    /**
     * Uses the same route template as the card-less getJalleTro, but defaults to v1 and takes an
     * Int id. The card is sent as the snake_case query "card_id" and is left out when null.
     */
    @GET("{path}/perks/{perkId}")
    @Headers("auth: bearer")
    suspend fun getPerkV1(
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Path("perkId") perkId: Int,
        @Query("card_id") cardId: Int? = null
    ): Response<ResponsePerkV1>

    /**
     * The card-scoped and card-less getJalleTro overloads differ only by cardId. Here perkId is
     * declared before cardId, so positional Strings go perk first, unlike the route order. A null
     * language is left out of the query.
     */
    @GET("{path}/cards/{cardId}/perks/{perkId}")
    @Headers("auth: bearer")
    suspend fun getJalleTro(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("perkId") perkId: String,
        @Path("cardId") cardId: String,
        @Query("language") lang: String? = null,
    ): Response<ResponseV2<JalleTroResponse>>

    /**
     * Three positional Strings fit both getJalleTro overloads, with the third meaning lang here
     * and cardId in the card-scoped one. Naming the arguments keeps the wrong route from being
     * called.
     */
    @GET("{path}/perks/{perkId}")
    @Headers("auth: bearer")
    suspend fun getJalleTro(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("perkId") perkId: String,
        @Query("language") lang: String? = null,
    ): Response<ResponseV2<JalleTroResponse>>

    /**
     * Three positional Strings select this overload, read as path, perkId and answerId. Four
     * Strings select the card-scoped overload below.
     */
    @GET("{path}/perks/{perkId}/survey-answers/{answerId}")
    @Headers("auth: bearer")
    suspend fun perkSurveyAnswerDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("perkId") perkId: String,
        @Path("answerId") answerId: String
    ): Response<ResponseV2<SurveyAnswerDetailResponse>>

    /**
     * Card-scoped answer detail, where cardId comes before perkId to match the order of the route.
     */
    @GET("{path}/cards/{cardId}/perks/{perkId}/survey-answers/{answerId}")
    @Headers("auth: bearer")
    suspend fun perkSurveyAnswerDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("perkId") perkId: String,
        @Path("answerId") answerId: String
    ): Response<ResponseV2<SurveyAnswerDetailResponse>>

    /**
     * Card-less list of a perk's survey answers. It declares no paging queries.
     */
    @GET("{path}/perks/{perkId}/survey-answers")
    @Headers("auth: bearer")
    suspend fun perkSurveyAnswerList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("perkId") perkId: String
    ): Response<ResponseV2<List<SurveyAnswerListResponse>>>

    /**
     * Card-scoped list. As with the detail pair, one extra String after path selects this route.
     */
    @GET("{path}/cards/{cardId}/perks/{perkId}/survey-answers")
    @Headers("auth: bearer")
    suspend fun perkSurveyAnswerList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("perkId") perkId: String
    ): Response<ResponseV2<List<SurveyAnswerListResponse>>>

    /**
     * A POST with no body, so the request carries nothing beyond the optional x-vnd-identifier
     * header, the auth marker and the v1 URL.
     */
    @POST("{path}/set_push_notification_id")
    @Headers("auth: bearer")
    suspend fun setPushNotificationId(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v1/merchant_wallets"
    ): Response<ResponseBody>

    /**
     * The card id goes directly under subscriptions/, not under the cards/ prefix that most card
     * reads use.
     */
    @GET("{path}/subscriptions/{card_id}")
    @Headers("auth: bearer")
    suspend fun getCardSubscription(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
    ): Response<ResponseV2<ResponseCardSubscription>>

    /**
     * Content-Type: application/json is declared statically here, as on subscriptionChangePayment,
     * sendCancelSubscription and rateApp. In Retrofit, a static Content-Type header sets the media
     * type of the request body this call sends.
     */
    @Headers("auth: bearer", "Content-Type: application/json")
    @POST("{path}/subscriptions/pending")
    suspend fun sendPendingSubscription(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestSubscriptionPending,
    ): Response<ResponseSubscriptionPending>

    /**
     * Returns the loyalty data for one card, wrapped in ResponseV2.
     */
    @GET("{path}/cards/{card_id}/loyalties")
    @Headers("auth: bearer")
    suspend fun getCardLoyalty(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("card_id") cardId: String,
    ): Response<ResponseV2<ResponseCardLoyalty>>

    /**
     * Keyed by a masked card id, like fixedAddress, and returns a list of banners inside
     * ResponseV2.
     */
    @GET("{path}/cards/{maskedCardId}/banners")
    @Headers("auth: bearer")
    suspend fun cardPromotionBanner(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("maskedCardId") maskedCardId: String,
    ): Response<ResponseV2<List<CardPromotionBannerResponse>>>

    /**
     * A basic-marked GET with no parameters besides path. The lock state comes back as
     * CheckLockResponse.
     */
    @GET("{path}/is-locked")
    @Headers("auth: basic")
    suspend fun checkUserLocked(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<CheckLockResponse>

    /**
     * Every filter is nullable and defaults to null, so a bare call sends no query at all.
     * longitude goes out as long and searchQuery as searchAddress, so the Kotlin names differ from
     * the names on the wire.
     */
    @GET("{path}/stores")
    @Headers("auth: bearer")
    suspend fun getStores(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("lat") latitude: Double? = null,
        @Query("long") longitude: Double? = null,
        @Query("page") page: Int? = null,
        @Query("perPage") perPage: Int? = null,
        @Query("brand") brand: String? = null,
        @Query("programId") programId: String? = null,
        @Query("distributorId") distributorId: String? = null,
        @Query("searchAddress") searchQuery: String? = null,
    ): Response<ResponseStoreList>

    /**
     * lat and lng are required here. brand defaults to an empty string rather than null, so brand=
     * is sent unless the caller passes null, while programId is dropped when null.
     */
    @GET("{path}/stores/nearby")
    @Headers("auth: bearer")
    suspend fun getStoresNearbyV2(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("lat") lat: Double,
        @Query("long") lng: Double,
        @Query("brand") brand: String? = "",
        @Query("programId") programId: String? = null
    ): Response<ResponseStoreList>

    /**
     * The only route with a fixed v1/merchant_wallets prefix and no {path} placeholder, so its
     * version cannot change per call. It takes no arguments.
     */
    @GET("v1/merchant_wallets/info")
    @Headers("auth: basic")
    suspend fun getMerchantInfo(): Response<MerchantInfoResponse>

    /**
     * parseQrCashier, payCashier and scanReceipt share the qr/ prefix, and each wraps its result
     * in ResponseV2. This one posts a QRParseRequest to qr/parse.
     */
    @POST("{path}/qr/parse")
    @Headers("auth: bearer")
    suspend fun parseQrCashier(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: QRParseRequest
    ): Response<ResponseV2<QRParseResponse>>

    /**
     * Posts a RedeemCashierRequest to qr/redeem, so the method name and the route name differ.
     */
    @POST("{path}/qr/redeem")
    @Headers("auth: bearer")
    suspend fun payCashier(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RedeemCashierRequest
    ): Response<ResponseV2<RedeemCashierResponse>>

    /**
     * Posts a QrScanRequest to qr/scan, and the result is QrScanResponse inside ResponseV2.
     */
    @POST("{path}/qr/scan")
    @Headers("auth: bearer")
    suspend fun scanReceipt(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: QrScanRequest
    ): Response<ResponseV2<QrScanResponse>>

    /**
     * A POST used as a lookup under terminals/. The body carries the request, and
     * RedeemInfoResponse comes back inside ResponseV2.
     */
    @POST("{path}/terminals/redeem-info")
    @Headers("auth: bearer")
    suspend fun getRedeemInfoV2(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RedeemInfoRequest
    ): Response<ResponseV2<RedeemInfoResponse>>

    /**
     * terminalId is a path segment that Retrofit escapes, while cardId is an optional query that
     * is dropped when null.
     */
    @GET("{path}/terminals/{terminalId}")
    @Headers("auth: bearer")
    suspend fun checkTerminals(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("terminalId") terminalId: String,
        @Query("cardId") cardId: String? = null
    ): Response<ResponseV2<TerminalCheckResponse>>

    /**
     * A GET on the v1 errors route with a required status query. The body is left as an untyped
     * JsonElement.
     */
    @GET("{path}/errors")
    @Headers("auth: bearer")
    suspend fun errorRequest(
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Query("status") status: String
    ): Response<JsonElement>

    /**
     * Posts to the v1 fees/get_fees route. The result is a bare List<FeesResponse> with no
     * ResponseV2 envelope.
     */
    @POST("{path}/fees/get_fees")
    @Headers("auth: bearer")
    suspend fun getSubscriptionFee(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Body body: FeesRequest,
    ): Response<List<FeesResponse>>

    /**
     * Uses the same transactions/{id} template as getTransactionDetail, but with a v1 default
     * path, a Long id and an unwrapped ResponseTransactionV1. Passing a v2 path here would still
     * parse the reply as the v1 type.
     */
    @GET("{path}/transactions/{id}")
    @Headers("auth: bearer")
    suspend fun getTransactionDetailV1(
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Path("id") id: Long
    ): Response<ResponseTransactionV1>

    /**
     * Posts a QRIS inquiry with InquiryQrisRequest. qrisPayment and linkQrisAccount use the same
     * qris/ prefix.
     */
    @Headers("auth: bearer")
    @POST("{path}/qris/inquiry")
    suspend fun inquiryQris(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: InquiryQrisRequest,
    ): Response<ResponseV2<InquiryQrisResponse>>

    /**
     * Posts a QrisPaymentRequest to qris/payment, and the result is QrisPaymentResponse inside
     * ResponseV2.
     */
    @Headers("auth: bearer")
    @POST("{path}/qris/payment")
    suspend fun qrisPayment(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: QrisPaymentRequest,
    ): Response<ResponseV2<QrisPaymentResponse>>

    /**
     * Unlike inquiryQris and qrisPayment, it declares no x-vnd-identifier parameter, so this POST
     * never sends that header. The reply is the status-only ResponseGeneralV2.
     */
    @Headers("auth: bearer")
    @POST("{path}/qris/link-account")
    suspend fun linkQrisAccount(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: QrisLinkAccountRequest,
    ): Response<ResponseGeneralV2>

    /**
     * No parameters besides path, and the whole eligibility list arrives in one ResponseV2.
     */
    @GET("{path}/app/feature-eligibilities")
    @Headers("auth: bearer")
    suspend fun getFeatureEligibilityList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<ResponseV2<List<FeatureEligibilityResponse>>>

    /**
     * Returns only the unread count. getNotifications fetches the entries themselves, one page at
     * a time.
     */
    @GET("{path}/notifications/unread-count")
    @Headers("auth: bearer")
    suspend fun getUnreadNotificationCount(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<UnreadNotificationResponse>

    /**
     * page and perPage are both required and have no defaults.
     */
    @GET("{path}/notifications")
    @Headers("auth: bearer")
    suspend fun getNotifications(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Response<NotificationsResponse>

    /**
     * A PATCH with no body, where the id in the path names the notification. The reply is the
     * nested NotificationsResponse.Data type, not a full page.
     */
    @PATCH("{path}/notifications/{id}")
    @Headers("auth: bearer")
    suspend fun updateReadNotification(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String
    ): Response<NotificationsResponse.Data>

    /**
     * A PATCH with no body to the fixed notifications/all route. Passing all as the id to
     * updateReadNotification builds the same URL.
     */
    @PATCH("{path}/notifications/all")
    @Headers("auth: bearer")
    suspend fun updateReadAllNotification(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<ResponseBody>

    /**
     * Posts a share-tracking event and returns ActionResponse, a type that no other method here
     * uses.
     */
    @POST("{path}/ambassadors/share-tracker")
    @Headers("auth: bearer")
    suspend fun postTrackAmbassador(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: SharePlatformTrackerRequest
    ): Response<ActionResponse>

    /**
     * status, page and perPage are all required, and id fills the ambassador segment.
     */
    @GET("{path}/ambassadors/{id}/sale-histories")
    @Headers("auth: bearer")
    suspend fun getHistoryAmbassador(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Query("status") status: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Response<ResponseV2<List<SalesHistoryResponse>>>

    /**
     * Shares one item under an ambassador. shareAmbassador posts the same ShareAmbassadorRequest
     * without an itemId and returns the same type.
     */
    @POST("{path}/ambassadors/{id}/item/{itemId}/share")
    @Headers("auth: bearer")
    suspend fun shareItemAmbassador(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Path("itemId") itemId: String,
        @Body body: ShareAmbassadorRequest
    ): Response<ResponseV2<ShareAmbassadorResponse>>

    /**
     * Ambassador-level share, whose route lacks the item/{itemId} part of shareItemAmbassador.
     */
    @POST("{path}/ambassadors/{id}/share")
    @Headers("auth: bearer")
    suspend fun shareAmbassador(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Body body: ShareAmbassadorRequest
    ): Response<ResponseV2<ShareAmbassadorResponse>>

    /**
     * Here id fills a card segment under cards/, while in the other ambassador routes id follows
     * ambassadors/.
     */
    @GET("{path}/cards/{id}/ambassador")
    @Headers("auth: bearer")
    suspend fun getAmbassadorDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String
    ): Response<ResponseV2<AmbassadorDetailResponse>>

    /**
     * Posts a store rating. StoreRatingResponse is returned bare, not inside ResponseV2.
     */
    @Headers("auth: bearer")
    @POST("{path}/stores/rating")
    suspend fun storeRateTrx(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: StoreRatingRequest
    ): Response<StoreRatingResponse>

    /**
     * The v2 counterpart of getTransactionDetailV1, with a String id and the ResponseV2 wrapper.
     */
    @GET("{path}/transactions/{id}")
    @Headers("auth: bearer")
    suspend fun getTransactionDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
    ): Response<ResponseV2<TrxHistoryDetailResponse>>

    /**
     * Looks up an order by its order number through find-by-number, the same route pattern
     * getCardDetailByNumber uses for cards.
     */
    @GET("{path}/orders/find-by-number/{order_number}")
    @Headers("auth: bearer")
    suspend fun getOrderDetailV2(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("order_number") orderNumber: String,
    ): Response<ResponseV2<OrderHistoryDetailResponse>>

    /**
     * Reads the profile that updateUserProfile changes. Both calls return UserProfileResponse.
     */
    @GET("{path}/profile")
    @Headers("auth: bearer")
    suspend fun getUserProfile(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<UserProfileResponse>

    /**
     * A PATCH with a UsersProfileRequest body, and the reply uses the same type that
     * getUserProfile returns.
     */
    @PATCH("{path}/profile")
    @Headers("auth: bearer")
    suspend fun updateUserProfile(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: UsersProfileRequest
    ): Response<UserProfileResponse>

    /**
     * Posts a CheckKeyRequest to payments/check-key and returns CheckKeyResponse inside
     * ResponseV2.
     */
    @POST("{path}/payments/check-key")
    @Headers("auth: bearer")
    suspend fun paymentCheckKey(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: CheckKeyRequest,
    ): Response<ResponseV2<CheckKeyResponse>>

    /**
     * Posts a ClaimRewardRequest to subscriptions/claim, and the reply is a list of
     * ResponseJallaVo. The card-scoped overload further down shares the name but not the route,
     * the body or the response.
     */
    @Headers("auth: bearer")
    @POST("{path}/subscriptions/claim")
    suspend fun jallaVo(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: ClaimRewardRequest,
    ): Response<ResponseV2<List<ResponseJallaVo>>>

    /**
     * Declares a static JSON Content-Type, as sendPendingSubscription does. The reply is wrapped
     * in ResponseV2.
     */
    @Headers("auth: bearer", "Content-Type: application/json")
    @POST("{path}/subscriptions/payment-update")
    suspend fun subscriptionChangePayment(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestSubscriptionChangePayment,
    ): Response<ResponseV2<ResponseSubscriptionChangePayment>>

    /**
     * Returns the raw ResponseBody, unlike the other two subscription posts, which return typed
     * replies.
     */
    @Headers("auth: bearer", "Content-Type: application/json")
    @POST("{path}/subscriptions/cancel")
    suspend fun sendCancelSubscription(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: SubscriptionCancelRequest,
    ): Response<ResponseBody>

    /**
     * Returns the perk categories for one card as a list inside ResponseV2, with no paging.
     */
    @GET("{path}/cards/{cardId}/perk-categories")
    @Headers("auth: bearer")
    suspend fun getPerkCategoryList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<List<PerksCategoryResponse>>>

    /**
     * categoryId, page and perPage all default to null and are dropped when null, so a call with
     * only cardId sends no query.
     */
    @GET("{path}/cards/{cardId}/perks")
    @Headers("auth: bearer")
    suspend fun getPerkList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("categoryId") categoryId: String? = null,
        @Query("page") page: Int? = null,
        @Query("perPage") perPage: Int? = null,
    ): Response<ResponseV2<List<PerkListResponse>>>

    /**
     * minPrice and maxPrice are nullable but have no defaults, so they must be passed and are left
     * out when null. categoryId, sortByPrice and search are non-null and always sent, even when
     * empty, and search goes out under the query name name.
     */
    @GET("{path}/ambassadors/{id}")
    @Headers("auth: bearer")
    suspend fun getAmbassadorItems(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Query("categoryId") categoryId: String,
        @Query("minPrice") minPrice: Long?,
        @Query("maxPrice") maxPrice: Long?,
        @Query("sortByPrice") sortByPrice: String,
        @Query("name") search: String,
        @Query("merchantName") merchantName: String? = null,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Response<AmbassadorItemsResponse>

    /**
     * cardNumber, categoryId, programId, perPage and page are required, and the rest are dropped
     * when null. sortDirection defaults to ASC, so it is sent even when sortBy is left out.
     */
    @GET("{path}/catalogs/items")
    @Headers("auth: bearer")
    suspend fun getCatalogItems(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("name") name: String? = null,
        @Query("cardNumber") cardNumber: String,
        @Query("categoryId") categoryId: String,
        @Query("programId") programId: String,
        @Query("perPage") perPage: Int,
        @Query("page") page: Int,
        @Query("minPrice") minPrice: Int? = null,
        @Query("maxPrice") maxPrice: Int? = null,
        @Query("catalogType") catalogType: String? = null,
        @Query("storeId") storeId: String? = null,
        @Query("merchantName") merchantName: String? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("sortDirection") sortDirection: String? = "ASC",
    ): Response<ResponseV2<List<CatalogItems>>>

    /**
     * maskedId fills the maskedItemId segment. catalogId, categoryId and programId are all
     * required queries.
     */
    @GET("{path}/catalogs/items/{maskedItemId}")
    @Headers("auth: bearer")
    suspend fun getItemDetails(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("maskedItemId") maskedId: String,
        @Query("catalogId") catalogId: String,
        @Query("categoryId") categoryId: String,
        @Query("programId") programId: String
    ): Response<ResponseV2<ItemDetail>>

    /**
     * Uses the same paging defaults as getCardDranoTo: page 1 and perPage 125.
     */
    @GET("{path}/cards/{cardId}/items")
    @Headers("auth: bearer")
    suspend fun getCarditems(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 125
    ): Response<ResponseV2<List<CardItemResponse>>>

    /**
     * All six queries are required. lat and lng are Strings here, while getStores and
     * getStoresNearbyV2 take Doubles, so the caller formats the coordinates itself.
     */
    @GET("{path}/stores/shop-catalog")
    @Headers("auth: bearer")
    suspend fun storesByShopCatalog(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("programId") programId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("lat") lat: String,
        @Query("long") lng: String,
        @Query("location") location: String
    ): Response<ResponseV2<List<StoreByShopResponse>>>

    /**
     * Named get but sent as a POST to settings. The PolicyLinkRequest body goes out, and the link
     * comes back as PolicyLinkResponse.
     */
    @POST("{path}/settings")
    @Headers("auth: bearer")
    suspend fun getPolicyLink(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: PolicyLinkRequest
    ): Response<ResponseV2<PolicyLinkResponse>>

    /**
     * programId is required. catalogType and storeId are dropped when null, matching the same
     * optional filters of getCatalogItems.
     */
    @GET("{path}/catalogs/categories")
    @Headers("auth: bearer")
    suspend fun getCategories(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("programId") programId: String,
        @Query("catalogType") catalogType: String? = null,
        @Query("storeId") storeId: String? = null
    ): Response<ResponseV2<List<CategoriesResponse>>>

    /**
     * Posts a CheckEWalletRequest to vendors/check-ewallet-account, and the reply is
     * CheckEWalletResponse inside ResponseV2.
     */
    @POST("{path}/vendors/check-ewallet-account")
    @Headers("auth: bearer")
    suspend fun checkEWalletAccount(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: CheckEWalletRequest
    ): Response<ResponseV2<CheckEWalletResponse>>

    /**
     * request comes before path, as body does in ordersVoucherCheck. The reply's data is a
     * nullable, untyped JsonElement, so a success may carry no data.
     */
    @POST("{path}/vendors/garuda-miles")
    @Headers("auth: bearer")
    suspend fun checkGarudaMilesUserAccount(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Body request: CheckGarudaMilesMemberRequest,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<ResponseV2<JsonElement?>>

    /**
     * Sends the vendor inquiry as a POST. VendorInquiryResponse is returned without ResponseV2.
     */
    @POST("{path}/vendors/inquiry")
    @Headers("auth: bearer")
    suspend fun vendorsInquiry(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: VendorInquiryRequest
    ): Response<VendorInquiryResponse>

    /**
     * Both ids come first and path comes last, so two positional Strings fill the card and the
     * program. The parameter mglProgramId fills the maskedProgramId segment.
     */
    @GET("{path}/lead-generations/{maskedCardId}/{maskedProgramId}")
    @Headers("auth: bearer")
    suspend fun getLeadGenerations(
        @Path("maskedCardId") maskedCardId: String,
        @Path("maskedProgramId") mglProgramId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<LeadsGenerationsDetailResponse>

    /**
     * A POST on the same route as getLeadGenerations. The parameters run identifier, the two ids,
     * path, then body.
     */
    @POST("{path}/lead-generations/{maskedCardId}/{maskedProgramId}")
    @Headers("auth: bearer")
    suspend fun postShareLeadGenerations(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("maskedCardId") maskedCardId: String,
        @Path("maskedProgramId") maskedProgramId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: LeadGenerationShareRequest
    ): Response<LeadGenerationShareResponse>

    /**
     * Here path comes first, unlike getLeadGenerations, so the card id must be named or passed
     * second.
     */
    @GET("{path}/lead-generations/{maskedCardId}/summaries")
    @Headers("auth: bearer")
    suspend fun getLeadGenerationsSummary(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("maskedCardId") maskedCardId: String,
    ): Response<LeadGenerationsSummaryResponse>

    /**
     * categoryId and searchQuery are non-null, so both are always sent, and searchQuery goes out
     * under the query name keyword.
     */
    @GET("{path}/lead-generations/{maskedCardId}/{maskedProgramId}/items")
    @Headers("auth: bearer")
    suspend fun getLeadGenerationsItems(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("maskedCardId") maskedCardId: String,
        @Path("maskedProgramId") mglProgramId: String,
        @Query("categoryId") categoryId: String,
        @Query("keyword") searchQuery: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): Response<LeadGenerationItemListResponse>

    /**
     * Three ids come before path, so positional Strings fill card, program and item in route
     * order.
     */
    @GET("{path}/lead-generations/{maskedCardId}/{maskedProgramId}/items/{itemId}")
    @Headers("auth: bearer")
    suspend fun getLeadGenerationsItemDetail(
        @Path("maskedCardId") maskedCardId: String,
        @Path("maskedProgramId") maskedProgramId: String,
        @Path("itemId") itemId: String,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
    ): Response<LeadGenerationItemDetailResponse>

    /**
     * status, page and perPage are required. path comes first, so maskedCardId must be named or
     * placed second.
     */
    @GET("{path}/lead-generations/{maskedCardId}/histories")
    @Headers("auth: bearer")
    suspend fun getLeadGenerationsHistory(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("maskedCardId") maskedCardId: String,
        @Query("status") status: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): Response<LeadGenerationsHistoryResponse>

    /**
     * countryCode and categoryId are required, while keywords is optional and dropped when null.
     */
    @GET("{path}/open-memberships")
    @Headers("auth: bearer")
    suspend fun getMembershipList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("countryCode") countryCode: String,
        @Query("categoryId") categoryId: String,
        @Query("keywords") keywords: String? = null,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Response<ResponseV2<List<PrireTraListResponse>>>

    /**
     * lat and lng are nullable but have no default, so each must be passed, and a null one is left
     * out of the query. The longitude is sent as long.
     */
    @GET("{path}/open-memberships/near-me")
    @Headers("auth: bearer")
    suspend fun prireTraNearMe(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Query("lat") lat: Double?,
        @Query("long") lng: Double?,
        @Query("countryCode") countryCode: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): Response<ResponseV2<List<PrireTraListResponse>>>

    /**
     * Returns PrireTraDetailResponse bare, without ResponseV2. An id of categories builds the same
     * URL as getPrireTraCategoryList.
     */
    @GET("{path}/open-memberships/{id}")
    @Headers("auth: bearer")
    suspend fun getMembershipDetailV2(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String
    ): Response<PrireTraDetailResponse>

    /**
     * Reads the form at open-memberships/{id}/form. postMembershipDetailForm posts to the same id
     * without the form suffix.
     */
    @GET("{path}/open-memberships/{id}/form")
    @Headers("auth: bearer")
    suspend fun getMembershipDetailForm(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String
    ): Response<PrireTraFormResponse>

    /**
     * The category list takes no parameters besides path.
     */
    @GET("{path}/open-memberships/categories")
    @Headers("auth: bearer")
    suspend fun getPrireTraCategoryList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets"
    ): Response<ResponseV2<List<PrireTraCategoryResponse>>>

    /**
     * The body is the same CustomerFormRequest type used for card customer registration.
     */
    @POST("{path}/open-memberships/{id}")
    @Headers("auth: bearer")
    suspend fun postMembershipDetailForm(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("id") id: String,
        @Body body: CustomerFormRequest
    ): Response<ResponsePostPrireTra>

    /**
     * The Kotlin parameter limit is sent as perPage. page is required as well.
     */
    @GET("{path}/cards/{cardId}/egifts/histories")
    @Headers("auth: bearer")
    suspend fun getDranotoTransactionV2(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("page") page: Int,
        @Query("perPage") limit: Int,
    ): Response<ResponseV2<List<DranoToTransactionResponseV2>>>

    /**
     * page and perPage are required, while all six filters default to null and are dropped when
     * unset, so a minimal call sends only paging.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/mission-activities")
    @Headers("auth: bearer")
    suspend fun getMissionActivityList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("start") start: String? = null,
        @Query("end") end: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("orderBy") orderBy: String? = null,
        @Query("orderMode") orderMode: String? = null,
        @Query("isExpired") isExpired: Boolean? = null
    ): Response<ResponseV2<List<MissionActivityListResponse>>>

    /**
     * Matches the getMissionActivityDetail URL template apart from the segment name, but has a v1
     * default path, an Int missionId and an unwrapped MissionActivityDetailV1Response.
     */
    @GET("{path}/cards/{cardNo}/channel-incentives/mission-activities/{missionId}")
    @Headers("auth: bearer")
    suspend fun getMissionActivityDetailV1(
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Path("cardNo") cardNo: String,
        @Path("missionId") missionId: Int,
    ): Response<MissionActivityDetailV1Response>

    /**
     * The v2 counterpart of getMissionActivityDetailV1, with String ids and the ResponseV2
     * wrapper.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/mission-activities/{missionId}")
    @Headers("auth: bearer")
    suspend fun getMissionActivityDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("missionId") missionId: String,
    ): Response<ResponseV2<MissionActivityDetailResponse>>

    /**
     * Needs the card, mission and task ids in route order. submitTask posts to this same route
     * with /submit appended.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/mission-activities/{missionId}/challenges/{taskId}")
    @Headers("auth: bearer")
    suspend fun getTaskChallenge(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("missionId") missionId: String,
        @Path("taskId") taskId: String,
    ): Response<ResponseV2<TaskDetailResponse>>

    /**
     * The v1 form of getTaskChallenge, with Int mission and task ids, a v1 default path and an
     * unwrapped MissionTaskDetailResponseV1.
     */
    @GET("{path}/cards/{cardNo}/channel-incentives/mission-activities/{missionId}/challenges/{taskId}")
    @Headers("auth: bearer")
    suspend fun getTaskChallengeV1(
        @Path("path", encoded = true) path: String = "v1/merchant_wallets",
        @Path("cardNo") cardNo: String,
        @Path("missionId") missionId: Int,
        @Path("taskId") taskId: Int,
    ): Response<MissionTaskDetailResponseV1>

    /**
     * Appends /submit to the getTaskChallenge route and posts a SubmitTaskRequest. The reply is
     * SubmitTaskResponse, not wrapped.
     */
    @POST("{path}/cards/{cardId}/channel-incentives/mission-activities/{missionId}/challenges/{taskId}/submit")
    @Headers("auth: bearer")
    suspend fun submitTask(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("missionId") missionId: String,
        @Path("taskId") taskId: String,
        @Body body: SubmitTaskRequest
    ): Response<SubmitTaskResponse>

    /**
     * A POST with no body, so only the card id in the path and the optional identifier header are
     * sent.
     */
    @POST("{path}/cards/{cardId}/channel-incentives/mission-activities/init")
    @Headers("auth: bearer")
    suspend fun postMissionActivityInit(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String
    ): Response<MissionActivityInitResponse>

    /**
     * The filters are nullable but have no default, so the caller must pass them; null leaves
     * them out. Paging is always sent.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions")
    @Headers("auth: bearer")
    suspend fun getMissionList(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("year") year: Int?,
        @Query("cycle") cycle: String?,
        @Query("period") period: String?,
        @Query("isExpired") isExpired: Boolean?,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("status") status: String?
    ): Response<MissionListResponse>

    /**
     * The mission id fills mission_id. A value of years, periods or cycles builds the same URL as
     * the dedicated routes below.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions/{mission_id}")
    @Headers("auth: bearer")
    suspend fun getMissionDetail(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Path("mission_id") missionId: String,
    ): Response<ResponseV2<MissionDetailResponse>>

    /**
     * Years come back as Strings, while getMissionCycles and getMissionPeriod take year as an Int,
     * so a year read here has to be converted before either call.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions/years")
    @Headers("auth: bearer")
    suspend fun getMissionYear(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<List<String>>>

    /**
     * Requires both year and cycle, so both have to be known before the periods can be read.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions/periods")
    @Headers("auth: bearer")
    suspend fun getMissionPeriod(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("year") year: Int,
        @Query("cycle") cycle: String
    ): Response<ResponseV2<List<String>>>

    /**
     * Takes only year, and its String results match the cycle parameter type of getMissionPeriod
     * and getMissionActivePeriod.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions/cycles")
    @Headers("auth: bearer")
    suspend fun getMissionCycles(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("year") year: Int
    ): Response<ResponseV2<List<String>>>

    /**
     * Returns a single period String for the given cycle. timezone is optional and dropped when
     * null.
     */
    @GET("{path}/cards/{cardId}/channel-incentives/missions/periods/active-today")
    @Headers("auth: bearer")
    suspend fun getMissionActivePeriod(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Query("cycle") cycle: String,
        @Query("timezone") timezone: String? = null
    ): Response<ResponseV2<String>>

    /**
     * The identifier parameter is named xVndIdentifier here but maps to the same x-vnd-identifier
     * header. The data inside ResponseV2 is nullable.
     */
    @POST("{path}/app/rating")
    @Headers("auth: bearer", "Content-Type: application/json")
    suspend fun rateApp(
        @Header("x-vnd-identifier") xVndIdentifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Body body: RequestRateApp
    ): Response<ResponseV2<InAppRatingResponse?>>

    /**
     * Overloads the subscription jallaVo above by adding cardId. The body type here is
     * JallaVoRequest, while that one takes ClaimRewardRequest; the names differ by one letter
     * and the types are not interchangeable.
     */
    @POST("{path}/cards/{cardId}/claim-external-transaction")
    @Headers("auth: bearer")
    suspend fun jallaVo(
        @Header("x-vnd-identifier") identifier: String? = null,
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
        @Body body: JallaVoRequest
    ): Response<ResponseV2<JallaVoResponse>>

    /**
     * Sits under the same cards/{cardId} prefix as the card-scoped jallaVo route, and returns a
     * list of JallaVoPurchaseLocationResponse inside ResponseV2.
     */
    @GET("{path}/cards/{cardId}/location-external-transaction")
    @Headers("auth: bearer")
    suspend fun getJallaVoPurchaseLocation(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String
    ): Response<ResponseV2<List<JallaVoPurchaseLocationResponse>>>

    /**
     * Returns the paid membership data for one card, wrapped in ResponseV2.
     */
    @GET("{path}/cards/{cardId}/paid-membership")
    @Headers("auth: bearer")
    suspend fun getPaidMembershipInfo(
        @Path("path", encoded = true) path: String = "v2/merchant_wallets",
        @Path("cardId") cardId: String,
    ): Response<ResponseV2<PaidMembershipInfoResponse>>

}
