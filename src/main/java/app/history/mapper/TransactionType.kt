package app.history.mapper

/**
 * Kinds of history entry. TransactionMapper reads some groups by declaration position (purchase 0,
 * QRIS 1, adjustment to top-up 3 to 5, rewards 6 to 20, void 23, generated 25, expired 26, level
 * changes 30, 31 and 33, level-up rewards 32, paid membership 35), so the order is part of the
 * meaning: add new kinds before UNKNOWN only.
 */
enum class TransactionType {
    PURCHASE,
    QRIS,
    SELL_POINT,
    ADJUSTMENT,
    REDEMPTION,
    TOPUP,
    REWARDS,
    REFERRAL_REWARDS,
    PRIVILEGES_REWARDS,
    MISSION_ACTIVITY_REWARDS,
    SELLING_REWARDS,
    SHARING_OFFER_REWARDS,
    REVIEW_REWARDS,
    COMPLIMENTARY,
    REDEMPTION_REWARDS,
    TOPUP_REWARDS,
    SUBSCRIPTION_REWARDS,
    BIRTHDAY_REWARDS,
    SIGNUP_REWARDS,
    LEVEL_REWARDS,
    SHOP_REWARDS,
    SUBSCRIPTION,
    CANCELLED,
    VOID,
    USED,
    GENERATED,
    EXPIRED,
    SUSPENDED,
    DEACTIVATION,
    ACTIVATION,
    LEVEL_UPGRADE,
    LEVEL_DOWNGRADE,
    LEVEL_UP_REWARDS,
    LEVEL_STAY,
    UNSUSPEND,
    PAID_MEMBERSHIP,
    SCAN_QR_EGIFT_REWARD,
    UNKNOWN
}
