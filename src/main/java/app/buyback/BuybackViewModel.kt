/*
 * Holds the state for a buyback screen, with the card detail from the base class as its main
 * input. That detail becomes a list of selectable accounts, and the first one is picked by
 * default. The typed amount and the selected account give the withdraw amount, which then feeds
 * both the received-amount result and the fee and tax notes. Separately, the last user and their
 * saved bank account are loaded to prefill the form, and image compression and upload are handed
 * to an uploader whose state the screen observes.
 */
package app.buyback

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import entity.BankAccount
import app.carddetail.request.AttachmentUploader
import app.catalog2.BankAccountRepo
import app.checkout.ui.BaseCheckoutViewModel
import app.livedata.combineLiveData as combine
import app.repo.user.UserRepo
import app.model.RenewInfo
import app.util.CurrencyFormatter
import app.util.NumberFormatter
import app.shipping.AccountItem
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.BuybackRequest
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.datasource.model.Loyalty
import com.eldarel.wallet.model.TadaCurrency
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.inject

class BuybackViewModel : BaseCheckoutViewModel() {

    /**
     * Reads and writes the saved bank account, keyed by the user's uniqueId, for lastRequest and
     * saveLastAccount.
     */
    private val repository = BankAccountRepo()
    private val useCase by inject<UserRepo>()

    var pendingFile: File? = null

    /**
     * Rebuilt on every cardDetail emission: at most one non-wallet balance comes first, then the
     * matching wallets in buyback config order. A null detail yields an empty list.
     */
    val accounts: LiveData<ArrayList<AccountItem>> = cardDetail.map { detail ->
        val allAccounts = arrayListOf<AccountItem>()

        // Add the first balance that is not a wallet
        val cashBalance = detail?.balances?.firstOrNull { !it.isWallet }
        if (cashBalance != null) {
            allAccounts.add(
                AccountItem(
                    isWallet = false,
                    name = cashBalance.name,
                    balanceValue = cashBalance.realValue,
                    balance = cashBalance.value2,
                    isPointBalance = cashBalance.isPoint,
                    isMinimumPointToRedeemMet = true
                )
            )
        }

        // Add wallet accounts
        detail?.buyback?.configs?.filter { it.type == "wallet" }?.forEach { config ->
            val wallet = detail.loyalty?.wallet?.firstOrNull { it.walletId == config.id }
            // Configs without a matching walletId are skipped. A wallet whose name contains ":" is
            // also skipped, and so is one with a null name, because null == false is false.
            if (wallet != null && wallet.wallet?.contains(":") == false) {
                val isStampWallet = wallet.isStampsWallet
                // Used only by the plain Balance branches below; a missing merchant setting means
                // 0 decimal digits.
                val decimalDigits = detail.merchant?.decimalDigit ?: 0
                // A null isMinimumPointToRedeemMet is treated as met; only an explicit false marks
                // the account as below its minimum.
                allAccounts.add(
                    AccountItem(
                        isWallet = true,
                        name = wallet.wallet,
                        walletId = wallet.walletId,
                        balanceValue = wallet.balance,
                        balance = when {
                            // Stamp is checked before point unit, so a wallet flagged as both is
                            // shown as stamps, while isPointBalance still follows isPointUnit.
                            isStampWallet -> TadaCurrency.Stamp(wallet.balance, TadaCurrency.Type.BALANCE, 1.0)
                            wallet.isPointUnit -> TadaCurrency.Point(wallet.balance, TadaCurrency.Type.BALANCE, 1.0)
                            else -> TadaCurrency.Balance(wallet.balance, TadaCurrency.Type.BALANCE, 1.0, decimalDigits)
                        },
                        isPointBalance = wallet.isPointUnit,
                        conversionRate = wallet.conversionRate,
                        minimumPointToRedeem = wallet.minimumPointToRedeem,
                        minimumPointToRedeemBalance = when {
                            isStampWallet -> TadaCurrency.Stamp(wallet.minimumPointToRedeem, TadaCurrency.Type.BALANCE, 1.0)
                            wallet.isPointUnit -> TadaCurrency.Point(wallet.minimumPointToRedeem, TadaCurrency.Type.BALANCE, 1.0)
                            else -> TadaCurrency.Balance(wallet.minimumPointToRedeem, TadaCurrency.Type.BALANCE, 1.0, decimalDigits)
                        },
                        isMinimumPointToRedeemMet = wallet.isMinimumPointToRedeemMet != false
                    )
                )
            }
        }

        allAccounts
    }

