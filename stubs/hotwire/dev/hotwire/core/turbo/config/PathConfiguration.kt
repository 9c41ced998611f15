// Stand-in for Hotwire Native's path configuration (not served here): rules from an asset JSON
// file ({"settings": {...}, "rules": [{"patterns": [...], "properties": {...}}]}) and rules added in
// code. The first rule with a pattern found in a location's path gives that location's properties.
package dev.hotwire.core.turbo.config

import android.content.Context
import android.net.Uri
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

typealias PathConfigurationProperties = HashMap<String, Any>

data class PathConfigurationRule(val patterns: List<String>, val properties: PathConfigurationProperties) {
    fun matches(path: String) = patterns.any { Regex(it).containsMatchIn(path) }
}

class PathConfiguration {
    data class Location(val assetFilePath: String? = null)

    val rules = mutableListOf<PathConfigurationRule>()

    internal fun load(context: Context, location: Location) {
        val path = location.assetFilePath ?: return
        val root = Json.parseToJsonElement(context.assets.open(path).bufferedReader().use { it.readText() }).jsonObject
        rules.clear()
        root["rules"]?.jsonArray?.forEach { rule ->
            val patterns = rule.jsonObject["patterns"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            rules += PathConfigurationRule(patterns, HashMap(values(rule.jsonObject["properties"]?.jsonObject ?: JsonObject(emptyMap()))))
        }
    }

    fun properties(location: String): PathConfigurationProperties {
        val path = Uri.parse(location).path?.ifEmpty { "/" } ?: "/"
        return rules.firstOrNull { it.matches(path) }?.properties ?: PathConfigurationProperties()
    }

    private fun values(json: JsonObject): Map<String, Any> = json.mapValues { (_, value) ->
        (value as? JsonPrimitive)?.let { it.booleanOrNull ?: it.content } ?: value.toString()
    }
}
