/*
 * Reduces each request model to a SHA-1 fingerprint. Each request is serialized with its own
 * generated serializer through the shared AppModules.json instance, and Apache Commons Codec
 * hashes the resulting text. Every function is an extension on one request type, or on a list of
 * PatchCustomerRequest. None of them keeps state of its own, so no call order is required.
 */
package app.util

import app.di.AppModules
import com.eldarel.common.model.network.request.BuybackRequest
import com.eldarel.common.model.network.request.CheckEWalletRequest
import com.eldarel.common.model.network.request.CheckGarudaMilesMemberRequest
import com.eldarel.common.model.network.request.CheckKeyRequest
import com.eldarel.common.model.network.request.ClaimRewardRequest
import com.eldarel.common.model.network.request.JallaVoRequest
import com.eldarel.common.model.network.request.CreateOrderRequest
import com.eldarel.common.model.network.request.CustomerFormRequest
import com.eldarel.common.model.network.request.FeesRequest
import com.eldarel.common.model.network.request.InquiryQrisRequest
import com.eldarel.common.model.network.request.LeadGenerationShareRequest
import com.eldarel.common.model.network.request.LoginWalletRequest
import com.eldarel.common.model.network.request.OrderFeeRequest
import com.eldarel.common.model.network.request.OrdersVoucherCheckRequest
import com.eldarel.common.model.network.request.OrdersVoucherListRequest
import com.eldarel.common.model.network.request.PatchCustomerRequest
import com.eldarel.common.model.network.request.PinChangeRequest
import com.eldarel.common.model.network.request.PinCheckRequest
import com.eldarel.common.model.network.request.PinCreateRequest
import com.eldarel.common.model.network.request.PinInfoRequest
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.request.PolicyLinkRequest
import com.eldarel.common.model.network.request.QRParseRequest
import com.eldarel.common.model.network.request.QrScanRequest
import com.eldarel.common.model.network.request.QrisPaymentRequest
import com.eldarel.common.model.network.request.RedeemCashierRequest
import com.eldarel.common.model.network.request.RedeemInfoRequest
import com.eldarel.common.model.network.request.RequestAddCard
import com.eldarel.common.model.network.request.RequestCardActivation
import com.eldarel.common.model.network.request.RequestDranoToExternalPair
import com.eldarel.common.model.network.request.RequestMoveGroupV2
import com.eldarel.common.model.network.request.RequestRateApp
import com.eldarel.common.model.network.request.RequestRedeemVoucher
import com.eldarel.common.model.network.request.RequestScanReferral
import com.eldarel.common.model.network.request.RequestShippingAddress
import com.eldarel.common.model.network.request.RequestSubscriptionChangePayment
import com.eldarel.common.model.network.request.RequestSubscriptionPending
import com.eldarel.common.model.network.request.RequestWalletDeassociate
import com.eldarel.common.model.network.request.ShareAmbassadorRequest
import com.eldarel.common.model.network.request.SharePlatformTrackerRequest
import com.eldarel.common.model.network.request.ShippingFeeRequest
import com.eldarel.common.model.network.request.ShippingOptionRequest
import com.eldarel.common.model.network.request.StoreRatingRequest
import com.eldarel.common.model.network.request.SubmitPerkRequest
import com.eldarel.common.model.network.request.SubmitTaskRequest
import com.eldarel.common.model.network.request.SubscriptionCancelRequest
import com.eldarel.common.model.network.request.TrackOrderRequest
import com.eldarel.common.model.network.request.UsersProfileRequest
import com.eldarel.common.model.network.request.VendorInquiryRequest
import com.eldarel.common.model.network.request.WalletCheckRequest
import kotlinx.serialization.builtins.ListSerializer
import org.apache.commons.codec.digest.DigestUtils.sha1Hex

// Each helper encodes the request to JSON and passes that JSON through sha1Hex.

fun CheckKeyRequest.checkKeyToJson(): String = sha1Hex(AppModules.json.encodeToString(CheckKeyRequest.serializer(), this))

/**
 * The return value is the lowercase 40-character hex SHA-1 of the UTF-8 JSON, not the JSON itself,
 * so no field can be read back from it.
 */
