/*
 * Names of stored preference keys: login and session data, dev-mode overrides, card refresh flags
 * and prompt counters.
 */
package app.prefs

enum class PrefKey {

    IS_ONBOARD,
    TokenJWT,
    AskUpdateCount,
    RATE_APP,
    InstabugCount,
    CAMPAIGN,
    FORCE_REFRESH,
    LOGIN_COUNTRY_CODE,
    APP_VERSION,

    DevMode,
    DevUrl,
    DevBasic,

    SingleCard,
    FORCE_REFRESH_CARD,
    IsAlreadyHasCards,
    LOGIN_INFO,
    PIN_LOCK_TIMER,
    IS_FIRST_TIME_OPEN,
    LOGIN_BY,
    AD_ID_ASKED,
    OTP_RESPONSE_CACHE,
    SESSION,
}
