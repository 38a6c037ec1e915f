/*
 * Stand-in for the Algolia search service, which this machine cannot reach: the HTTP engine that the Algolia
 * client finds on its class path (META-INF/services), answering index queries from the records of algolia.json
 * beside it. It applies the query's facet filters (ORed within a list, lists ANDed), its filters ("attr:value" and
 * numeric comparisons joined by AND), counts the requested facets and pages the hits.
 */
package co.belvirex.stubs.algolia

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockEngineConfig
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.toByteArray
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf

object AlgoliaServer : HttpClientEngineFactory<MockEngineConfig> {

    private val data: JsonObject by lazy {
        javaClass.getResourceAsStream("algolia.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    override fun create(block: MockEngineConfig.() -> Unit) = MockEngine.create {
        block()
        reuseHandlers = true
        addHandler { request ->
            val index = Regex("/1/indexes/([^/]+)/query").find(request.url.encodedPath)?.groupValues?.get(1)
            val records = data["indexes"].asJsonObject[index]?.asJsonArray
            val (status, body) = when {
                // Only the API key header is checked here; the Algolia service also checks the
                // X-Algolia-Application-Id header.
                request.headers["X-Algolia-API-Key"] != data["apiKey"].asString ->
                    HttpStatusCode.Forbidden to error("Invalid Application-ID or API key", 403)
                records == null -> HttpStatusCode.NotFound to error("Index does not exist", 404)
                else -> HttpStatusCode.OK to search(records, JsonParser.parseString(String(request.body.toByteArray())).asJsonObject)
            }
            respond(body.toString(), status, headersOf(HttpHeaders.ContentType, "application/json"))
        }
    }

    private fun error(message: String, status: Int) = JsonObject().apply {
        addProperty("message", message)
        addProperty("status", status)
    }

    private fun search(records: JsonArray, query: JsonObject): JsonObject {
        val facetFilters = query["facetFilters"]?.asJsonArray?.map { list -> list.asJsonArray.map { it.asString } }.orEmpty()
        // Only conditions joined by " AND " are split here. The Algolia service's filters also
        // accept OR, NOT and parentheses, which this stub does not parse.
        val filters = query["filters"]?.asString.orEmpty().split(" AND ").filter { it.isNotBlank() }
        val hits = records.map { it.asJsonObject }.filter { record ->
            facetFilters.all { options -> options.any { matches(record, it) } } && filters.all { matches(record, it) }
        }
        val hitsPerPage = query["hitsPerPage"]?.asInt ?: 20
        val page = query["page"]?.asInt ?: 0
        val facets = JsonObject()
        query["facets"]?.asJsonArray?.forEach { facet ->
            val counts = JsonObject()
            hits.flatMap { values(it, facet.asString) }.groupingBy { it }.eachCount()
                .forEach { (value, count) -> counts.addProperty(value, count) }
            facets.add(facet.asString, counts)
        }
        return JsonObject().apply {
            add("hits", JsonArray().apply { hits.drop(page * hitsPerPage).take(hitsPerPage).forEach(::add) })
            addProperty("nbHits", hits.size)
            addProperty("page", page)
            addProperty("nbPages", (hits.size + hitsPerPage - 1) / hitsPerPage)
            addProperty("hitsPerPage", hitsPerPage)
            // Fixed at 1 here, while the Algolia service reports how long the query actually took.
            addProperty("processingTimeMS", 1)
            add("facets", facets)
        }
    }

    /** "attribute:value", or a numeric comparison such as "inventory_quantity > 0". */
    private fun matches(record: JsonObject, filter: String): Boolean {
        Regex("""\s*(\S+)\s*(>=|<=|!=|>|<|=)\s*(-?[\d.]+)\s*""").matchEntire(filter)?.let { match ->
            val (attribute, operator, number) = match.destructured
            val value = values(record, attribute).firstOrNull()?.toDoubleOrNull() ?: return false
            val limit = number.toDouble()
            return when (operator) {
                ">" -> value > limit
                ">=" -> value >= limit
                "<" -> value < limit
                "<=" -> value <= limit
                "!=" -> value != limit
                else -> value == limit
            }
        }
        return values(record, filter.substringBefore(':').trim()).contains(filter.substringAfter(':').trim())
    }

    /** The values of a dotted attribute path, a list's items each. */
    private fun values(record: JsonObject, attribute: String): List<String> {
        var element: JsonElement? = record
        attribute.split('.').forEach { element = element?.takeIf { it.isJsonObject }?.asJsonObject?.get(it) }
        return when {
            element == null || element.isJsonNull -> emptyList()
            element.isJsonArray -> element.asJsonArray.map { it.asString }
            else -> listOf(element.asString)
        }
    }
}

class AlgoliaServerContainer : HttpClientEngineContainer {
    override val factory: HttpClientEngineFactory<*> = AlgoliaServer

    override fun toString() = "Algolia stand-in"
}
