/*
 * The screen kinds a fragment can be, DEFAULT among them.
 */
package co.belvirex.commonui.enums

enum class FragmentType {
    CART,
    COLLECTIONS,
    ACCOUNT,
    DASHBOARD,
    REFERRAL,
    SMS_OPTIN,
    DEFAULT,
}
