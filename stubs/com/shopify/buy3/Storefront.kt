/*
 * Stand-in for the Shopify Buy SDK's Storefront schema (com.shopify.mobilebuysdk:buy3), which no registry here
 * serves. Built on the served com.shopify.graphql.support library: each query method appends its real GraphQL
 * text; the response classes read what the app reads. Only the members that the app calls.
 */
package com.shopify.buy3

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.shopify.graphql.support.AbstractResponse
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Node
import com.shopify.graphql.support.Query

typealias Define<Q> = (Q) -> Unit

class Storefront private constructor() {

    companion object {
        /**
         * A query whose root fields are resolved for the buyer in [countryCode] (@inContext) when it is given.
         */
        @JvmStatic
        fun query(countryCode: String?, define: Define<QueryRootQuery>): QueryRootQuery {
            val builder = StringBuilder("query")
            if (countryCode != null) builder.append(" @inContext(country:").append(countryCode).append(')')
            builder.append('{')
            val query = QueryRootQuery(builder)
            define(query)
            builder.append('}')
            return query
        }
    }

    @Suppress("UNCHECKED_CAST")
    abstract class GraphQuery<T : GraphQuery<T>>(builder: StringBuilder) : Query<T>(builder) {

        protected fun field(name: String): T {
            startField(name)
            return this as T
        }

        protected fun <Q> field(name: String, create: (StringBuilder) -> Q, define: Define<Q>, args: Args.() -> Unit = {}): T {
            startField(name)
            Arguments.end(Args(_queryBuilder).apply(args))
            _queryBuilder.append('{')
            define(create(_queryBuilder))
            _queryBuilder.append('}')
            return this as T
        }

        protected fun <Q> on(type: String, create: (StringBuilder) -> Q, define: Define<Q>): T {
            startInlineFragment(type)
            define(create(_queryBuilder))
            _queryBuilder.append('}')
            return this as T
        }

        override fun toString() = _queryBuilder.toString()
    }

    /** The arguments of a field; a null value leaves its argument out. */
    class Args internal constructor(private val builder: StringBuilder) : Arguments(builder, true) {
        private fun raw(name: String, value: Any?) = apply {
            if (value != null) {
                startArgument(name)
                builder.append(value)
            }
        }

        private fun quoted(name: String, value: String?) = apply {
            if (value != null) {
                startArgument(name)
                Query.appendQuotedString(builder, value)
            }
        }

        fun first(value: Int?) = raw("first", value)
        fun after(value: String?) = quoted("after", value)
        fun reverse(value: Boolean?) = raw("reverse", value)
        fun sortKey(value: Enum<*>?) = raw("sortKey", value)
        fun query(value: String?) = quoted("query", value)
        fun handle(value: String?) = quoted("handle", value)
        fun namespace(value: String?) = quoted("namespace", value)
        internal fun key(value: String?) = quoted("key", value)
        internal fun id(value: ID) = quoted("id", value.toString())
        internal fun customerAccessToken(value: String) = quoted("customerAccessToken", value)
        internal fun ids(values: List<ID>) = apply {
            startArgument("ids")
            builder.append('[')
            values.forEachIndexed { index, id ->
                if (index > 0) builder.append(',')
                Query.appendQuotedString(builder, id.toString())
            }
            builder.append(']')
        }
    }

    enum class ProductSortKeys { RELEVANCE, TITLE, PRICE, BEST_SELLING, CREATED_AT }

    enum class ProductCollectionSortKeys { MANUAL, TITLE, PRICE, BEST_SELLING, CREATED }

    class QueryRootQuery internal constructor(b: StringBuilder) : GraphQuery<QueryRootQuery>(b) {
        fun node(id: ID, define: Define<NodeQuery>) = field("node", ::NodeQuery, define) { id(id) }
        fun nodes(ids: List<ID>, define: Define<NodeQuery>) = field("nodes", ::NodeQuery, define) { ids(ids) }
        /**
         * The SDK gives each field its own arguments class, holding only the arguments that field
         * takes; here every field with arguments gets the same Args, so any of its arguments can
         * be set on any of these fields and is written into the query text as given.
         */
        fun product(args: Define<Args>, define: Define<ProductQuery>) = field("product", ::ProductQuery, define) { args(this) }
        fun products(args: Define<Args>, define: Define<ProductConnectionQuery>) =
            field("products", ::ProductConnectionQuery, define) { args(this) }
        fun collection(args: Define<Args>, define: Define<CollectionQuery>) =
            field("collection", ::CollectionQuery, define) { args(this) }
        fun collections(args: Define<Args>, define: Define<CollectionConnectionQuery>) =
            field("collections", ::CollectionConnectionQuery, define) { args(this) }
        fun shop(define: Define<ShopQuery>) = field("shop", ::ShopQuery, define)
        fun localization(define: Define<LocalizationQuery>) = field("localization", ::LocalizationQuery, define)
        fun customer(customerAccessToken: String, define: Define<CustomerQuery>) =
            field("customer", ::CustomerQuery, define) { customerAccessToken(customerAccessToken) }
    }

