package io.ktor.ide.initializr.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A plugin in the generator's list for one Ktor version.
 */
data class KtorPluginSearchResult(
  val id: String,
  val name: String,
  val shortDescription: String,
  val version: String,
  val vendor: String,
  val vendorUrl: String,
  val githubLink: String?,
  val requiredPluginIds: List<String>,
)

/**
 * Reads a JSON array of plugins: id, name, short_description, version, vendor {name, email, url}, github_link and
 * required_feature_ids; an entry that is not an object, or has no id, is skipped.
 */
fun parseKtorPluginSearchResultList(jsonRootElement: JsonElement): List<KtorPluginSearchResult> {
  /**
   * A root that is not an array gives no plugins.
   */
  val array = jsonRootElement as? JsonArray ?: return emptyList()
  return array.mapNotNull { element ->
    val item = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
    val id = item.string("id") ?: return@mapNotNull null
    // A vendor that is not an object, or has no name, leaves both vendor and vendorUrl empty.
    val vendor = item.get("vendor")?.takeIf { it.isJsonObject }?.let { KtorVendor.parse(it.asJsonObject) }
    // A plugin without a name is shown by its id.
    KtorPluginSearchResult(
      id = id,
      name = item.string("name") ?: id,
      shortDescription = item.string("short_description").orEmpty(),
      version = item.string("version").orEmpty(),
      vendor = vendor?.name.orEmpty(),
      vendorUrl = vendor?.vendorUrl.orEmpty(),
      githubLink = item.string("github_link"),
      requiredPluginIds = (item.get("required_feature_ids") as? JsonArray)?.map { it.asString }.orEmpty(),
    )
  }
}

/**
 * Documentation of a plugin: {"description": ..., "usage": ..., "options": ...}; null when any is missing.
 */
fun parseKtorPluginDocumentation(jsonRootElement: JsonElement): KtorPluginDocumentation? {
  // A root that is not an object gives null.
  val item = jsonRootElement.takeIf { it.isJsonObject }?.asJsonObject ?: return null
  return KtorPluginDocumentation(
    item.string("description") ?: return null,
    item.string("usage") ?: return null,
    item.string("options") ?: return null,
  )
}

/**
 * A vendor needs a name; a missing email stays null, and a missing url becomes empty.
 */
internal fun KtorVendor.Companion.parse(json: JsonObject): KtorVendor? =
  KtorVendor(json.string("name") ?: return null, json.string("email"), json.string("url").orEmpty())

/**
 * Missing, null, object and array values count as absent; a number is read as its text, so 2 gives
 * "2".
 */
private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
