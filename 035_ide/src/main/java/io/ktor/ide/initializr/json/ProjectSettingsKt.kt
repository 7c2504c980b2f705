package io.ktor.ide.initializr.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The settings of a new Ktor project.
 */
data class ProjectSettings(
  val projectName: String,
  val companyWebsite: String,
  val engine: String,
  val buildSystemType: String,
  val ktorVersion: String,
  val kotlinVersion: String,
) {
  /** The settings under the keys that [parseProjectSettings] reads. */
  fun toJson(): JsonObject = JsonObject().apply {
    // These key names are the JSON that SelectedProjectConfiguration sends to the generator.
    addProperty("project_name", projectName)
    addProperty("company_website", companyWebsite)
    addProperty("engine", engine)
    addProperty("build_system", buildSystemType)
    addProperty("ktor_version", ktorVersion)
    addProperty("kotlin_version", kotlinVersion)
  }
}

/**
 * One setting the generator offers: its default and the options to choose from.
 */
data class SettingTemplate(val defaultId: String?, val options: List<SettingOption>?)

/**
 * The id is sent in the settings; the name is what the combo box shows.
 */
data class SettingOption(val id: String, val name: String)

/**
 * What the generator offers for a new project's settings.
 */
data class ProjectSettingsTemplate(
  val ktorVersion: SettingTemplate?,
  val engine: SettingTemplate? = null,
  val buildSystem: SettingTemplate? = null,
  val kotlinVersion: SettingTemplate? = null,
)

/**
 * Reads {"ktor_version": {"default_id": ..., "options": [{"id": ..., "name": ...}]}, "engine": ..., "build_system": ...,
 * "kotlin_version": ...}; a missing setting is null, and an option without a name is named by its id.
 */
fun parseProjectSettingsTemplate(jsonRootElement: JsonElement): ProjectSettingsTemplate? {
  /**
   * A root that is not an object gives no template at all.
   */
  val root = jsonRootElement.takeIf { it.isJsonObject }?.asJsonObject ?: return null
  return ProjectSettingsTemplate(
    parseSettingTemplate(root.get("ktor_version")),
    parseSettingTemplate(root.get("engine")),
    parseSettingTemplate(root.get("build_system")),
    parseSettingTemplate(root.get("kotlin_version")),
  )
}

private fun parseSettingTemplate(element: JsonElement?): SettingTemplate? {
  // A missing or non-object setting is null, and its combo box then stays empty.
  val setting = element?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
  // A default_id that is not a primitive is ignored, so the first option is selected instead.
  val defaultId = setting.get("default_id")?.takeIf { it.isJsonPrimitive }?.asString
  // An "options" value that is not an array gives null options, which the settings step treats
  // like an empty list.
  val options = (setting.get("options") as? JsonArray)?.mapNotNull { option ->
    val item = option.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
    // An option without an id cannot be sent, so it is skipped.
    val id = item.get("id")?.asString ?: return@mapNotNull null
    SettingOption(id, item.get("name")?.asString ?: id)
  }
  return SettingTemplate(defaultId, options)
}

/**
 * The project to generate: its settings and the ids of the plugins chosen.
 */
data class SelectedProjectConfiguration(val settings: ProjectSettings, val featureIds: List<String>) {
  /**
   * Gives {"settings": {...}, "features": [ids...]}, with the ids in the order chosen.
   */
  fun toJson(): JsonElement = JsonObject().apply {
    add("settings", settings.toJson())
    add("features", JsonArray().apply { featureIds.forEach { add(it) } })
  }
}
