package app.core3

import app.core3.DeeplinkParser.Destination.EGiftDestination
import app.core3.DeeplinkParser.Destination.OrderDestination
import app.core3.DeeplinkParser.Destination.PerkDestination
import app.core3.DeeplinkParser.Destination.ScreenDestination
import app.core3.DeeplinkParser.Destination.ScreenDestination.ShopScreen
import app.core3.DeeplinkParser.Destination.TransactionDestination
import app.core3.DeeplinkParser.Destination.VoucherDestination.ObviLor
import app.core3.DeeplinkParser.Destination.VoucherDestination.CardWalletVoucher
import app.core3.DeeplinkParser.Destination.VoucherDestination.ChallengeVoucher
import app.core3.DeeplinkParser.Destination.VoucherDestination.EGiftVoucher
import app.core3.DeeplinkParser.Destination.VoucherDestination.OrderVoucher
import app.core3.DeeplinkParser.Destination.VoucherDestination.PerkVoucher
import app.core3.DeeplinkParser.Destination.VoucherDestination.TransactionVoucher
import app.core3.DeeplinkParser.Destination.VouchersScreen
import app.core3.DeeplinkParser.Destination.WalletCardDestination
import app.core3.DeeplinkParser.Destination.WalletCardDestination.WalletMissionDestination
import app.core3.DeeplinkParser.Destination.WebUrlDestination

public object DeeplinkParser {
  public fun parsePerkLink(schema: String, host: String, deeplink: String): Destination? {
    return try {
      // The check uses contains rather than startsWith, so the schema text may appear anywhere in
      // the string.
      if (deeplink.contains(schema)) {
        val query = deeplink.replace(Regex("$schema://$host/"), "")
        // Dropping trailing empties makes a trailing slash harmless: "a/b/12/34/" gives [a, b, 12,
        // 34], which yields PerkDestination(12, 34), and the first two segments are never read.
        val components = query.split("/").dropTrailingEmpty().toTypedArray()
        if (components.isNotEmpty()) {
          // Fewer than four segments throws an index error, which the catch turns into null, and a
          // non-numeric id becomes 0.
          PerkDestination(
            components[2].lastNonEmptySegment().toIntOrNull() ?: 0,
            components[3].lastNonEmptySegment().toIntOrNull() ?: 0
          )
        } else {
          null
        }
      } else {
        null
      }
    } catch (t: Exception) {
      t.printStackTrace()
      null
    }
  }

  public fun parseDeeplink(schema: String, host: String, deeplink: String): Destination? {
    return try {
      // This check runs before the http branch, so an http link that contains the schema text is
      // parsed as a deeplink.
      if (deeplink.contains(schema)) {
        val value = deeplink.replace(Regex("$schema://$host/"), "")
        val components = value.split("/").dropTrailingEmpty().toTypedArray()
        // Only the first segment goes to parseQueryLink, e.g. "vouchers?card_id=5&card_number=9"
        // is passed whole. In "a/b?x" only "a" is passed, and it matches no host.
        if (deeplink.contains("?")) {
          parseQueryLink(components[0])
        } else {
          parsePathSegments(components)
        }
      } else if (deeplink.isHttpUrl()) {
        // Links on the app's own link hosts are not opened as plain web pages
        if (listOf(
            "linkhost.example",
            "linkhost-alternate.example",
            "linkhost-test.example",
            "linkhost-alternate-test.example"
          ).none(deeplink::contains)
        ) {
          WebUrlDestination(deeplink)
        } else {
          null
        }
      } else {
        null
      }
    } catch (t: Exception) {
      t.printStackTrace()
      null
    }
  }

