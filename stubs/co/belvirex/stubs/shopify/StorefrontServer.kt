/*
 * Stand-in for the Shopify Storefront API server, which this machine cannot reach: a small HTTP server on the
 * address of the app's own setting (BuildConfig.SHOPIFY_STOREFRONT_URL) that answers the app's GraphQL queries
 * (the shop with its localization, nodes by id, the customer of an access token) from storefront.json beside it.
 */
package co.belvirex.stubs.shopify

import co.belvirex.app.BuildConfig
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI

object StorefrontServer {

    private var server: HttpServer? = null

    private val data: JsonObject by lazy {
        javaClass.getResourceAsStream("storefront.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    /** Starts the server once, on the host and port of the app's setting. */
    @Synchronized
    fun start() {
        if (server != null) return
        val url = URI(String.format(BuildConfig.SHOPIFY_STOREFRONT_URL, "store"))
        server = HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
            createContext("/", ::handle)
            start()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("X-Shopify-Storefront-Access-Token")
        val query = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject["query"].asString
        val (status, body) = if (token != data["accessToken"].asString) {
            401 to JsonObject().apply { add("errors", JsonArray().apply { add(error("Unauthorized")) }) }
        } else {
            200 to JsonObject().apply { add("data", answer(query)) }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(message: String) = JsonObject().apply { addProperty("message", message) }

    private fun answer(query: String) = JsonObject().apply {
        if ("shop{" in query) add("shop", data["shop"])
        if ("localization{" in query) add("localization", localization(query))
        Regex("""nodes\(ids:\[(.*?)]\)""").find(query)?.let { match ->
            val nodes = JsonArray()
            Regex("\"(.*?)\"").findAll(match.groupValues[1]).forEach { nodes.add(node(it.groupValues[1])) }
            add("nodes", nodes)
        }
        Regex("""\{node\(id:"(.*?)"\)""").find(query)?.let { add("node", node(it.groupValues[1])) }
        Regex("""customer\(customerAccessToken:"(.*?)"\)""").find(query)?.let {
            add("customer", data["customers"].asJsonObject[it.groupValues[1]] ?: JsonNull.INSTANCE)
        }
    }

    /** The country of the query's @inContext when the shop sells there, else the shop's default country. */
    private fun localization(query: String): JsonObject {
        val localization = data["localization"].asJsonObject
        val countries = localization["availableCountries"].asJsonArray.map { it.asJsonObject }
        val requested = Regex("""@inContext\(country:(\w+)\)""").find(query)?.groupValues?.get(1)
        val country = countries.firstOrNull { it["isoCode"].asString == requested }
            ?: countries.first { it["isoCode"].asString == localization["defaultCountry"].asString }
        return JsonObject().apply {
            add("country", country)
            add("availableCountries", localization["availableCountries"])
        }
    }

    private fun node(id: String): JsonElement =
        data["nodes"].asJsonArray.firstOrNull { it.asJsonObject["id"].asString == id } ?: JsonNull.INSTANCE
}
