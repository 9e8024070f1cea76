/*
 * Describes one instruction step as an optional drawable resource id and an optional string
 * resource id, and maps a RewardPartner to its fixed, ordered list of steps. The order of each
 * list is the order in which the steps are numbered on screen, so moving an entry renumbers it.
 * Instances are Parcelable, so they can be put in a Bundle or Intent.
 */
package com.eldarel.wallet.ui.claim_rewards

import android.os.Parcelable
import com.bakmiandroid.app.R
import jallavo.RewardPartner
import kotlinx.parcelize.Parcelize

@Parcelize
data class JallaVoInstruction(
    val image: Int? = null,
    val text: Int? = null
) : Parcelable {
    companion object {
        /**
         * Builds a new list on every call: the three matched partner types give four, five and one
         * step, and any other RewardPartner gives an empty list, which leaves the caller's
         * container with no items.
         */
        fun getInstructions(purchaseLocation: RewardPartner): List<JallaVoInstruction> {
            // A partner type with no branch here falls through to else, so adding one without a
            // matching branch gives no steps rather than a compile error.
            return when (purchaseLocation) {
                is RewardPartner.TokopediaOption -> listOf(
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_tokopedia_1,
                        text = R.string.claim_rewards_instruction_tokopedia_1
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_tokopedia_2,
                        text = R.string.claim_rewards_instruction_tokopedia_2
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_tokopedia_3,
                        text = R.string.claim_rewards_instruction_tokopedia_3
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_tokopedia_4,
                        text = R.string.claim_rewards_instruction_tokopedia_4
                    )
                )
                is RewardPartner.ShopeeOption -> listOf(
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_shopee_1,
                        text = R.string.claim_rewards_instruction_shopee_1
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_shopee_2,
                        text = R.string.claim_rewards_instruction_shopee_2
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_shopee_3,
                        text = R.string.claim_rewards_instruction_shopee_3
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_shopee_4,
                        text = R.string.claim_rewards_instruction_shopee_4
                    ),
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_shopee_5,
                        text = R.string.claim_rewards_instruction_shopee_5
                    )
                )
                is RewardPartner.AlfamartOption -> listOf(
                    JallaVoInstruction(
                        image = R.drawable.claim_rewards_instruction_alfamart,
                        text = R.string.claim_rewards_instruction_alfamart
                    )
                )
                else -> emptyList()
            }
        }
    }
}