    class NodeQuery internal constructor(b: StringBuilder) : GraphQuery<NodeQuery>(b) {
        init {
            field("__typename")
            field("id")
        }

        fun onProduct(define: Define<ProductQuery>) = on("Product", ::ProductQuery, define)
        fun onCollection(define: Define<CollectionQuery>) = on("Collection", ::CollectionQuery, define)
        fun onCheckout(define: Define<CheckoutQuery>) = on("Checkout", ::CheckoutQuery, define)
    }

    class PageInfoQuery internal constructor(b: StringBuilder) : GraphQuery<PageInfoQuery>(b) {
        fun hasNextPage() = field("hasNextPage")
    }

    class ProductConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<ProductConnectionQuery>(b) {
        fun pageInfo(define: Define<PageInfoQuery>) = field("pageInfo", ::PageInfoQuery, define)
        fun edges(define: Define<ProductEdgeQuery>) = field("edges", ::ProductEdgeQuery, define)
    }

    class ProductEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<ProductEdgeQuery>(b) {
        fun cursor() = field("cursor")
        fun node(define: Define<ProductQuery>) = field("node", ::ProductQuery, define)
    }

    /**
     * The SDK's query classes for Node types such as Product append id as soon as they are made;
     * this one appends nothing, so a product selected through product, products, a variant or an
     * edge has no id in its response unless it sits inside a node or nodes selection, where
     * NodeQuery already asked for id.
     */
    class ProductQuery internal constructor(b: StringBuilder) : GraphQuery<ProductQuery>(b) {
        fun title() = field("title")
        fun handle() = field("handle")
        fun tags() = field("tags")
        fun vendor() = field("vendor")
        fun productType() = field("productType")
        fun availableForSale() = field("availableForSale")
        fun onlineStoreUrl() = field("onlineStoreUrl")
        fun descriptionHtml() = field("descriptionHtml")
        fun requiresSellingPlan() = field("requiresSellingPlan")
        fun options(define: Define<ProductOptionQuery>) = field("options", ::ProductOptionQuery, define)
        fun variants(args: Define<Args>, define: Define<ProductVariantConnectionQuery>) =
            field("variants", ::ProductVariantConnectionQuery, define) { args(this) }
        fun images(args: Define<Args>, define: Define<ImageConnectionQuery>) =
            field("images", ::ImageConnectionQuery, define) { args(this) }
        fun media(args: Define<Args>, define: Define<MediaConnectionQuery>) =
            field("media", ::MediaConnectionQuery, define) { args(this) }
        fun collections(args: Define<Args>, define: Define<CollectionConnectionQuery>) =
            field("collections", ::CollectionConnectionQuery, define) { args(this) }
        fun metafields(args: Define<Args>, define: Define<MetafieldConnectionQuery>) =
            field("metafields", ::MetafieldConnectionQuery, define) { args(this) }
        fun metafield(namespace: String?, key: String?, define: Define<MetafieldQuery>) =
            field("metafield", ::MetafieldQuery, define) { namespace(namespace).key(key) }
        fun compareAtPriceRange(define: Define<ProductPriceRangeQuery>) =
            field("compareAtPriceRange", ::ProductPriceRangeQuery, define)
        fun priceRange(define: Define<ProductPriceRangeQuery>) = field("priceRange", ::ProductPriceRangeQuery, define)
        fun sellingPlanGroups(args: Define<Args>, define: Define<SellingPlanGroupConnectionQuery>) =
            field("sellingPlanGroups", ::SellingPlanGroupConnectionQuery, define) { args(this) }
    }

    class ProductOptionQuery internal constructor(b: StringBuilder) : GraphQuery<ProductOptionQuery>(b) {
        fun name() = field("name")
        fun values() = field("values")
    }

    class ProductPriceRangeQuery internal constructor(b: StringBuilder) : GraphQuery<ProductPriceRangeQuery>(b) {
        fun minVariantPrice(define: Define<MoneyV2Query>) = field("minVariantPrice", ::MoneyV2Query, define)
        fun maxVariantPrice(define: Define<MoneyV2Query>) = field("maxVariantPrice", ::MoneyV2Query, define)
    }

    class MoneyV2Query internal constructor(b: StringBuilder) : GraphQuery<MoneyV2Query>(b) {
        fun amount() = field("amount")
        fun currencyCode() = field("currencyCode")
    }

    class ProductVariantConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<ProductVariantConnectionQuery>(b) {
        fun pageInfo(define: Define<PageInfoQuery>) = field("pageInfo", ::PageInfoQuery, define)
        fun edges(define: Define<ProductVariantEdgeQuery>) = field("edges", ::ProductVariantEdgeQuery, define)
    }

