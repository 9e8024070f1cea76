/*
 * Checks TransactionMappings, which turns backend type strings into TransactionType values. It
 * then maps those types to icon resources, either by the type or by its ordinal, and decides which
 * types count as rewards.
 */
package app.util

import app.history.mapper.TransactionType
import com.bakmiandroid.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TransactionMapperTest {

    private val mappings = TransactionMapper.TransactionMappings

    @Test
    fun backendTypesGetTheSameIconByPositionAndByKind() {
        val types = listOf("qrisPayment", "topup", "walletRedemption", "reverse", "expiredEgift", "levelDowngrade", "bankTransfer")
        types.forEach { raw ->
            val type = mappings.parseTransactionType(raw)
            // The raw string is the assertion message, so a mismatch names the backend type whose
            // two icon lookups disagree.
            assertEquals(raw, mappings.getIconResByType(type), mappings.getIconResByOrdinal(type))
        }
        assertEquals(R.drawable.ic_transaction_qr, mappings.getIconResByType(mappings.parseTransactionType("qrisPayment")))
        // paidMembership is checked only through the ordinal-based lookup.
        assertEquals(R.drawable.ic_transaction_paid_membership, mappings.getIconResByOrdinal(mappings.parseTransactionType("paidMembership")))
        // An unrecognised string maps to UNKNOWN instead of failing.
        assertEquals(TransactionType.UNKNOWN, mappings.parseTransactionType("somethingNew"))
    }

    @Test
    fun complimentaryShowsAsRewardButIsNotARewardType() {
        // COMPLIMENTARY shares the rewards icon but is not classified as a reward, so icon choice
        // and reward classification are separate rules.
        assertEquals(R.drawable.ic_transaction_rewards, mappings.getIconResByOrdinal(TransactionType.COMPLIMENTARY))
        assertFalse(mappings.isRewardType(TransactionType.COMPLIMENTARY))
        assertTrue(mappings.isRewardType(mappings.parseTransactionType("referralRewards")))
        assertTrue(mappings.isRewardType(mappings.parseTransactionType("levelUpRewards")))
    }
}
