/*
 * Builds the field selections for Shopify Storefront GraphQL queries as extension functions on the
 * Buy SDK query builders. Each function adds fields to its receiver and returns the builder, so
 * calls chain. Larger fragments such as checkout, payment, product and collection nest smaller
 * ones such as money, address, image, variant and discount. Some selections depend on global state
 * that is read when a fragment function runs: PromoEngineRepository decides whether products
 * include collections, ShopifyStoreRepository flags add store-specific fields,
 * BelvirexConfiguration sets image limits and price-range inclusion, and MetafieldRepository
 * supplies aliased metafields. The same call can therefore build differently shaped queries if
 * those values change between calls.
 */
package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.utilities.extensions.kotlin.orFalse

import com.shopify.buy3.Storefront

/**
 * Selects the checkout's status, money totals, discounts, gift cards, shipping, line items and
 * buyer country; fragmentForPayment nests this whole selection under a payment's checkout.
 */
fun Storefront.CheckoutQuery.fragmentForCheckout() = this.ready()
    .requiresShipping()
    .taxesIncluded()
    .email()
    .discountApplications({ it.first(250) }) {
        it.edges {
            it.node {
                it.fragmentForDiscountApplication()
            }
        }
    }
    .shippingDiscountAllocations {
        it.fragmentForDiscountAllocation()
    }
    .appliedGiftCards {
        it.balanceV2 { it.fragmentForMoney() }
            .amountUsedV2 { it.fragmentForMoney() }
            .presentmentAmountUsed { it.fragmentForMoney() }
            .lastCharacters()
    }
    .shippingAddress {
        it.fragmentForAddress()
    }
    .shippingLine {
        it.fragmentForShippingRate()
    }
    .note()
    .lineItems({ it.first(250) }) {
        it.edges {
            it.cursor().node {
                it.fragmentForLineItem()
            }
        }
    }
    .webUrl()
    .currencyCode()
    .subtotalPriceV2 { it.fragmentForMoney() }
    .totalTaxV2 { it.fragmentForMoney() }
    .totalPriceV2 { it.fragmentForMoney() }
    .paymentDueV2 { it.fragmentForMoney() }
    .availableShippingRates {
        // ready reports whether Shopify has finished computing rates; the rates use the same
        // fragment as shippingLine, so the chosen rate and the offered rates have the same shape.
        it.ready().shippingRates {
            it.fragmentForShippingRate()
        }
    }
    .totalDuties { it.fragmentForMoney() }
    .ready()
    .buyerIdentity { it.countryCode() }

fun Storefront.ShippingRateQuery.fragmentForShippingRate() = this.handle()
    .title()
    .priceV2 {
        it.fragmentForMoney()
    }

/**
 * Uses fragmentForProductVariant, which does not nest the parent product, so line items do not
 * pull in the product, collection and metafield selections.
 */
fun Storefront.CheckoutLineItemQuery.fragmentForLineItem() = this.variant {
    it.fragmentForProductVariant()
}.title()
    .quantity()
    .discountAllocations {
        it.fragmentForDiscountAllocation()
    }
    .customAttributes {
        it.key().value()
    }

/**
 * Discount applications are selected through inline fragments, so fields come back only for these
 * three concrete types; other implementing types return none of these fields.
 */
fun Storefront.DiscountApplicationQuery.fragmentForDiscountApplication() = this.onDiscountCodeApplication {
    it.applicable()
        .code()
        .targetType()
}
    .onManualDiscountApplication {
        it.title()
    }
    .onScriptDiscountApplication {
        it.title()
            .targetType()
            .targetSelection()
    }

/**
 * Each allocation nests its originating discount application, so an amount can be traced back to
 * the code or script that produced it.
 */
fun Storefront.DiscountAllocationQuery.fragmentForDiscountAllocation() = this.allocatedAmount {
    it.fragmentForMoney()
}
    .discountApplication {
        it.fragmentForDiscountApplication()
    }

fun Storefront.PaymentQuery.fragmentForPayment() = this.idempotencyKey()
    .ready()
    .test()
    .nextActionUrl()
    .amountV2 {
        it.fragmentForMoney()
    }
    .transaction {
        it.statusV2().kind()
    }
    .checkout {
        it.fragmentForCheckout()
    }
    .creditCard {
        it.fragmentForCreditCard()
    }
    .errorMessage()

fun Storefront.CreditCardQuery.fragmentForCreditCard() = this.firstDigits()
    .lastDigits()
    .maskedNumber()
    .brand()
    .firstName()
    .lastName()
    .expiryMonth()
    .expiryYear()