    /**
     * Public and mutable, so the screen can set another account; the source below only fills in a
     * default.
     */
    val accountsData: MediatorLiveData<AccountItem> = MediatorLiveData<AccountItem>().apply {
        addSource(accounts) {
            // Only the first emitted list is picked, and only while nothing is selected yet, so a
            // later user choice is not overwritten. An empty list selects nothing.
            if (value == null && !it.isNullOrEmpty()) postValue(it.first())
        }
    }

    /**
     * Pairs the selected account with the current detail so that withdrawAmount reacts to changes
     * in either one.
     */
    val accountsWithDetail: LiveData<Pair<AccountItem?, CardDetail?>> =
        combine(accountsData, cardDetail) { a, b -> a to b }

    private val uploader = AttachmentUploader()
    val uploadState = uploader.uploadState
    /**
     * Read only when notes are recomputed, so changing it does not by itself refresh the notes.
     */
    var withdrawLimit = 10000.0

    private val amountInput = MutableLiveData<Double>()
    /**
     * postValue lets this be called from any thread; when several posts arrive before the main
     * thread runs, only the last one is delivered.
     */
    fun setAmountInput(input: Double) {
        amountInput.postValue(input)
    }

    val withdrawAmount: LiveData<Double> =
        combine(amountInput, accountsWithDetail) { amount, accountWithDetail ->
            val detail = accountWithDetail?.second
            // With no amount yet or no detail loaded, the withdraw amount is 0.0.
            if (amount == null || detail == null) return@combine 0.0
            // The selected account is a source too, so a new selection recomputes the amount.
            val accountItem = accountWithDetail?.first
            // Example: with a wallet conversionRate of 0.5, an input of 200 gives 100. With no
            // wallet selected and a point program rate of 10, it gives 2000. Otherwise the rate is
            // 1:1.
            val exchange = when {
                accountItem?.isWallet == true -> accountItem.conversionRate
                detail.conditions.isPointProgram && detail.program.pointProgramRate > 0 -> detail.program.pointProgramRate
                else -> 1.0
            }
            amount * exchange
        }