    class ProductVariantEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<ProductVariantEdgeQuery>(b) {
        fun cursor() = field("cursor")
        fun node(define: Define<ProductVariantQuery>) = field("node", ::ProductVariantQuery, define)
    }

    /**
     * Unlike the SDK, which requests id for every product variant query it makes, this stub
     * requests only the fields the caller adds.
     */
    class ProductVariantQuery internal constructor(b: StringBuilder) : GraphQuery<ProductVariantQuery>(b) {
        fun title() = field("title")
        fun availableForSale() = field("availableForSale")
        fun sku() = field("sku")
        fun selectedOptions(define: Define<SelectedOptionQuery>) = field("selectedOptions", ::SelectedOptionQuery, define)
        fun image(define: Define<ImageQuery>) = field("image", ::ImageQuery, define)
        fun priceV2(define: Define<MoneyV2Query>) = field("priceV2", ::MoneyV2Query, define)
        fun compareAtPriceV2(define: Define<MoneyV2Query>) = field("compareAtPriceV2", ::MoneyV2Query, define)
        fun product(define: Define<ProductQuery>) = field("product", ::ProductQuery, define)
    }

    class SelectedOptionQuery internal constructor(b: StringBuilder) : GraphQuery<SelectedOptionQuery>(b) {
        fun name() = field("name")
        fun value() = field("value")
    }

    class ImageConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<ImageConnectionQuery>(b) {
        fun pageInfo(define: Define<PageInfoQuery>) = field("pageInfo", ::PageInfoQuery, define)
        fun edges(define: Define<ImageEdgeQuery>) = field("edges", ::ImageEdgeQuery, define)
    }

    class ImageEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<ImageEdgeQuery>(b) {
        fun cursor() = field("cursor")
        fun node(define: Define<ImageQuery>) = field("node", ::ImageQuery, define)
    }

    class ImageQuery internal constructor(b: StringBuilder) : GraphQuery<ImageQuery>(b) {
        fun altText() = field("altText")
        fun url() = field("url")
    }

    class MediaConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<MediaConnectionQuery>(b) {
        fun pageInfo(define: Define<PageInfoQuery>) = field("pageInfo", ::PageInfoQuery, define)
        fun edges(define: Define<MediaEdgeQuery>) = field("edges", ::MediaEdgeQuery, define)
    }

    class MediaEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<MediaEdgeQuery>(b) {
        fun node(define: Define<MediaQuery>) = field("node", ::MediaQuery, define)
    }

    /**
     * The SDK's query for the Media interface requests __typename when it is made; this one does
     * not, so a response holds only the fields of whichever fragments matched, with nothing naming
     * the type.
     */
    class MediaQuery internal constructor(b: StringBuilder) : GraphQuery<MediaQuery>(b) {
        fun onVideo(define: Define<VideoQuery>) = on("Video", ::VideoQuery, define)
        fun onExternalVideo(define: Define<ExternalVideoQuery>) = on("ExternalVideo", ::ExternalVideoQuery, define)
    }

    class VideoQuery internal constructor(b: StringBuilder) : GraphQuery<VideoQuery>(b) {
        fun sources(define: Define<VideoSourceQuery>) = field("sources", ::VideoSourceQuery, define)
    }

    class VideoSourceQuery internal constructor(b: StringBuilder) : GraphQuery<VideoSourceQuery>(b) {
        fun mimeType() = field("mimeType")
        fun url() = field("url")
        fun height() = field("height")
        fun width() = field("width")
    }

    class ExternalVideoQuery internal constructor(b: StringBuilder) : GraphQuery<ExternalVideoQuery>(b) {
        fun embeddedUrl() = field("embeddedUrl")
    }

    class CollectionConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<CollectionConnectionQuery>(b) {
        fun edges(define: Define<CollectionEdgeQuery>) = field("edges", ::CollectionEdgeQuery, define)
    }

    class CollectionEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<CollectionEdgeQuery>(b) {
        fun node(define: Define<CollectionQuery>) = field("node", ::CollectionQuery, define)
    }

    /**
     * Like ProductQuery here, and unlike the SDK's collection query, this does not request id by
     * itself.
     */
    class CollectionQuery internal constructor(b: StringBuilder) : GraphQuery<CollectionQuery>(b) {
        fun title() = field("title")
        fun handle() = field("handle")
        fun image(define: Define<ImageQuery>) = field("image", ::ImageQuery, define)
        fun products(args: Define<Args>, define: Define<ProductConnectionQuery>) =
            field("products", ::ProductConnectionQuery, define) { args(this) }
        fun metafield(namespace: String?, key: String?, define: Define<MetafieldQuery>) =
            field("metafield", ::MetafieldQuery, define) { namespace(namespace).key(key) }
    }

