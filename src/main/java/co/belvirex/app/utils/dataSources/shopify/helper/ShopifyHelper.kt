/*
 * Sends Storefront GraphQL queries over OkHttp and turns the responses into QueryRoot objects.
 * setupClient should run first: it swaps in a client with a disk cache and keeps the default store
 * domain and key, which query uses when a call passes none. Queries are built with the shop's
 * default country, and list sizes are clamped to the per-request limit. query runs on the IO
 * dispatcher. It throws NullDataException when no domain or data is available, and
 * FetchFailedException on an HTTP failure or GraphQL errors.
 */
package co.belvirex.app.utils.dataSources.shopify.helper

import android.content.Context
import co.belvirex.app.BuildConfig
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.commondomain.constants.NetworkConstants
import co.belvirex.commondomain.global.BelvirexConfiguration
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.TopLevelResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File

object ShopifyHelper : ShopifyHelperInterface {

    /** The most items that one Storefront API request may ask for. */
    private const val SHOP_LIMIT = 250
    private const val API_VERSION = "2024-04"
    private const val CACHE_SIZE = 10L * 1024 * 1024

    /**
     * Until setupClient runs, this client has no cache and storeDomain is null, so query fails
     * unless a domain is passed in.
     */
    private var client = OkHttpClient()
    private var storeDomain: String? = null
    private var apiKey: String? = null

    override fun setupClient(context: Context, storeDomain: String, apiKey: String) {
        client = OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "shopify"), CACHE_SIZE))
            .build()
        this.storeDomain = storeDomain
        this.apiKey = apiKey
    }

    /**
     * The query is resolved for the buyer's country: the shop's default one once the shop is known.
     */
    override fun performQueryWithCountryContext(
        definition: Storefront.QueryRootQuery.(Storefront.QueryRootQuery) -> Unit
    ): Storefront.QueryRootQuery {
        val countryCode = BelvirexConfiguration.shop?.defaultCountryIsoCode
        return Storefront.query(countryCode) { it.definition(it) }
    }

    /**
     * For example, 300 ids become the first 250; shorter lists pass through unchanged.
     */
    override fun trimInputArrayToShopLimit(ids: List<String>) = ids.take(SHOP_LIMIT)

    /**
     * For example, 400 becomes 250 and 20 stays 20; values below the limit, negatives included,
     * are not changed.
     */
    override fun requestLimit(limit: Int) = limit.coerceAtMost(SHOP_LIMIT)

    override suspend fun query(
        query: Storefront.QueryRootQuery,
        storeDomain: String?,
        apiKey: String?
    ): Storefront.QueryRoot = withContext(Dispatchers.IO) {
        val domain = storeDomain ?: this@ShopifyHelper.storeDomain
            ?: throw AsyncException.NullDataException("Shopify client is not set up")
        val body = JsonObject().apply { addProperty("query", query.toString()) }.toString()
        val request = Request.Builder()
            .url(String.format(BuildConfig.SHOPIFY_STOREFRONT_URL, domain))
            .header(NetworkConstants.SHOPIFY_STOREFRONT_ACCESS_TOKEN_HEADER, (apiKey ?: this@ShopifyHelper.apiKey).orEmpty())
            .header(NetworkConstants.BELVIREX_SHOPIFY_API_VERSION_HEADER, API_VERSION)
            .header(NetworkConstants.ACCEPT_HEADER, NetworkConstants.APPLICATION_JSON)
            .post(RequestBody.create(MediaType.parse(NetworkConstants.APPLICATION_JSON), body))
            .build()
        // use closes the response and its body even when a throw leaves the block.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw AsyncException.FetchFailedException("Storefront request failed: ${response.code()}")
            }
            val json = JsonParser.parseString(response.body()?.string().orEmpty()).asJsonObject
            val result = TopLevelResponse(json)
            // GraphQL errors fail the call even when data also came back; their messages are
            // joined with ", ".
            if (result.errors.isNotEmpty()) {
                throw AsyncException.FetchFailedException(result.errors.joinToString { it.message() })
            }
            Storefront.QueryRoot(result.data ?: throw AsyncException.NullDataException("Storefront sent no data"))
        }
    }
}