    /**
     * Carried between screens as a Parcelable; the write order below must match the read order in
     * createFromParcel field for field.
     */
    data class BuybackForm(
        val bankName: String,
        val accountNumber: String,
        val accountName: String,
        val email: String,
        val phone: String,
        val receivedAmount: Double,
        val withdrawAmount: Double,
        val decimalDigits: Int?,
        val photoFile: File?,
        var photoUrl: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeString(bankName)
            parcel.writeString(accountNumber)
            parcel.writeString(accountName)
            parcel.writeString(email)
            parcel.writeString(phone)
            parcel.writeDouble(receivedAmount)
            parcel.writeDouble(withdrawAmount)
            // The nullable Int is written as a presence flag followed by the value, so 2 is
            // written as 1, 2 and null as a lone 0.
            if (decimalDigits == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(decimalDigits)
            }
            // File implements Serializable, so it can travel through the parcel as is.
            parcel.writeSerializable(photoFile)
            parcel.writeString(photoUrl)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<BuybackForm> {
            override fun createFromParcel(parcel: Parcel): BuybackForm {
                // The five strings are non-null fields, so the !! reads hold for parcels written
                // by writeToParcel.
                return BuybackForm(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as File?,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BuybackForm?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class BuybackAmount(val withdrawAmount: Double, val receivedAmount: Double)

    /**
     * Recomputed when either source emits, using the other source's current value; if that value
     * is still null, the result is (0.0, 0.0).
     */
    val amountResult = MediatorLiveData<BuybackAmount>().also {
        fun postAmountResult(amount: Double?, detail: CardDetail?) {
            if (amount != null && detail != null) {
                // A positive amount is turned into a received amount, and a negative result (for
                // example when fees exceed the amount) is clamped to 0.0. A zero or negative
                // amount is passed through as both values, so -5 gives (-5, -5).
                if (amount > 0) {
                    val received = detail.getBuybackTotalReceived(amount)
                    val clampedReceived = if (received > 0) received else 0.0
                    it.postValue(BuybackAmount(amount, clampedReceived))
                } else {
                    it.postValue(BuybackAmount(amount, amount))
                }
            } else {
                it.postValue(BuybackAmount(0.0, 0.0))
            }
        }

        it.addSource(withdrawAmount) { amount ->
            postAmountResult(amount, cardDetail.value)
        }
        it.addSource(cardDetail) { detail ->
            postAmountResult(withdrawAmount.value, detail)
        }
    }

    /**
     * Emits null until both the amount and the detail exist; otherwise it emits a list, which may
     * be empty.
     */
    val notes: LiveData<List<String>?> =
        combine(withdrawAmount, cardDetail) { withdrawAmount, detail ->
            if (withdrawAmount == null || detail == null) return@combine null
            val list = mutableListOf<String>()

            val isBuybackFeeByUser = detail.buyback?.isFeeByUser == true
            val forceShowTaxNote = (detail.taxConfig?.isActive == true &&
                detail.taxConfig?.isVisible == true)
            // The fee note is shown if the user pays the buyback fee, or if the tax config is both
            // active and visible.
            val forceShowBuybackNote = isBuybackFeeByUser || forceShowTaxNote

            if (forceShowBuybackNote) {
                // feePct is scaled by 100 because formatNote appends "%", so 0.025 is shown as
                // 2.5%.
                val buybackFeeValue = (detail.buyback?.feePct ?: 0.0) * 100
                val chargeRateFee = detail.buyback?.chargeRate ?: 0.0
                // A negative tax is treated as 0.0, which changes which formula branch formatNote
                // picks.
                val taxFee = detail.getTotalTaxFee(withdrawAmount).let { if (it > 0) it else 0.0 }
                val note = formatNote(isBuybackFeeByUser, buybackFeeValue, chargeRateFee, taxFee)
                // The note is blank when the fee is not paid by the user and the tax is 0; in that
                // case nothing is added.
                if (note.isNotBlank()) list.add(note)
            }

            // Minimum buyback note for merchants with country code ID
            if (detail.merchant?.countryCode == "ID") {
                // Uses the current withdrawLimit, 10000.0 unless it has been changed.
                val minWithdraw = CurrencyFormatter.formatValue(withdrawLimit)
                list.add(app.getString(R.string.min_buyback_note, minWithdraw))
            }
            list.toList()
        }

    /**
     * Emits only when a stored user exists, so lastRequest stays silent when there is none.
     */
    val lastUser = liveData(scope.coroutineContext + Dispatchers.IO) {
        val lastUser: RenewInfo? = useCase.getUser()
        if (lastUser != null) emit(lastUser)
    }

    /**
     * switchMap drops the previous inner block when a new user is emitted. The customer is a
     * snapshot of cardDetail at that moment and is not refreshed when the detail arrives later.
     */
    val lastRequest = lastUser.switchMap { userInfo ->
        liveData {
            val lastAccount = repository.getBankAccount(userInfo.uniqueId)
            val customer = cardDetail.value?.loyalty?.customer
            emit(LastRequest(userInfo, lastAccount, customer))
        }
    }

    /**
     * Stored under the user's uniqueId, the same key lastRequest uses to read it back; a null
     * phone is saved as an empty string.
     */
    suspend fun saveLastAccount(user: RenewInfo, request: BuybackRequest) {
        val account = BankAccount(
            userId = user.uniqueId,
            name = request.name,
            accountName = request.accountName,
            bankAccount = request.bankAccount,
            bankName = request.bankName,
            email = request.email,
            phoneNumber = request.phoneNumber.orEmpty()
        )

        repository.saveBankAccount(account)
    }

    /**
     * Returns whatever saveCompressedImage returns, passing a maxSize limit of 10_000_000.
     */
    fun uploadImage(context: Context, bitmap: Bitmap, basePath: String?) =
        uploader.saveCompressedImage(context, bitmap, basePath, maxSize = 10_000_000)

    /**
     * Progress and results are reported through uploadState, not through a return value.
     */
    fun uploadBuybackFile(context: Context, file: File) {
        uploader.uploadFile(context, file, AttachmentUploader.UploadFeature.BUYBACK)
    }

    /**
     * Builds the fee formula note; percentage and charge rate fees are left out
     * when the fee is not charged to the user.
     */
    private fun formatNote(
        isBuybackFeeByUser: Boolean,
        buybackFeePercentArg: Double,
        buybackChargeRateFeeArg: Double,
        taxFee: Double
    ): String {
        // When the user does not pay the fee, the percentage and the charge rate are zeroed, so
        // only the tax can remain.
        val buybackFeePercent = if (isBuybackFeeByUser) buybackFeePercentArg else 0.0
        val buybackChargeRateFee = if (isBuybackFeeByUser) buybackChargeRateFeeArg else 0.0
        var formula = ""

        // The seven conditions cover every zero/non-zero mix of the three values except all zero,
        // and only one of them can hold. If all three are zero, the formula stays "". When all
        // three are set, the two-argument note gets " - tax" appended.
        if (buybackFeePercent != 0.0 && buybackChargeRateFee != 0.0 && taxFee != 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note,
                "${NumberFormatter.formatDecimal(buybackFeePercent)}%",
                CurrencyFormatter.formatValue(buybackChargeRateFee)
            ) + " - ${CurrencyFormatter.formatWhole(taxFee)}"
        }
        if (buybackFeePercent != 0.0 && buybackChargeRateFee != 0.0 && taxFee == 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note,
                "${NumberFormatter.formatDecimal(buybackFeePercent)}%",
                CurrencyFormatter.formatValue(buybackChargeRateFee)
            )
        }
        // Two values set use the two-argument template with both. For example, a 2.5 fee percent,
        // a rate of 0 and a tax of 1500 give the 2.5% fee and the whole tax.
        if (buybackFeePercent != 0.0 && buybackChargeRateFee == 0.0 && taxFee != 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note,
                "${NumberFormatter.formatDecimal(buybackFeePercent)}%",
                CurrencyFormatter.formatWhole(taxFee)
            )
        }
        if (buybackFeePercent == 0.0 && buybackChargeRateFee != 0.0 && taxFee != 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note,
                CurrencyFormatter.formatValue(buybackChargeRateFee),
                CurrencyFormatter.formatWhole(taxFee)
            )
        }
        // A single non-zero value uses the alternative one-argument template.
        if (buybackFeePercent != 0.0 && buybackChargeRateFee == 0.0 && taxFee == 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note_alternative,
                "${NumberFormatter.formatDecimal(buybackFeePercent)}%"
            )
        }
        if (buybackFeePercent == 0.0 && buybackChargeRateFee != 0.0 && taxFee == 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note_alternative,
                CurrencyFormatter.formatValue(buybackChargeRateFee)
            )
        }
        if (buybackFeePercent == 0.0 && buybackChargeRateFee == 0.0 && taxFee != 0.0) {
            formula = app.getString(
                R.string.buyback_formula_note_alternative,
                CurrencyFormatter.formatWhole(taxFee)
            )
        }

        return formula
    }

    /**
     * Prefill data for the form; lastAccount is null when no account has been saved for this user.
     */
    data class LastRequest(val user: RenewInfo, val lastAccount: BankAccount?, val customer: Loyalty.Customer?)

    companion object
}
