/*
 * Nests achievement detail types inside two classes that have no properties of their own.
 */
package com.eldarel.common.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class MissionDetailResponse {
    @Serializable
    class AchievementDetail {
        /**
         * Holds a name, a target and a nested achievement value; the target and the achievement
         * are optional Longs.
         */
        @Serializable
        data class Data(
            val name: String? = null,
            val target: Long? = null,
            val outletAchievement: OutletAchievement? = null
        ) {
            @Serializable
            data class OutletAchievement(
                val achievement: Long? = null
            )
        }
    }
}
