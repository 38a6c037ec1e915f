/*
 * Holds the HTTP header names and the JSON media type shared by network calls, including the Parse
 * application header and the Shopify storefront, customer token and API version headers.
 */
package co.belvirex.commondomain.constants

object NetworkConstants {

    const val X_AUTHORIZATION_HEADER = "X-Authorization"

    const val AUTHORIZATION_HEADER = "Authorization"

    const val PARSE_APPLICATION_ID_HEADER = "X-Parse-Application-Id"

    const val SHOPIFY_CUSTOMER_ACCESS_TOKEN_HEADER = "X-Shopify-Customer-Access-Token"

    const val SHOPIFY_STOREFRONT_ACCESS_TOKEN_HEADER = "X-Shopify-Storefront-Access-Token"

    const val BELVIREX_SHOPIFY_API_VERSION_HEADER = "X-Shopify-Api-Version"

    const val ACCEPT_HEADER = "Accept"

    const val CONTENT_TYPE_HEADER = "Content-Type"

    const val APPLICATION_JSON = "application/json"
}
