/*
 * Checks how toJalleTro picks a perk's promotion type from perkType and its survey questions.
 */
package app.history.mapper

import com.eldarel.common.model.network.response.JalleTroResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PerkMapperTest {

    @Test
    fun perkTypeAndSurveyQuestionsDecideThePromotionType() {
        // A referral link perk with no survey questions maps to REFERRAL_LINK and has no referral.
        val linkPerk = JalleTroResponse(id = "p-1", perkType = "referral link", recurrenceType = "recurring", limitType = "custom")
        val linked = linkPerk.toJalleTro()
        assertEquals(JalleTro.PromotionType.REFERRAL_LINK, linked.perkPromotionType)
        assertFalse(linked.hasReferral)

        // The same perk type in title case, with a survey question of type Referral, becomes
        // REFERRAL_PHONE with hasReferral set.
        val smsPerk = JalleTroResponse(
            id = "p-2",
            perkType = "Referral Link",
            limitType = "unlimited",
            surveyQuestions = listOf(JalleTroResponse.SurveyQuestion(id = "q-1", type = "Referral")),
        )
        val sms = smsPerk.toJalleTro()
        assertEquals(JalleTro.PromotionType.REFERRAL_PHONE, sms.perkPromotionType)
        assertTrue(sms.hasReferral)

        assertEquals(JalleTro.PromotionType.NORMAL, JalleTroResponse(perkType = "Voucher").toJalleTro().perkPromotionType)
        // A response without an id maps to the id "0".
        assertEquals("0", JalleTroResponse(perkType = "Voucher").toJalleTro().id)
    }
}
