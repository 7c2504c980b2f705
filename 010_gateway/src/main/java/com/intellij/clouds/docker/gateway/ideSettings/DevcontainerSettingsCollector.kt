/*
 * Collects setting values written during a session and renders them as strings. Only keys that the
 * JSON settings model knows are kept. Enum values are turned from their mapped form back into the
 * variant value. A single shared instance is reached through instance, and reset empties it.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

@Service
class DevcontainerSettingsCollector {
  private val collectedSettings = mutableMapOf<String, Any>()

  fun storeValue(key: String, value: Any?) {
    if (value != null) {
      // Unknown keys are dropped without notice, while a null value removes any earlier entry for
      // the key.
      if (JsonSettingsModel.instance.propertyMap.containsKey(key)) {
        collectedSettings[key] = value
      }
    }
    else {
      collectedSettings.remove(key)
    }
  }

  fun reset() {
    collectedSettings.clear()
  }

  fun getStringMap(): Map<String, String> = collectedSettings.mapValues { (key, value) -> rawValueToString(key, value) }

  // Enum values are stored as their mapped form; convert them back to the variant value
  private fun rawValueToString(key: String, value: Any): String {
    JsonSettingsModel.instance.propertyMap[key]?.let { descriptor ->
      if (descriptor.type == PropertyType.Enum) {
        // For example, a stored value whose unquoted text equals a variant's mapTo becomes that
        // variant's value in quotes. With no match, the code falls through to the raw string.
        value.toString().removeSurrounding("\"").let { jsonValue ->
          descriptor.variants.firstOrNull { jsonValue == it.mapTo }?.let {
            return@rawValueToString "\"${it.value}\""
          }
        }
      }
    }

    return value.toString()
  }

  companion object {
    val instance: DevcontainerSettingsCollector get() = service()
  }
}
