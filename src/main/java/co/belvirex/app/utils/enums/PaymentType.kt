/*
 * Two checkout kinds: web or native.
 */
package co.belvirex.app.utils.enums

enum class PaymentType {
    WEB_CHECKOUT,
    NATIVE_CHECKOUT,
}