/**
 * Each product node gets requiredMetafields; price ranges are added only when includePriceRanges
 * is true and the settings flag is enabled, because fragmentForProductPriceRanges checks the flag
 * itself.
 */
fun Storefront.ProductConnectionQuery.fragmentForProductConnection(
    requiredMetafields: List<Metafield>? = null,
    includePriceRanges: Boolean = false,
) = this.pageInfo {
    it.hasNextPage()
}
    .edges {
        it.cursor().node {
            // also keeps the product query as the lambda's value whether or not price ranges were
            // added.
            it.fragmentForProduct(requiredMetafields).also { shopifyProduct ->
                if (includePriceRanges) {
                    shopifyProduct.fragmentForProductPriceRanges()
                }
            }
        }
    }

/**
 * The flag is read at build time; when it is true, each product also selects up to 100 collection
 * handles on top of the standard fields.
 */
fun Storefront.ProductQuery.fragmentForProduct(requiredMetafields: List<Metafield>? = null) = if (PromoEngineRepository.queryCollectionsWithProducts) {
    this.fragmentForStandardProductWithCollections(requiredMetafields)
} else {
    this.fragmentForStandardProduct(requiredMetafields)
}

/**
 * Requests up to 250 variants and a configurable number of images, plus store-specific and
 * caller-required metafields.
 */
fun Storefront.ProductQuery.fragmentForStandardProduct(requiredMetafields: List<Metafield>? = null) = this.title()
    .handle()
    .tags()
    .vendor()
    .productType()
    .availableForSale()
    .onlineStoreUrl()
    .options {
        it.fragmentForProductOption()
    }
    .descriptionHtml()
    .variants({ it.first(250) }) {
        it.fragmentForStandardVariant()
    }
    .images({
        // If themeOptions or maximumProductImages is null, the limit falls back to 100 images.
        it.first(BelvirexConfiguration.themeOptions?.maximumProductImages ?: 100)
    }) {
        it.fragmentForStandardProductImage()
    }
    .also {
        // For this store, up to 30 metafields in the "r1_product" namespace are added through the
        // connection field.
        if (ShopifyStoreRepository.isDressBarn) {
            it.fragmentForProductMetafields("r1_product")
        }
    }
    .also {
        it.fragmentForProductMetafield(requiredMetafields)
    }

/**
 * Selects up to 20 media items; this is separate from the standard product fragment, so callers
 * must add it explicitly.
 */
fun Storefront.ProductQuery.fragmentForExtendedProduct() = this.media(
    {
        it.first(20)
    },
) {
    it.fragmentForMedia()
}

fun Storefront.ProductQuery.fragmentForStandardProductWithCollections(requiredMetafields: List<Metafield>? = null) = this.fragmentForStandardProduct(requiredMetafields)
    .collections({ it.first(100) }) {
        it.edges {
            it.node {
                it.handle()
            }
        }
    }

fun Storefront.ProductOptionQuery.fragmentForProductOption() = this.name().values()

/**
 * A null namespace adds no filter, so the first 30 metafields from any namespace are returned.
 */
fun Storefront.ProductQuery.fragmentForProductMetafields(namespace: String? = null) = this.metafields({
    it.first(30)
    if (namespace != null) {
        it.namespace(namespace)
    }
}) { metafield ->
    metafield.edges {
        it.cursor().node {
            it.key()
            it.value()
        }
    }
}

fun Storefront.ProductQuery.fragmentForProductMetafield(requiredMetafields: List<Metafield>?): Storefront.ProductQuery {
    // toMutableList copies the caller's list, so appending the global metafields never changes the
    // list that was passed in.
    val metafields = requiredMetafields?.toMutableList() ?: mutableListOf()
    metafields.addAll(MetafieldRepository.globalMetafieldsRequired)

    // Example: a null requiredMetafields and two global metafields give a list of 2 and two
    // aliased fields; with both lists empty the query is returned unchanged.
    if (metafields.isNullOrEmpty()) {
        return this
    }

    for (metafield in metafields) {
        // GraphQL needs a distinct alias when the same field is selected more than once with
        // different arguments, so each metafield is read back under its own alias.
        this.withAlias(metafield.alias).metafield(
            metafield.namespace,
            metafield.key,
        ) {
            it.key()
            it.value()
        }
    }

    return this
}