  /**
   * Each case reads later segments by position, and reading past the end throws, which the catch
   * turns into null.
   */
  private fun parsePathSegments(values: Array<String>): Destination? {
    return try {
      if (values.isNotEmpty()) {
        // A leading empty segment, as in "//x", makes first() throw on an empty list, which the
        // catch turns into null.
        when (values[0].lastNonEmptySegment()) {
          "transaction" -> {
            val transactionId = values[1].lastNonEmptySegment().toLongOrNull() ?: 0L
            // Missing, non-numeric, zero and negative ids all end as null.
            if (transactionId > 0) TransactionDestination(transactionId) else null
          }
          "perks" -> PerkDestination(
            values[1].lastNonEmptySegment().toIntOrNull() ?: 0,
            values[2].lastNonEmptySegment().toIntOrNull() ?: 0
          )
          "referral", "card" -> {
            val cardNumber = values[1].lastNonEmptySegment()
            val walletId = values.getOrNull(2)?.lastNonEmptySegment()
            // Only the literal "channel-incentives" in the third slot opens the mission form, e.g.
            // card/1234/channel-incentives/mission-activities/7/tasks/9 gives
            // WalletMissionDestination("1234", null, 7, 9). The walletId is null because that text
            // is not a Long, and index 5 is never read.
            if (walletId == "channel-incentives") {
              val missionActivity = values.getOrNull(3)?.lastNonEmptySegment()
              if (missionActivity == "mission-activities") {
                val missionId = values.getOrNull(4)?.lastNonEmptySegment()?.toIntOrNull()
                val taskId = values.getOrNull(6)?.lastNonEmptySegment()?.toIntOrNull()
                if (missionId != null) {
                  WalletMissionDestination(
                    cardNumber,
                    walletId?.toLongOrNull(),
                    missionId,
                    taskId
                  )
                } else WalletCardDestination(cardNumber, walletId?.toLongOrNull())
              } else WalletCardDestination(cardNumber, walletId?.toLongOrNull())
            } else {
              // A numeric third segment becomes the wallet id, e.g. card/1234/55 gives walletId
              // 55. An absent or non-numeric one gives null.
              WalletCardDestination(cardNumber, walletId?.toLongOrNull())
            }
          }
          "shop" -> ScreenDestination.ShopScreen
          "vouchers" -> VouchersScreen
          "privileges" -> ScreenDestination.PrivilegesScreen
          "egift" -> EGiftDestination(
            values[1].lastNonEmptySegment(),
            values[2].lastNonEmptySegment()
          )
          "order" -> OrderDestination(
            values[1].lastNonEmptySegment()
          )
          "redeem" -> ScreenDestination.RedeemScreen
          else -> null
        }
      } else {
        null
      }
    } catch (t: Exception) {
      t.printStackTrace()
      null
    }
  }

  /**
   * The text before the first "?" picks the case and the text after it is parsed into a map. Each
   * case returns null when its required keys are missing or blank, except vouchers, which falls
   * back to the plain VouchersScreen.
   */
  private fun parseQueryLink(value: String): Destination? {
    return try {
      val components = value.split("?")
      if (components.isNotEmpty()) {
        val host = components[0]
        val queries = HashMap<String, String>()
        if (components.size > 1) {
          val data = components[1].split("&")
          data.forEach {
            val item = it.split("=")
            // Pairs without exactly one "=", such as "flag" or "a=b=c", are dropped. A repeated
            // key keeps its last value, and values are used without any decoding.
            if (item.size == 2) {
              queries[item[0]] = item[1]
            }
          }
        }
        return when (host) {
          "transaction" -> {
            return queries["transaction_id"]?.takeIf { it.isNotBlank() }?.let {
              TransactionVoucher(it)
            }
          }
          "order" -> {
            return queries["order_id"]?.takeIf { it.isNotBlank() }?.let {
              OrderVoucher(it)
            }
          }
          "egift" -> {
            return queries["mid"]?.takeIf { it.isNotBlank() }?.let {
              val number = queries["number"]?.takeIf { it.isNotBlank() }
              if (number.isNullOrBlank()) {
                null
              } else {
                EGiftVoucher(it, number)
              }
            }
          }
          "shop" -> {
            return ShopScreen
          }
          "vouchers" -> {
            val cardId = queries["card_id"]
            val cardNumber = queries["card_number"]
            // If either id is missing, this returns the general vouchers screen instead of null.
            if (cardId.isNullOrBlank() || cardNumber.isNullOrBlank()) {
              VouchersScreen
            } else ObviLor(cardId, cardNumber)
          }
          "challenges" -> {
            val cardId = queries["card_id"]
            val missionId = queries["mission_id"]
            val taskId = queries["task_id"]
            // card_id and mission_id must both be non-blank, while task_id may be absent.
            if (missionId.isNullOrBlank() || cardId.isNullOrBlank()) {
              null
            } else ChallengeVoucher(cardId, missionId, taskId)
          }
          "privileges" -> {
            return ScreenDestination.PrivilegesScreen
          }
          "perks" -> {
            val cardId = queries["card_id"]
            // Only perk_id is required, and card_id passes through even if absent.
            queries["perk_id"]?.takeIf { it.isNotBlank() }?.let {
              PerkVoucher(it, cardId)
            }
          }
          "redeem" -> {
            return ScreenDestination.RedeemScreen
          }
          "referral", "card" -> {
            val cardId = queries["card_id"]
            val cardNumber = queries["card_number"]
            val walletId = queries["wallet_id"]
            // wallet_id is optional, while card_id and card_number are both required.
            if (cardId.isNullOrBlank() || cardNumber.isNullOrBlank()) null
            else CardWalletVoucher(cardId, cardNumber, walletId)
          }
          else -> null
        }
      } else {
        null
      }
    } catch (t: Exception) {
      t.printStackTrace()
      null
    }
  }