    class MetafieldConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<MetafieldConnectionQuery>(b) {
        fun edges(define: Define<MetafieldEdgeQuery>) = field("edges", ::MetafieldEdgeQuery, define)
    }

    class MetafieldEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<MetafieldEdgeQuery>(b) {
        fun cursor() = field("cursor")
        fun node(define: Define<MetafieldQuery>) = field("node", ::MetafieldQuery, define)
    }

    class MetafieldQuery internal constructor(b: StringBuilder) : GraphQuery<MetafieldQuery>(b) {
        fun key() = field("key")
        fun value() = field("value")
    }

    class SellingPlanGroupConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanGroupConnectionQuery>(b) {
        fun edges(define: Define<SellingPlanGroupEdgeQuery>) = field("edges", ::SellingPlanGroupEdgeQuery, define)
    }

    class SellingPlanGroupEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanGroupEdgeQuery>(b) {
        fun node(define: Define<SellingPlanGroupQuery>) = field("node", ::SellingPlanGroupQuery, define)
    }

    class SellingPlanGroupQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanGroupQuery>(b) {
        fun sellingPlans(args: Define<Args>, define: Define<SellingPlanConnectionQuery>) =
            field("sellingPlans", ::SellingPlanConnectionQuery, define) { args(this) }
    }

    class SellingPlanConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanConnectionQuery>(b) {
        fun edges(define: Define<SellingPlanEdgeQuery>) = field("edges", ::SellingPlanEdgeQuery, define)
    }

    class SellingPlanEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanEdgeQuery>(b) {
        fun node(define: Define<SellingPlanQuery>) = field("node", ::SellingPlanQuery, define)
    }

    class SellingPlanQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanQuery>(b) {
        fun id() = field("id")
        fun name() = field("name")
        fun priceAdjustments(define: Define<SellingPlanPriceAdjustmentQuery>) =
            field("priceAdjustments", ::SellingPlanPriceAdjustmentQuery, define)
    }

    class SellingPlanPriceAdjustmentQuery internal constructor(b: StringBuilder) : GraphQuery<SellingPlanPriceAdjustmentQuery>(b) {
        fun adjustmentValue(define: Define<SellingPlanPriceAdjustmentValueQuery>) =
            field("adjustmentValue", ::SellingPlanPriceAdjustmentValueQuery, define)
    }

    /**
     * As with MediaQuery, the SDK's query for this union would request __typename first; this one
     * writes only the inline fragments.
     */
    class SellingPlanPriceAdjustmentValueQuery internal constructor(b: StringBuilder) :
        GraphQuery<SellingPlanPriceAdjustmentValueQuery>(b) {
        fun onSellingPlanFixedAmountPriceAdjustment(define: Define<SellingPlanFixedAmountPriceAdjustmentQuery>) =
            on("SellingPlanFixedAmountPriceAdjustment", ::SellingPlanFixedAmountPriceAdjustmentQuery, define)
        fun onSellingPlanFixedPriceAdjustment(define: Define<SellingPlanFixedPriceAdjustmentQuery>) =
            on("SellingPlanFixedPriceAdjustment", ::SellingPlanFixedPriceAdjustmentQuery, define)
        fun onSellingPlanPercentagePriceAdjustment(define: Define<SellingPlanPercentagePriceAdjustmentQuery>) =
            on("SellingPlanPercentagePriceAdjustment", ::SellingPlanPercentagePriceAdjustmentQuery, define)
    }

    class SellingPlanFixedAmountPriceAdjustmentQuery internal constructor(b: StringBuilder) :
        GraphQuery<SellingPlanFixedAmountPriceAdjustmentQuery>(b) {
        fun adjustmentAmount(define: Define<MoneyV2Query>) = field("adjustmentAmount", ::MoneyV2Query, define)
    }

    class SellingPlanFixedPriceAdjustmentQuery internal constructor(b: StringBuilder) :
        GraphQuery<SellingPlanFixedPriceAdjustmentQuery>(b) {
        fun price(define: Define<MoneyV2Query>) = field("price", ::MoneyV2Query, define)
    }

    class SellingPlanPercentagePriceAdjustmentQuery internal constructor(b: StringBuilder) :
        GraphQuery<SellingPlanPercentagePriceAdjustmentQuery>(b) {
        fun adjustmentPercentage() = field("adjustmentPercentage")
    }