fun Storefront.ProductQuery.fragmentForProductPriceRanges(): Storefront.ProductQuery {
    // Any null along the settings chain gives false through orFalse, so price ranges are skipped
    // when the configuration is missing.
    val priceRangesEnabled = BelvirexConfiguration.settings?.settingConfig?.shopify?.priceRanges?.enabled.orFalse()

    if (priceRangesEnabled) {
        this.compareAtPriceRange {
            it.fragmentForProductPriceRangeQuery()
        }.priceRange {
            it.fragmentForProductPriceRangeQuery()
        }
    }

    return this
}

fun Storefront.ProductPriceRangeQuery.fragmentForProductPriceRangeQuery() = this.minVariantPrice {
    it.amount()
}.maxVariantPrice {
    it.amount()
}

/**
 * Selects images under the same limit as standard products, plus up to 10 selling plan groups,
 * each with up to 10 plans.
 */
fun Storefront.ProductQuery.fragmentForProductWithSellingPlan() = this.images({ it.first(BelvirexConfiguration.themeOptions?.maximumProductImages ?: 100) }) {
    it.fragmentForStandardProductImage()
}
    .requiresSellingPlan()
    .sellingPlanGroups({ it.first(10) }) { it.fragmentForStandardSellingPlanGroups() }

fun Storefront.SellingPlanGroupConnectionQuery.fragmentForStandardSellingPlanGroups() = this.edges { edge ->
    edge.node { it.fragmentForSellingPlanGroup() }
}

fun Storefront.SellingPlanGroupQuery.fragmentForSellingPlanGroup() = this.sellingPlans({ it.first(10) }) {
    it.edges {
        it.node {
            it.fragmentForSellingPlan()
        }
    }
}

fun Storefront.SellingPlanQuery.fragmentForSellingPlan() = this.id()
    .name()
    .priceAdjustments {
        it.fragmentForPriceAdjustment()
    }

fun Storefront.SellingPlanPriceAdjustmentQuery.fragmentForPriceAdjustment() = this.adjustmentValue {
    it.fragmentForPriceAdjustmentValue()
}

/**
 * The adjustment value is a union; each of the three variants selects its own field, whether a
 * fixed amount, a fixed price or a percentage.
 */
fun Storefront.SellingPlanPriceAdjustmentValueQuery.fragmentForPriceAdjustmentValue() = this.onSellingPlanFixedAmountPriceAdjustment {
    it.adjustmentAmount {
        it.amount().currencyCode()
    }
}
    .onSellingPlanFixedPriceAdjustment {
        it.price {
            it.amount().currencyCode()
        }
    }
    .onSellingPlanPercentagePriceAdjustment {
        it.adjustmentPercentage()
    }

fun Storefront.ImageConnectionQuery.fragmentForStandardProductImage() = this.pageInfo {
    it.hasNextPage()
}
    .edges {
        it.cursor().node {
            it.fragmentForImage()
        }
    }

fun Storefront.ImageQuery.fragmentForImage() = this.altText()
    .url()

/**
 * hasNextPage lets callers detect products that have more variants than the 250 requested in
 * fragmentForStandardProduct.
 */
fun Storefront.ProductVariantConnectionQuery.fragmentForStandardVariant() = this.pageInfo {
    it.hasNextPage()
}
    .edges {
        it.cursor().node {
            it.fragmentForProductVariant()
        }
    }

/**
 * Nests the full product fragment, metafields included, under the variant; there is no loop
 * because the product's own variants use fragmentForProductVariant, which selects no product.
 */
fun Storefront.ProductVariantQuery.fragmentForStandardProductVariant(requiredMetafields: List<Metafield>? = null) = this.selectedOptions {
    it.fragmentForSelectedOption()
}
    .product { product ->
        product.fragmentForProduct(requiredMetafields)
    }
    .title()
    .availableForSale()
    .image { image ->
        image.fragmentForImage()
    }
    .fragmentForPrices()
    .sku()
    .optionalFragmentForProductTags()

fun Storefront.ProductVariantQuery.fragmentForProductVariant() = this.title()
    .availableForSale()
    .fragmentForPrices()
    .selectedOptions {
        it.fragmentForSelectedOption()
    }
    .image { image ->
        image.fragmentForImage()
    }
    .sku()
    .optionalFragmentForProductTags()

fun Storefront.SelectedOptionQuery.fragmentForSelectedOption() = this.name()
    .value()

fun Storefront.CheckoutUserErrorQuery.fragmentForError() = this.field()
    .message()
    .code()

fun Storefront.CustomerUserErrorQuery.fragmentForCustomerUserError() = this.field()
    .message()
    .code()