  // Part of the segment before any query string
  private fun String.lastNonEmptySegment(): String = split("?").dropTrailingEmpty().first()

  private fun List<String>.dropTrailingEmpty(): List<String> {
    // For example, ["a", "", "b", "", ""] becomes ["a", "", "b"]. Inner empties stay, so "a//b"
    // keeps an empty middle segment, and an all-empty list becomes empty.
    val lastIndex = indexOfLast(String::isNotEmpty)
    return if (lastIndex < 0) emptyList() else take(lastIndex + 1)
  }

  private fun String.isHttpUrl(): Boolean = startsWith("http://") || startsWith("https://")

  /**
   * The class is sealed, so a when over results can be exhaustive. VoucherDestination cases come
   * only from parseQueryLink and hold raw strings, while path links give typed ids such as Long
   * and Int.
   */
  public sealed class Destination {
    public sealed class ScreenDestination : Destination() {
      public object ShopScreen : ScreenDestination()

      public object PrivilegesScreen : ScreenDestination()

      public object RedeemScreen : ScreenDestination()
    }

    public object VouchersScreen : Destination()

    public sealed class VoucherDestination : Destination() {
      public class ObviLor(public val cardId: String, public val cardNumber: String) :
          VoucherDestination()

      public class ChallengeVoucher(
        public val cardId: String,
        public val missionId: String,
        public val taskId: String?
      ) : VoucherDestination()

      public class PerkVoucher(public val perkId: String, public val cardId: String?) :
          VoucherDestination()

      public class CardWalletVoucher(
        public val cardId: String,
        public val cardNumber: String,
        public val walletId: String?
      ) : VoucherDestination()

      public class EGiftVoucher(public val mId: String, public val number: String) :
          VoucherDestination()

      public class OrderVoucher(public val orderNumber: String) : VoucherDestination()

      public class TransactionVoucher(public val id: String) : VoucherDestination()
    }

    // The class is open so WalletMissionDestination can extend it. An is WalletCardDestination
    // check therefore also matches missions, so test the subclass first.
    public open class WalletCardDestination(
      public val cardNumber: String,
      public val walletId: Long?
    ) : Destination() {
      public class WalletMissionDestination(
        cardNumber: String,
        walletId: Long?,
        public val missionId: Int,
        public val taskId: Int?
      ) : WalletCardDestination(cardNumber, walletId)
    }

    public class TransactionDestination(public val id: Long) : Destination()

    // Non-numeric segments are stored as 0, so 0 here means the value was missing or unreadable.
    public class PerkDestination(public val perkId: Int, public val cardId: Int) :
        Destination()

    public class WebUrlDestination(public val url: String) : Destination()

    public class EGiftDestination(public val mId: String, public val number: String) :
        Destination()

    public class OrderDestination(public val orderNumber: String) : Destination()
  }
}