    class CheckoutQuery internal constructor(b: StringBuilder) : GraphQuery<CheckoutQuery>(b) {
        fun ready() = field("ready")
        fun requiresShipping() = field("requiresShipping")
        fun taxesIncluded() = field("taxesIncluded")
        fun email() = field("email")
        fun note() = field("note")
        fun webUrl() = field("webUrl")
        fun currencyCode() = field("currencyCode")
        fun discountApplications(args: Define<Args>, define: Define<DiscountApplicationConnectionQuery>) =
            field("discountApplications", ::DiscountApplicationConnectionQuery, define) { args(this) }
        fun shippingDiscountAllocations(define: Define<DiscountAllocationQuery>) =
            field("shippingDiscountAllocations", ::DiscountAllocationQuery, define)
        fun appliedGiftCards(define: Define<AppliedGiftCardQuery>) = field("appliedGiftCards", ::AppliedGiftCardQuery, define)
        fun shippingAddress(define: Define<MailingAddressQuery>) = field("shippingAddress", ::MailingAddressQuery, define)
        fun shippingLine(define: Define<ShippingRateQuery>) = field("shippingLine", ::ShippingRateQuery, define)
        fun lineItems(args: Define<Args>, define: Define<CheckoutLineItemConnectionQuery>) =
            field("lineItems", ::CheckoutLineItemConnectionQuery, define) { args(this) }
        fun subtotalPriceV2(define: Define<MoneyV2Query>) = field("subtotalPriceV2", ::MoneyV2Query, define)
        fun totalTaxV2(define: Define<MoneyV2Query>) = field("totalTaxV2", ::MoneyV2Query, define)
        fun totalPriceV2(define: Define<MoneyV2Query>) = field("totalPriceV2", ::MoneyV2Query, define)
        fun paymentDueV2(define: Define<MoneyV2Query>) = field("paymentDueV2", ::MoneyV2Query, define)
        fun totalDuties(define: Define<MoneyV2Query>) = field("totalDuties", ::MoneyV2Query, define)
        fun availableShippingRates(define: Define<AvailableShippingRatesQuery>) =
            field("availableShippingRates", ::AvailableShippingRatesQuery, define)
        fun buyerIdentity(define: Define<CheckoutBuyerIdentityQuery>) =
            field("buyerIdentity", ::CheckoutBuyerIdentityQuery, define)
    }

    class DiscountApplicationConnectionQuery internal constructor(b: StringBuilder) :
        GraphQuery<DiscountApplicationConnectionQuery>(b) {
        fun edges(define: Define<DiscountApplicationEdgeQuery>) = field("edges", ::DiscountApplicationEdgeQuery, define)
    }

    class DiscountApplicationEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<DiscountApplicationEdgeQuery>(b) {
        fun node(define: Define<DiscountApplicationQuery>) = field("node", ::DiscountApplicationQuery, define)
    }

    /**
     * The SDK's query for the DiscountApplication interface also requests __typename when made;
     * here only the fragments are written.
     */
    class DiscountApplicationQuery internal constructor(b: StringBuilder) : GraphQuery<DiscountApplicationQuery>(b) {
        fun onDiscountCodeApplication(define: Define<DiscountCodeApplicationQuery>) =
            on("DiscountCodeApplication", ::DiscountCodeApplicationQuery, define)
        fun onManualDiscountApplication(define: Define<ManualDiscountApplicationQuery>) =
            on("ManualDiscountApplication", ::ManualDiscountApplicationQuery, define)
        fun onScriptDiscountApplication(define: Define<ScriptDiscountApplicationQuery>) =
            on("ScriptDiscountApplication", ::ScriptDiscountApplicationQuery, define)
    }

    class DiscountCodeApplicationQuery internal constructor(b: StringBuilder) : GraphQuery<DiscountCodeApplicationQuery>(b) {
        fun applicable() = field("applicable")
        fun code() = field("code")
        fun targetType() = field("targetType")
    }

    class ManualDiscountApplicationQuery internal constructor(b: StringBuilder) : GraphQuery<ManualDiscountApplicationQuery>(b) {
        fun title() = field("title")
    }

    class ScriptDiscountApplicationQuery internal constructor(b: StringBuilder) : GraphQuery<ScriptDiscountApplicationQuery>(b) {
        fun title() = field("title")
        fun targetType() = field("targetType")
        fun targetSelection() = field("targetSelection")
    }

    class DiscountAllocationQuery internal constructor(b: StringBuilder) : GraphQuery<DiscountAllocationQuery>(b) {
        fun allocatedAmount(define: Define<MoneyV2Query>) = field("allocatedAmount", ::MoneyV2Query, define)
        fun discountApplication(define: Define<DiscountApplicationQuery>) =
            field("discountApplication", ::DiscountApplicationQuery, define)
    }

    class AppliedGiftCardQuery internal constructor(b: StringBuilder) : GraphQuery<AppliedGiftCardQuery>(b) {
        fun balanceV2(define: Define<MoneyV2Query>) = field("balanceV2", ::MoneyV2Query, define)
        fun amountUsedV2(define: Define<MoneyV2Query>) = field("amountUsedV2", ::MoneyV2Query, define)
        fun presentmentAmountUsed(define: Define<MoneyV2Query>) = field("presentmentAmountUsed", ::MoneyV2Query, define)
        fun lastCharacters() = field("lastCharacters")
    }

