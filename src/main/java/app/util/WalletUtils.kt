/*
 * Standalone wallet helpers for barcode rendering, image download and resizing, country lookup,
 * HTML loading into WebViews, connectivity checks, SHA-1 hex and digit grouping. The largest
 * piece, buildBalances, turns a card detail and an optional loyalty response into BalanceModel
 * rows. It relies on sumBalances and findBalanceText to pick the nearest-expiring amount and its
 * date. Country lookup chains getDeviceCountry to getNetworkCountryCode, then findCountryByCode,
 * which reads a bundled JSON asset through readAssetText. The functions share no state.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.common.model.network.response.ResponseCardLoyalty
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import com.eldarel.wallet.datasource.model.BalanceModel
import com.eldarel.wallet.model.TadaCurrency

import java.io.BufferedReader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.EnumMap
import java.util.Locale

import kotlin.math.floor

import org.json.JSONArray
import org.json.JSONException

/**
 * Any encoding failure, including null or unencodable text for the chosen format, returns null
 * instead of throwing; margin is passed through as ZXing's MARGIN hint.
 */
fun encodeBarcode(text: String?, format: BarcodeFormat, width: Int, height: Int, margin: Int = 4): Bitmap? {
    return try {
        val barcodeWriter = MultiFormatWriter()
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply {
            this[EncodeHintType.MARGIN] = margin
        }
        val bitMatrix = barcodeWriter.encode(
            text, format, width, height, hints
        )
        BarcodeEncoder().createBitmap(bitMatrix)
    } catch (e: Exception) {
        null
    }
}

/**
 * Performs a blocking HTTP request, so it cannot run on the main thread. Only IOException is
 * turned into null, and BitmapFactory also returns null for data it cannot decode.
 */