fun UsersProfileRequest.usersProfileToJson(): String = sha1Hex(AppModules.json.encodeToString(UsersProfileRequest.serializer(), this))

/**
 * The digest depends on the exact JSON text, so changing the settings of the shared Json from
 * AppModules.json changes the value for every request type here at once.
 */
fun ShippingFeeRequest.shippingFeeToJson(): String = sha1Hex(AppModules.json.encodeToString(ShippingFeeRequest.serializer(), this))

/**
 * Equal property values produce identical JSON and so an identical digest, while any change to one
 * value, however small, gives an unrelated digest.
 */
fun ShippingOptionRequest.shippingOptionToJson(): String = sha1Hex(AppModules.json.encodeToString(ShippingOptionRequest.serializer(), this))

fun LoginWalletRequest.loginWalletToJson(): String = sha1Hex(AppModules.json.encodeToString(LoginWalletRequest.serializer(), this))

fun QRParseRequest.qrParseToJson(): String = sha1Hex(AppModules.json.encodeToString(QRParseRequest.serializer(), this))

/**
 * Passing the serializer explicitly fixes the encoding to this exact type, so property names and
 * their order come from the request class declaration; renaming or reordering its properties
 * changes every digest it produces.
 */
fun CreateOrderRequest.createOrderToJson(): String = sha1Hex(AppModules.json.encodeToString(CreateOrderRequest.serializer(), this))

fun QrisPaymentRequest.qrisPaymentToJson(): String = sha1Hex(AppModules.json.encodeToString(QrisPaymentRequest.serializer(), this))

fun FeesRequest.feesToJson(): String = sha1Hex(AppModules.json.encodeToString(FeesRequest.serializer(), this))

fun TrackOrderRequest.trackOrderToJson(): String = sha1Hex(AppModules.json.encodeToString(TrackOrderRequest.serializer(), this))

fun QrScanRequest.qrScanToJson(): String = sha1Hex(AppModules.json.encodeToString(QrScanRequest.serializer(), this))

fun BuybackRequest.buybackToJson(): String = sha1Hex(AppModules.json.encodeToString(BuybackRequest.serializer(), this))

fun CheckEWalletRequest.checkEWalletToJson(): String = sha1Hex(AppModules.json.encodeToString(CheckEWalletRequest.serializer(), this))

fun PinCreateRequest.pinCreateToJson(): String = sha1Hex(AppModules.json.encodeToString(PinCreateRequest.serializer(), this))

fun PinChangeRequest.pinChangeToJson(): String = sha1Hex(AppModules.json.encodeToString(PinChangeRequest.serializer(), this))

fun PinCheckRequest.pinCheckToJson(): String = sha1Hex(AppModules.json.encodeToString(PinCheckRequest.serializer(), this))

fun RedeemCashierRequest.redeemCashierToJson(): String = sha1Hex(AppModules.json.encodeToString(RedeemCashierRequest.serializer(), this))

fun RedeemInfoRequest.redeemInfoToJson(): String = sha1Hex(AppModules.json.encodeToString(RedeemInfoRequest.serializer(), this))

fun OrdersVoucherCheckRequest.ordersVoucherCheckToJson(): String = sha1Hex(AppModules.json.encodeToString(OrdersVoucherCheckRequest.serializer(), this))

fun OrdersVoucherListRequest.ordersVoucherListToJson(): String = sha1Hex(AppModules.json.encodeToString(OrdersVoucherListRequest.serializer(), this))

fun ShareAmbassadorRequest.shareAmbassadorToJson(): String = sha1Hex(AppModules.json.encodeToString(ShareAmbassadorRequest.serializer(), this))

fun SharePlatformTrackerRequest.sharePlatformTrackerToJson(): String = sha1Hex(AppModules.json.encodeToString(SharePlatformTrackerRequest.serializer(), this))

fun InquiryQrisRequest.inquiryQrisToJson(): String = sha1Hex(AppModules.json.encodeToString(InquiryQrisRequest.serializer(), this))