    class MailingAddressQuery internal constructor(b: StringBuilder) : GraphQuery<MailingAddressQuery>(b) {
        fun firstName() = field("firstName")
        fun lastName() = field("lastName")
        fun phone() = field("phone")
        fun address1() = field("address1")
        fun address2() = field("address2")
        fun city() = field("city")
        fun country() = field("country")
        fun countryCodeV2() = field("countryCodeV2")
        fun province() = field("province")
        fun provinceCode() = field("provinceCode")
        fun zip() = field("zip")
    }

    class MailingAddressConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<MailingAddressConnectionQuery>(b) {
        fun pageInfo(define: Define<PageInfoQuery>) = field("pageInfo", ::PageInfoQuery, define)
        fun edges(define: Define<MailingAddressEdgeQuery>) = field("edges", ::MailingAddressEdgeQuery, define)
    }

    class MailingAddressEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<MailingAddressEdgeQuery>(b) {
        fun node(define: Define<MailingAddressQuery>) = field("node", ::MailingAddressQuery, define)
    }

    class ShippingRateQuery internal constructor(b: StringBuilder) : GraphQuery<ShippingRateQuery>(b) {
        fun handle() = field("handle")
        fun title() = field("title")
        fun priceV2(define: Define<MoneyV2Query>) = field("priceV2", ::MoneyV2Query, define)
    }

    class AvailableShippingRatesQuery internal constructor(b: StringBuilder) : GraphQuery<AvailableShippingRatesQuery>(b) {
        fun ready() = field("ready")
        fun shippingRates(define: Define<ShippingRateQuery>) = field("shippingRates", ::ShippingRateQuery, define)
    }

    class CheckoutBuyerIdentityQuery internal constructor(b: StringBuilder) : GraphQuery<CheckoutBuyerIdentityQuery>(b) {
        fun countryCode() = field("countryCode")
    }

    class CheckoutLineItemConnectionQuery internal constructor(b: StringBuilder) :
        GraphQuery<CheckoutLineItemConnectionQuery>(b) {
        fun edges(define: Define<CheckoutLineItemEdgeQuery>) = field("edges", ::CheckoutLineItemEdgeQuery, define)
    }

    class CheckoutLineItemEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<CheckoutLineItemEdgeQuery>(b) {
        fun cursor() = field("cursor")
        fun node(define: Define<CheckoutLineItemQuery>) = field("node", ::CheckoutLineItemQuery, define)
    }

    class CheckoutLineItemQuery internal constructor(b: StringBuilder) : GraphQuery<CheckoutLineItemQuery>(b) {
        fun title() = field("title")
        fun quantity() = field("quantity")
        fun variant(define: Define<ProductVariantQuery>) = field("variant", ::ProductVariantQuery, define)
        fun discountAllocations(define: Define<DiscountAllocationQuery>) =
            field("discountAllocations", ::DiscountAllocationQuery, define)
        fun customAttributes(define: Define<AttributeQuery>) = field("customAttributes", ::AttributeQuery, define)
    }

    class AttributeQuery internal constructor(b: StringBuilder) : GraphQuery<AttributeQuery>(b) {
        fun key() = field("key")
        fun value() = field("value")
    }

    class PaymentQuery internal constructor(b: StringBuilder) : GraphQuery<PaymentQuery>(b) {
        fun idempotencyKey() = field("idempotencyKey")
        fun ready() = field("ready")
        fun test() = field("test")
        fun nextActionUrl() = field("nextActionUrl")
        fun errorMessage() = field("errorMessage")
        fun amountV2(define: Define<MoneyV2Query>) = field("amountV2", ::MoneyV2Query, define)
        fun transaction(define: Define<TransactionQuery>) = field("transaction", ::TransactionQuery, define)
        fun checkout(define: Define<CheckoutQuery>) = field("checkout", ::CheckoutQuery, define)
        fun creditCard(define: Define<CreditCardQuery>) = field("creditCard", ::CreditCardQuery, define)
    }

    class TransactionQuery internal constructor(b: StringBuilder) : GraphQuery<TransactionQuery>(b) {
        fun statusV2() = field("statusV2")
        fun kind() = field("kind")
    }

    class CreditCardQuery internal constructor(b: StringBuilder) : GraphQuery<CreditCardQuery>(b) {
        fun firstDigits() = field("firstDigits")
        fun lastDigits() = field("lastDigits")
        fun maskedNumber() = field("maskedNumber")
        fun brand() = field("brand")
        fun firstName() = field("firstName")
        fun lastName() = field("lastName")
        fun expiryMonth() = field("expiryMonth")
        fun expiryYear() = field("expiryYear")
    }