fun downloadBitmap(link: String): Bitmap? {
    return try {
        val connection = (URL(link).openConnection() as HttpURLConnection).apply {
            doInput = true
            connect()
        }
        try {
            val inputStream = connection.inputStream
            inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            // Disconnect runs even when reading or decoding throws.
            connection.disconnect()
        }

    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Prefers the country of the registered network; with no telephony service or an empty ISO code it
 * falls back to the configuration locale's country.
 */
fun Context.getNetworkCountryCode(): String {
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return if (tm != null && !TextUtils.isEmpty(tm.networkCountryIso)) {
        tm.networkCountryIso
    } else resources.configuration.locale.country
}

/**
 * Produces at most one card-balance row followed by one row per qualifying loyalty wallet; digit
 * comes from the card currency and is reused for the wallet rows.
 */
fun ResponseCardDetail.buildBalances(cardLoyalty: ResponseCardLoyalty?): List<BalanceModel> {
    val balances = mutableListOf<BalanceModel>()
    val cardBalance = this.balance

    val cardProgram = this.cardProgram
    val currency = this.currency
    val digit = currency?.decimalDigits ?: 0

    // card balance
    if (cardProgram.isBalanceHide != true && cardBalance?.name != null && cardBalance.name?.contains(":") == false) {

        // Reached only when the balance is not hidden and its name exists without a colon.
        // pointRate feeds the currency model, while divider below reads the same field for
        // formatting and realValue; both default to 1.0.
        val pointRate = if (cardProgram.isPointProgram) cardProgram.pointProgramRate ?: 1.0
        else 1.0

        // Only positive entries are kept, so zeroed layers never affect the total or the expiry
        // text.
        val listBalances = this.balanceList?.filter { (it.balance ?: 0.0) > 0 }?.map {
            BalanceModel.BalanceList(
                balance = it.balance ?: 0.0, expiredAt = it.expiredAt
            )
        } ?: emptyList()

        val hasMultipleBalance = cardProgram.balanceExpiryType.equals("multiple", true)
        val expiredDate = findBalanceText(listBalances, hasMultipleBalance)
        val total = sumBalances(listBalances)

        // An explicit expiry on the balance wins; otherwise the nearest group's date is shown only
        // when that group sums above zero.
        val date = if (cardBalance.hasExpiry == true) {
            cardBalance.expiredAt
        } else if (total > 0) expiredDate
        else null

        val balance = cardBalance.amount ?: 0.0
        val divider = cardProgram.pointProgramRate ?: 1.0
        val barcode = cardBalance.name ?: ""


        val hasExpiry = cardBalance.hasExpiry ?: false
        val formatted: String = if (cardProgram.isPointProgram) CurrencyFormatter.formatPointsForBalance(balance, divider) else CurrencyFormatter.formatValue(balance, digit)
        val balanceCal: String = if (cardProgram.isPointProgram) CurrencyFormatter.formatPointsForBalance(total, divider) else CurrencyFormatter.formatValue(total, digit)
        val isPointProgram = cardProgram.isPointProgram
        val tooltip = when {
            // No tooltip without layers or with an explicit expiry date; any found date shows it;
            // otherwise it follows the multiple flag.
            listBalances.isEmpty() || (cardBalance.hasExpiry == true && cardBalance.expiredAt != null) -> false
            expiredDate != null -> true
            else -> hasMultipleBalance
        }
        val balanceValue: Number = if (cardProgram.isPointProgram) {
            // Example: balance 2550 with rate 100 gives realValue 25.0, dropping the remainder.
            floor(balance / divider)
        } else balance

        val currencyModel = if (cardProgram.isPointProgram) {
            TadaCurrency.Point(balance, TadaCurrency.Type.BALANCE, pointRate)
        } else {
            TadaCurrency.Balance(balance, TadaCurrency.Type.BALANCE, 1.0, digit)
        }

        balances.add(
            BalanceModel(
                name = barcode,
                isWallet = false,
                isOldDateFormat = hasExpiry,
                value = formatted,
                expiry = date,
                expiryBalance = balanceCal,
                isPoint = isPointProgram,
                show = tooltip,
                multiple = hasMultipleBalance,
                realValue = balanceValue.toDouble(),
                listBalance = listBalances,
                value2 = currencyModel
            )
        )
    }

    // loyalty wallets
    cardLoyalty?.wallets?.forEach { balance ->

        if (balance.barcode?.contains(":") == false) {

            // Wallets whose barcode is null or contains a colon are skipped, since contains must
            // return false exactly. The expiry text here always uses the multiple rule, taking the
            // first unexpired date.
            val listBalance = balance.balanceList.filter { it.balance > 0 }.map {
                BalanceModel.BalanceList(
                    balance = it.balance,
                    expiredAt = it.expireDate
                )
            }
            val amount = balance.amount ?: 0.0
            // Any balanceType containing "layer" marks the wallet as multi-layered; the match is
            // case-sensitive.
            val isMultiple = balance.balanceType.contains("layer")
            val total = sumBalances(listBalance)
            val expiredDate = findBalanceText(listBalance, true)
            // Layers decide the date when present; otherwise the wallet's own date is used only
            // for a positive amount, so an empty zero wallet has no date.
            val date = if (listBalance.isNotEmpty()) expiredDate
            else if (amount > 0) balance.expiredDate
            else null
            val barcode = balance.barcode ?: ""
            // expiryBalance shows the nearest-expiring sum, while value below shows the full
            // amount.
            val formatted: String = if (balance.isPoint) CurrencyFormatter.formatBalance(total)
            else CurrencyFormatter.formatValue(total, digit)
            // With layers, the tooltip shows whenever a date was found; without layers, it shows
            // only if a fallback date exists.
            val tooltip = if (listBalance.isNotEmpty()) {
                if (expiredDate == null) isMultiple
                else true
            } else !date.isNullOrBlank()
            val balanceAmount: String = if (balance.isPoint) CurrencyFormatter.formatBalance(amount)
            else CurrencyFormatter.formatValue(amount, digit)

            val currencyModel = if (balance.isPoint) {
                // Wallet points use rate 1.0, unlike card points, which use the program rate.
                TadaCurrency.Point(amount, TadaCurrency.Type.BALANCE, 1.0)
            } else {
                TadaCurrency.Balance(amount, TadaCurrency.Type.BALANCE, 1.0, digit)
            }

            balances.add(
                BalanceModel(
                    name = barcode,
                    isWallet = true,
                    value = balanceAmount,
                    expiry = date,
                    expiryBalance = formatted,
                    show = tooltip,
                    multiple = isMultiple,
                    realValue = amount,
                    listBalance = listBalance,
                    value2 = currencyModel
                )
            )
        }
    }
    return balances
}

// Sums the leading balances that share the expiry date of the first valid entry
private fun sumBalances(listBalance: List<BalanceModel.BalanceList>): Double {
    var allBalance = 0.0
    var previousDate = ""
    var isAccumulating = true
    var isFirst = true
    // Entries without a date or already expired are skipped; dates are compared after
    // toDateSimpleFormat. Example with dates A, A, B, A and amounts 10, 5, 7, 3: the result is 15,
    // because the first mismatch stops accumulation for good and the later A is ignored.
    listBalance.forEach { data ->
        if (data.expiredAt != null && !data.expiredAt.isExpired()) {
            val currentDate = data.expiredAt?.toDateSimpleFormat() ?: "-"
            if (previousDate.equals(currentDate, true) && isAccumulating) {
                allBalance += data.balance
                isAccumulating = true
            } else if (!isFirst) {
                isAccumulating = false
            } else {
                allBalance = data.balance
                isAccumulating = true
            }
            previousDate = data.expiredAt?.toDateSimpleFormat() ?: "-"
            isFirst = false
        }
    }

    return allBalance
}

/**
 * eGift products and products without a date depend only on the status being exactly "expired";
 * otherwise the date alone decides and the status is ignored.
 */
fun isExpired(status: String?, expiredDate: String?, productType: String?): Boolean {
    if (productType.equals("eGift", true)) {
        return status == "expired"

    } else if (expiredDate.isNullOrBlank()) {
        return status == "expired"
    }

    return expiredDate.isExpired()
}

/**
 * With isMultiple it returns the first entry whose date is not yet expired; otherwise it returns
 * the last non-blank date, expired or not. An empty list gives null.
 */
fun findBalanceText(listBalance: List<BalanceModel.BalanceList>, isMultiple: Boolean): String? {
    return if (isMultiple) {
        listBalance.firstOrNull { it.expiredAt != null && !it.expiredAt.isExpired() }?.expiredAt
    } else listBalance.lastOrNull { !it.expiredAt.isNullOrBlank() }?.expiredAt
}

fun Context.getDeviceCountry(): CountryCode? {
    val code = this.getNetworkCountryCode()
    return findCountryByCode(code = code)
}

/**
 * Scans every entry of country_code.json, so a later entry with the same code overrides an earlier
 * one. Comparison ignores case, which matches lowercase network ISO codes. A missing asset or
 * malformed JSON is logged and yields null.
 */
fun Context.findCountryByCode(code: String): CountryCode? {
    var tempCountryCode: CountryCode? = null
    try {
        val jsonCountry = readAssetText("country_code.json")
        try {
            val jsonArray = JSONArray(jsonCountry)

            (0 until jsonArray.length()).forEach {
                val item = jsonArray.getJSONObject(it)
                val name = item.getString("name")
                val countryCode = item.getString("code")
                val dialCode = item.getString("dial_code")
                val currentCountry = CountryCode(
                    code = countryCode,
                    name = name,
                    dialCode = dialCode
                )
                if (code.equals(currentCountry.code, true)) {
                    tempCountryCode = currentCountry
                }
            }
        } catch (e: JSONException) {
            ErrorLogger.logError("fail_get_device_country_code", e.localizedMessage ?: "Error by exception null")
            e.printStackTrace()
        }
    } catch (e: IOException) {
        ErrorLogger.logError("fail_get_device_country_code", e.localizedMessage ?: "Error by exception null")
        e.printStackTrace()
    }
    return tempCountryCode
}

// Inserts a space before every group of `by` characters after the first
fun groupWithSpaces(input: String, by: Int): String {
    // Example: "12345678" with by 4 gives "1234 5678"; by 0 only adds one leading space, and a
    // negative by adds none.
    var result = ""
    var count = 0
    input.forEach { c ->
        if (count == by) {
            result += " "
            count = 0
        }
        result += c
        count++
    }
    return result
}

fun localizedString(context: Context, resId: Int, locale: String): String {
    // Works on a copy of the configuration, so the caller's context keeps its own locale; locale
    // is used as the language argument of Locale.
    val config = Configuration(context.resources.configuration)
    config.setLocale(Locale(locale))
    return context.createConfigurationContext(config).resources.getString(resId)
}

fun Context.isNetworkAvailable(): Boolean {
    // A missing active network yields false.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/**
 * Requires an attached fragment; context!! throws otherwise.
 */
fun Fragment.isNetworkAvailable() = context!!.isNetworkAvailable()

/**
 * A null html loads nothing; otherwise the content is wrapped by WebViewHtmlBuilder and loaded as
 * UTF-8 HTML with a null base URL.
 */
fun WebView.loadHtml(html: String?) {
    if (html == null) return
    loadDataWithBaseURL(
        null,
        WebViewHtmlBuilder(context).buildHtml(html),
        "text/html",
        "UTF-8",
        null
    )
}

fun WebView.loadHtmlWithImage(html: String?, imageUrl: String?) {
    // The image tag is prepended to the content. When html is null, the literal text "404" is
    // loaded instead of nothing.
    loadHtml(html?.let { content ->
        if (imageUrl != null) {
            "<img src=\"$imageUrl\" style='border-radius: 5%;'>$content"
        } else content
    } ?: NullPointerException("404").message!!)
}

/**
 * Scales the image so its longer side becomes 800 px, which also enlarges smaller images.
 * Examples: 1000x500 becomes 800x400, 400x1000 becomes 320x800, and a square becomes 800x800.
 * Integer division truncates.
 */
fun Bitmap.resizeBitmap(): Bitmap? {
    val maxHeight = 800
    val maxWidth = 800

    return try {
        val newWidth = if (width >= height) {
            maxWidth
        } else {
            (width * maxHeight / height)
        }

        val newHeight = if (width > height) {
            (maxWidth * height / width)
        } else if (width < height) {
            maxWidth
        } else {
            maxHeight
        }

        Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    } catch (exception: Exception) {
        null
    }
}

@Throws(IOException::class)
fun Context.readAssetText(fileName: String): String {
    // Lines are joined without separators, and reading stops at the first blank line or at end of
    // file, so text after a blank line is dropped. An asset that cannot be opened throws
    // IOException.
    var line = ""
    val fileReader = BufferedReader(assets.open(fileName).bufferedReader())
    fileReader.use {
        do {
            val text = fileReader.readLine() ?: ""
            line += text
        } while (text.isNotBlank())
    }
    return line
}

/**
 * Hashes the string's UTF-8 bytes and returns 40 lowercase hex characters.
 */
fun String.sha1Hex() = toByteArray().sha1Hex()

private fun ByteArray.sha1Hex(): String {
    val sha1Bytes = MessageDigest.getInstance("SHA-1").digest(this)

    var sha1Hex = ""
    var i = 0
    while (i < sha1Bytes.size) {
        // %02x prints each signed byte as its unsigned two-digit value; for example, -1 becomes
        // "ff".
        sha1Hex += String.format("%02x", sha1Bytes[i])
        i++
    }
    return sha1Hex
}