fun Storefront.CustomerQuery.fragmentToCreateCustomer() = this.id()
    .email()
    .firstName()
    .lastName()

fun Storefront.CustomerQuery.fragmentForCustomer() = fragmentToCreateCustomer()
    .displayName()
    .phone()
    .addresses({
        // Only two addresses are fetched; reverse(true) flips the connection's default order, so
        // they are taken from the other end of the list.
        it.first(2)
            .reverse(true)
    }) { connection ->
        connection.pageInfo {
            it.hasNextPage()
        }.edges {
            it.node {
                it.fragmentForAddress()
            }
        }
    }

fun Storefront.CustomerAccessTokenQuery.fragmentForToken() = this.accessToken()
    .expiresAt()

/**
 * Products default to 3 per collection and always request price ranges, which still depend on the
 * settings flag.
 */
fun Storefront.CollectionQuery.fragmentForCollectionAndProducts(
    productLimit: Int = 3,
    requiredMetafields: List<Metafield>? = null,
) = this.fragmentForCollectionOnly()
    .products({ it.first(productLimit) }) {
        it.fragmentForProductConnection(requiredMetafields, true)
    }

fun Storefront.CollectionQuery.fragmentForCollectionOnly() = this.title()
    .handle()
    .fragmentForCollectionMetafields()

fun Storefront.CollectionQuery.fragmentForCollectionMetafields(): Storefront.CollectionQuery {
    val metafields = MetafieldRepository.getCollectionMetafieldsRequired()

    // A null or empty list from the repository leaves the collection query unchanged.
    if (metafields.isNullOrEmpty()) {
        return this
    }

    for (metafield in metafields) {
        this.withAlias(metafield.alias).metafield(
            metafield.namespace,
            metafield.key,
        ) {
            it.key()
            it.value()
        }
    }

    return this
}

/**
 * Selects the collection's title, handle and metafields plus just the URL of the first image of
 * its first product.
 */
fun Storefront.CollectionQuery.fragmentForCollectionWithFirstProductImage(): Storefront.CollectionQuery {
    return this.fragmentForCollectionOnly()
        .products(
            {
                it.first(1)
            },
            {
                it.edges {
                    it.node {
                        it.images({
                            it.first(1)
                        }) {
                            it.edges {
                                it.node {
                                    it.url()
                                }
                            }
                        }
                    }
                }
            },
        )

}

fun Storefront.ShopQuery.fragmentForShop() = this.name()
    .primaryDomain {
        it.url()
    }
    .shipsToCountries()

fun Storefront.CountryQuery.fragmentForCountry() = this.isoCode()
    .currency {
        it.isoCode()
    }

/**
 * Only the titles of the first 10 line items are requested, with no pagination info.
 */
fun Storefront.OrderQuery.fragmentForOrder() = this.statusUrl()
    .processedAt()
    .totalPriceV2 {
        it.fragmentForMoney()
    }
    .lineItems({
        it.first(10)
    }) {
        it.edges {
            it.node {
                it.title()
            }
        }
    }

fun Storefront.MailingAddressQuery.fragmentForAddress() = this.firstName()
    .lastName()
    .phone()
    .address1()
    .address2()
    .city()
    .country()
    .countryCodeV2()
    .province()
    .provinceCode()
    .zip()

fun Storefront.MoneyV2Query.fragmentForMoney() = this.amount()
    .currencyCode()

fun Storefront.ProductVariantQuery.fragmentForPrices() = this.priceV2 {
    it.fragmentForMoney()
}
    .compareAtPriceV2 {
        it.fragmentForMoney()
    }

/**
 * Returns Unit rather than the builder, so it cannot be chained; it is used only as the last step
 * of a selection block.
 */
fun Storefront.MediaConnectionQuery.fragmentForMedia() {
    this.pageInfo {
        it.hasNextPage()
    }
        .edges {
            it.node {
                // Media is an interface, so only video and external-video nodes select fields
                // here; other media types come back without them.
                it.onVideo {
                    it.sources {
                        it.mimeType()
                        it.url()
                        it.height()
                        it.width()
                    }
                }
                    .onExternalVideo {
                        it.embeddedUrl()
                    }
            }
        }
}

/**
 * product returns the variant query, so reassigning query keeps the chain intact; other stores get
 * the receiver back unchanged.
 */
fun Storefront.ProductVariantQuery.optionalFragmentForProductTags(): Storefront.ProductVariantQuery {
    var query = this
    if (ShopifyStoreRepository.isCultureKings) {
        query = query.product {
            it.tags()
        }
    }
    return query
}