    class CheckoutUserErrorQuery internal constructor(b: StringBuilder) : GraphQuery<CheckoutUserErrorQuery>(b) {
        fun field() = field("field")
        fun message() = field("message")
        fun code() = field("code")
    }

    class CustomerUserErrorQuery internal constructor(b: StringBuilder) : GraphQuery<CustomerUserErrorQuery>(b) {
        fun field() = field("field")
        fun message() = field("message")
        fun code() = field("code")
    }

    class CustomerQuery internal constructor(b: StringBuilder) : GraphQuery<CustomerQuery>(b) {
        fun id() = field("id")
        fun email() = field("email")
        fun firstName() = field("firstName")
        fun lastName() = field("lastName")
        fun displayName() = field("displayName")
        fun phone() = field("phone")
        fun addresses(args: Define<Args>, define: Define<MailingAddressConnectionQuery>) =
            field("addresses", ::MailingAddressConnectionQuery, define) { args(this) }
    }

    class CustomerAccessTokenQuery internal constructor(b: StringBuilder) : GraphQuery<CustomerAccessTokenQuery>(b) {
        fun accessToken() = field("accessToken")
        fun expiresAt() = field("expiresAt")
    }

    class ShopQuery internal constructor(b: StringBuilder) : GraphQuery<ShopQuery>(b) {
        fun name() = field("name")
        fun shipsToCountries() = field("shipsToCountries")
        fun primaryDomain(define: Define<DomainQuery>) = field("primaryDomain", ::DomainQuery, define)
    }

    class DomainQuery internal constructor(b: StringBuilder) : GraphQuery<DomainQuery>(b) {
        fun url() = field("url")
    }

    class LocalizationQuery internal constructor(b: StringBuilder) : GraphQuery<LocalizationQuery>(b) {
        fun country(define: Define<CountryQuery>) = field("country", ::CountryQuery, define)
        fun availableCountries(define: Define<CountryQuery>) = field("availableCountries", ::CountryQuery, define)
    }

    class CountryQuery internal constructor(b: StringBuilder) : GraphQuery<CountryQuery>(b) {
        fun isoCode() = field("isoCode")
        fun currency(define: Define<CurrencyQuery>) = field("currency", ::CurrencyQuery, define)
    }

    class CurrencyQuery internal constructor(b: StringBuilder) : GraphQuery<CurrencyQuery>(b) {
        fun isoCode() = field("isoCode")
    }

    class OrderQuery internal constructor(b: StringBuilder) : GraphQuery<OrderQuery>(b) {
        fun statusUrl() = field("statusUrl")
        fun processedAt() = field("processedAt")
        fun totalPriceV2(define: Define<MoneyV2Query>) = field("totalPriceV2", ::MoneyV2Query, define)
        fun lineItems(args: Define<Args>, define: Define<OrderLineItemConnectionQuery>) =
            field("lineItems", ::OrderLineItemConnectionQuery, define) { args(this) }
    }

    class OrderLineItemConnectionQuery internal constructor(b: StringBuilder) : GraphQuery<OrderLineItemConnectionQuery>(b) {
        fun edges(define: Define<OrderLineItemEdgeQuery>) = field("edges", ::OrderLineItemEdgeQuery, define)
    }

    class OrderLineItemEdgeQuery internal constructor(b: StringBuilder) : GraphQuery<OrderLineItemEdgeQuery>(b) {
        fun node(define: Define<OrderLineItemQuery>) = field("node", ::OrderLineItemQuery, define)
    }

    class OrderLineItemQuery internal constructor(b: StringBuilder) : GraphQuery<OrderLineItemQuery>(b) {
        fun title() = field("title")
    }

    // Responses: each keeps the JSON it was given and reads its fields on demand.

    abstract class GraphResponse<T : GraphResponse<T>>(json: JsonObject) : AbstractResponse<T>() {
        init {
            // The SDK's responses convert every field when built and reject a key they do not
            // expect with a schema violation error; this keeps any key as raw JSON, turning JSON
            // null into null, so a value of the wrong kind throws only when its property is read.
            json.entrySet().forEach { (key, value) -> responseData[key] = value.takeUnless { it.isJsonNull } }
        }

        private fun element(field: String) = get(field) as JsonElement?

        protected fun string(field: String): String? = element(field)?.asString

        protected fun <R> obj(field: String, create: (JsonObject) -> R): R? = element(field)?.asJsonObject?.let(create)

        /**
         * A missing or null list gives an empty list here, where the SDK's getter would return
         * null.
         */
        protected fun <R> list(field: String, create: (JsonElement) -> R): List<R> =
            element(field)?.asJsonArray?.map(create).orEmpty()

        override fun unwrapsToObject(key: String) = false
    }