fun ClaimRewardRequest.claimRewardToJson(): String = sha1Hex(AppModules.json.encodeToString(ClaimRewardRequest.serializer(), this))

fun JallaVoRequest.jallaVoToJson(): String = sha1Hex(AppModules.json.encodeToString(JallaVoRequest.serializer(), this))

/**
 * Types whose names start with Request follow the same pattern, but the function name drops that
 * prefix, so RequestSubscriptionPending becomes subscriptionPendingToJson.
 */
fun RequestSubscriptionPending.subscriptionPendingToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestSubscriptionPending.serializer(), this))

fun RequestWalletDeassociate.walletDeassociateToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestWalletDeassociate.serializer(), this))

fun RequestSubscriptionChangePayment.subscriptionChangePaymentToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestSubscriptionChangePayment.serializer(), this))

fun SubscriptionCancelRequest.subscriptionCancelToJson(): String = sha1Hex(AppModules.json.encodeToString(SubscriptionCancelRequest.serializer(), this))

fun VendorInquiryRequest.vendorInquiryToJson(): String = sha1Hex(AppModules.json.encodeToString(VendorInquiryRequest.serializer(), this))

fun LeadGenerationShareRequest.leadGenerationShareToJson(): String = sha1Hex(AppModules.json.encodeToString(LeadGenerationShareRequest.serializer(), this))

fun WalletCheckRequest.walletCheckToJson(): String = sha1Hex(AppModules.json.encodeToString(WalletCheckRequest.serializer(), this))

fun CustomerFormRequest.customerFormToJson(): String = sha1Hex(AppModules.json.encodeToString(CustomerFormRequest.serializer(), this))

fun CheckGarudaMilesMemberRequest.checkGarudaMilesMemberToJson(): String = sha1Hex(AppModules.json.encodeToString(CheckGarudaMilesMemberRequest.serializer(), this))

fun PinLoginRequest.pinLoginToJson(): String = sha1Hex(AppModules.json.encodeToString(PinLoginRequest.serializer(), this))

fun PolicyLinkRequest.policyLinkToJson(): String = sha1Hex(AppModules.json.encodeToString(PolicyLinkRequest.serializer(), this))

fun PinInfoRequest.pinInfoToJson(): String = sha1Hex(AppModules.json.encodeToString(PinInfoRequest.serializer(), this))

fun RequestDranoToExternalPair.dranoToExternalPairToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestDranoToExternalPair.serializer(), this))

fun OrderFeeRequest.orderFeeToJson(): String = sha1Hex(AppModules.json.encodeToString(OrderFeeRequest.serializer(), this))

fun RequestAddCard.addCardToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestAddCard.serializer(), this))

fun RequestCardActivation.cardActivationToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestCardActivation.serializer(), this))

fun RequestShippingAddress.shippingAddressToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestShippingAddress.serializer(), this))

fun RequestScanReferral.scanReferralToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestScanReferral.serializer(), this))

fun StoreRatingRequest.storeRatingToJson(): String = sha1Hex(AppModules.json.encodeToString(StoreRatingRequest.serializer(), this))

fun SubmitPerkRequest.submitPerkToJson(): String = sha1Hex(AppModules.json.encodeToString(SubmitPerkRequest.serializer(), this))

fun SubmitTaskRequest.submitTaskToJson(): String = sha1Hex(AppModules.json.encodeToString(SubmitTaskRequest.serializer(), this))

fun RequestMoveGroupV2.moveGroupV2ToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestMoveGroupV2.serializer(), this))

fun RequestRateApp.rateAppToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestRateApp.serializer(), this))

/**
 * ListSerializer encodes the list as one JSON array, so the digest covers every element in list
 * order, and reordering the same elements changes it. An empty list encodes as [] and still yields
 * a 40-character digest.
 */
fun List<PatchCustomerRequest>.patchCustomerListToJson(): String = sha1Hex(AppModules.json.encodeToString(ListSerializer(PatchCustomerRequest.serializer()), this))

fun RequestRedeemVoucher.redeemVoucherToJson(): String = sha1Hex(AppModules.json.encodeToString(RequestRedeemVoucher.serializer(), this))
