/*
 * Stand-in for the app's backend, a Parse server, which this machine cannot reach: a small HTTP server on the
 * address of the manifest's com.parse.SERVER_URL (this machine) that answers the Parse REST call the app makes,
 * the cloud function queryApplication, from the applications in parse-server.json beside it.
 */
package co.belvirex.stubs.parse

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI

class ParseServer(context: Context) {

    private val url = URI(
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("com.parse.SERVER_URL")
    )

    private val data: JsonObject =
        javaClass.getResourceAsStream("parse-server.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }

    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
            createContext("${url.path.trimEnd('/')}/functions/", ::handle)
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val function = exchange.requestURI.path.substringAfterLast('/')
        val parameters = JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject
        val (status, body) = when {
            // A real Parse server answers a wrong application id with status 403 and a body of
            // only {"error":"unauthorized"}, whereas this stub adds the code 119.
            exchange.requestHeaders.getFirst("X-Parse-Application-Id") != data["applicationId"].asString ->
                403 to error(ERROR_UNAUTHORIZED, "unauthorized")
            // For an unknown cloud function a real Parse server sends this code 141 and message
            // with status 400, not the 404 sent here.
            function != "queryApplication" -> 404 to error(ERROR_SCRIPT_FAILED, "Invalid function: \"$function\"")
            else -> application(parameters["appId"]?.takeUnless { it.isJsonNull }?.asString)
                ?.let { 200 to JsonObject().apply { add("result", it) } }
                ?: (400 to error(ERROR_SCRIPT_FAILED, "Application not found"))
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("error", message)
    }

    /** The application as a Parse object, its settings as a nested one. */
    private fun application(appId: String?): JsonElement? {
        val application = data["applications"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["objectId"].asString == appId } ?: return null
        return parseObject("Application", application).apply {
            add("settings", parseObject("Settings", application["settings"].asJsonObject))
        }
    }

    private fun parseObject(className: String, fields: JsonObject) = fields.deepCopy().apply {
        addProperty("__type", "Object")
        addProperty("className", className)
    }

    private companion object {
        const val ERROR_UNAUTHORIZED = 119
        const val ERROR_SCRIPT_FAILED = 141
    }
}