    class QueryRoot(json: JsonObject) : GraphResponse<QueryRoot>(json) {
        /**
         * Each read wraps the stored JSON in a new object, where the SDK's getter returns the one
         * object it built, so two reads of shop are not the same instance.
         */
        val shop get() = obj("shop", ::Shop)
        val localization get() = obj("localization", ::Localization)
        val customer get() = obj("customer", ::Customer)
        val node get() = obj("node", ::toNode)
        val nodes: List<Node?> get() = list("nodes") { it.takeIf { e -> e.isJsonObject }?.asJsonObject?.let(::toNode) }

        /**
         * A __typename other than Product or Checkout gives null, Collection included, although
         * NodeQuery.onCollection can ask for it; the SDK builds a Collection for that and an
         * UnknownNode for a type it does not know.
         */
        private fun toNode(json: JsonObject): Node? = when (json.get("__typename")?.asString) {
            "Product" -> Product(json)
            "Checkout" -> Checkout(json)
            else -> null
        }
    }

    class Shop(json: JsonObject) : GraphResponse<Shop>(json) {
        val name get() = string("name")
        val primaryDomain get() = obj("primaryDomain", ::Domain)
        /**
         * Country codes come back as strings here; the SDK gives them as its CountryCode enum.
         */
        val shipsToCountries get() = list("shipsToCountries") { it.asString }
    }

    class Domain(json: JsonObject) : GraphResponse<Domain>(json) {
        val url get() = string("url")
    }

    class Localization(json: JsonObject) : GraphResponse<Localization>(json) {
        val country get() = obj("country", ::Country)
        val availableCountries get() = list("availableCountries") { Country(it.asJsonObject) }
    }

    class Country(json: JsonObject) : GraphResponse<Country>(json) {
        /**
         * Also a string here rather than the SDK's CountryCode enum, so a code the enum lacks
         * passes through unchanged.
         */
        val isoCode get() = string("isoCode")
        val currency get() = obj("currency", ::Currency)
    }

    class Currency(json: JsonObject) : GraphResponse<Currency>(json) {
        /**
         * A string here, where the SDK returns its CurrencyCode enum.
         */
        val isoCode get() = string("isoCode")
    }

    class Customer(json: JsonObject) : GraphResponse<Customer>(json) {
        val id get() = string("id")?.let(::ID)
        val email get() = string("email")
        val displayName get() = string("displayName")
    }

    class Product(json: JsonObject) : GraphResponse<Product>(json), Node {
        override fun getGraphQlTypeName() = "Product"
        override fun getId() = ID(string("id"))
        val title get() = string("title")
        val images get() = obj("images", ::ImageConnection)
        val variants get() = obj("variants", ::ProductVariantConnection)
    }

    class ImageConnection(json: JsonObject) : GraphResponse<ImageConnection>(json) {
        val edges get() = list("edges") { ImageEdge(it.asJsonObject) }
    }

    class ImageEdge(json: JsonObject) : GraphResponse<ImageEdge>(json) {
        val node get() = obj("node", ::Image)
    }

    class Image(json: JsonObject) : GraphResponse<Image>(json) {
        val url get() = string("url")
    }

    class ProductVariantConnection(json: JsonObject) : GraphResponse<ProductVariantConnection>(json) {
        val edges get() = list("edges") { ProductVariantEdge(it.asJsonObject) }
    }

    class ProductVariantEdge(json: JsonObject) : GraphResponse<ProductVariantEdge>(json) {
        val node get() = obj("node", ::ProductVariant)
    }

    class ProductVariant(json: JsonObject) : GraphResponse<ProductVariant>(json) {
        val priceV2 get() = obj("priceV2", ::MoneyV2)
        val image get() = obj("image", ::Image)
    }

    class Checkout(json: JsonObject) : GraphResponse<Checkout>(json), Node {
        override fun getGraphQlTypeName() = "Checkout"
        override fun getId() = ID(string("id"))
        val webUrl get() = string("webUrl")
        val lineItems get() = obj("lineItems", ::CheckoutLineItemConnection)
    }

    class CheckoutLineItemConnection(json: JsonObject) : GraphResponse<CheckoutLineItemConnection>(json) {
        val edges get() = list("edges") { CheckoutLineItemEdge(it.asJsonObject) }
    }

    class CheckoutLineItemEdge(json: JsonObject) : GraphResponse<CheckoutLineItemEdge>(json) {
        val node get() = obj("node", ::CheckoutLineItem)
    }

    class CheckoutLineItem(json: JsonObject) : GraphResponse<CheckoutLineItem>(json) {
        val variant get() = obj("variant", ::ProductVariant)
    }

    class MoneyV2(json: JsonObject) : GraphResponse<MoneyV2>(json) {
        val amount get() = string("amount")
        /**
         * Plain string, unlike the SDK's CurrencyCode enum value.
         */
        val currencyCode get() = string("currencyCode")
    }
}
