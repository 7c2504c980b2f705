// Stand-in for the host platform's JsonSettingsModel: the IDE settings that a JSON file can set, by key
// ("<plugin id>:<level>:<json name>"). The stand-in host's model holds the properties put into it.
package com.intellij.ide.settings.json

import java.util.concurrent.ConcurrentHashMap

class JsonSettingsModel {
  enum class PropertyType { Boolean, Integer, String, Enum, StringList, StringSet, StringMap, Unsupported }

  /** A value of an enum setting: as the settings store it ([mapTo]) and as JSON shows it ([value]). */
  data class Variant(val value: String, val mapTo: String)

  data class PropertyDescriptor(
    val name: String,
    val type: PropertyType,
    val value: Any? = null,
    val variants: List<Variant> = emptyList(),
  ) {
    /** The stored form of an enum value. */
    val mappedValue: String? get() = variants.firstOrNull { it.value == value }?.mapTo
  }

  val propertyMap: MutableMap<String, PropertyDescriptor> = ConcurrentHashMap()

  /** The plug-in of the property whose key ends with this JSON name. */
  fun getPluginId(jsonName: String): String? = propertyMap.keys.firstOrNull { it.substringAfterLast(':') == jsonName }?.substringBefore(':')

  companion object {
    val instance: JsonSettingsModel = JsonSettingsModel()

    /** A setting's name as JSON writes it: the stand-in keeps it unchanged. */
    fun toJsonName(name: String): String = name
  }
}
