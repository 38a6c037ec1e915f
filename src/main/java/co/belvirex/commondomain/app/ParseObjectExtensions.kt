/*
 * Extensions that turn a value stored on a ParseObject into a JSON string with Gson.
 */
package co.belvirex.commondomain.app

import com.google.gson.Gson
import com.parse.ParseObject

fun ParseObject.getJson(key: String) : String {
    val gson = Gson()
    val parseObject = this[key] as ParseObject
    val map = parseObject.keySet().associateWith { parseObject.get(it) }
    return gson.toJson(map)
}

fun ParseObject.getJsonFromHashMap(key: String) : String? {
    return  try {
        val gson = Gson()
        val map = this[key] as Map<*, *>
        gson.toJson(map)
    } catch (e: Exception) {
        // A missing value or a non-Map value fails the cast and ends here, giving null.
        null
    }
}
