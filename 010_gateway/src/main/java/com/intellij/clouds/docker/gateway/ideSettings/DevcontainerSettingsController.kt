/*
 * Serves settings reads from values declared in a devcontainer config and records writes. Reads
 * load the config once. Only entries whose keys the JSON settings model knows are kept, and each
 * is answered as a JSON value. Anything else is reported inapplicable, so other controllers
 * decide. Writes go to DevcontainerSettingsCollector and are also reported inapplicable. Both
 * paths build the same pluginId:app:key lookup key.
 */
package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.plugins.cl.PluginAwareClassLoader
import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyType
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.platform.settings.DelegatedSettingsController
import com.intellij.platform.settings.GetResult
import com.intellij.platform.settings.SetResult
import com.intellij.platform.settings.SettingDescriptor
import com.intellij.docker.agent.devcontainers.DevcontainerHostService

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

class DevcontainerSettingsController : DelegatedSettingsController {
  /**
   * The config is read on the first getItem and then reused. If no host service can be created,
   * the map stays empty for this controller's lifetime.
   */
  private val customSettings by lazy { loadCustomSettings() }

  override fun <T : Any?> getItem(key: SettingDescriptor<T>): GetResult<*> {
    if (customSettings.isNotEmpty()) {
      customSettings[getPropertyKey(key)]?.let { descriptor ->
        valueToJson(descriptor)?.let {
          return GetResult.resolved(it)
        }
      }
    }

    return GetResult.inapplicable()
  }

  override fun <T : Any?> setItem(key: SettingDescriptor<T>, value: T?): SetResult<*> {
    DevcontainerSettingsCollector.instance.storeValue(getPropertyKey(key), value)
    // Reporting inapplicable after recording leaves the write for the regular settings storage.
    return SetResult.inapplicable()
  }

  private fun <T : Any?> getPropertyKey(
    key: SettingDescriptor<T>,
  ): String {
    val jsonKey = controllerToJsonKey(key.key)
    // This key must match the keys of the config's settings map, because getItem looks it up
    // there. It must also match the collector's propertyMap check.
    return "${getPluginId(jsonKey, key.pluginId.idString)}:app:$jsonKey"
  }

  // When loaded by a plugin class loader, the descriptor's plugin id is trusted as is
  private fun getPluginId(key: String, default: String): String =
    if (javaClass.getClassLoader() is PluginAwareClassLoader) default
    else {
      // Falls back to the descriptor's own plugin id when the model has none for the key.
      JsonSettingsModel.instance.getPluginId(key)
      ?: default
    }

  /**
   * Each dot-separated segment is converted separately, so the dots are kept.
   */
  private fun controllerToJsonKey(key: String): String =
    key.split(".").map { JsonSettingsModel.toJsonName(it) }.joinToString(".")

  private fun valueToJson(descriptor: JsonSettingsModel.PropertyDescriptor): JsonElement? =
    when(descriptor.type) {
      PropertyType.Boolean ->
        JsonPrimitive((descriptor.value as? String)?.equals("true", ignoreCase = true))

      PropertyType.Enum ->
        descriptor.mappedValue?.let { JsonPrimitive(it) }

      PropertyType.Integer ->
        try {
          (descriptor.value as? String)?.let { JsonPrimitive(it.toInt()) }
        }
        catch (nfe: NumberFormatException) {
          // Unparseable text gives null, so getItem reports inapplicable.
          null
        }

      PropertyType.String ->
        JsonPrimitive(descriptor.value as String)

      PropertyType.StringList, PropertyType.StringSet ->
        (descriptor.value as List<String>).let { list ->
          JsonArray(list.map { JsonPrimitive(it) })
        }

      else ->
        null
    }

  private fun loadCustomSettings(): Map<String, JsonSettingsModel.PropertyDescriptor> {
    // Config settings missing from the model are skipped. Kept entries are copies carrying the
    // config's value, so the model's descriptors are left unchanged.
    var result = linkedMapOf<String, JsonSettingsModel.PropertyDescriptor>()

    DevcontainerHostService.tryCreateInstance()?.let { service ->
      val config = runBlockingCancellable {
        loadConfig(service)
      }

      config.customizations?.jetbrains?.settings?.forEach { (key, value) ->
        JsonSettingsModel.instance.propertyMap[key]?.let { descriptor ->
          result.put(key, descriptor.copy(value = value.data))
        }
      }
    }

    return result
  }

  private suspend fun loadConfig(service: DevcontainerHostService) = service.readConfig()
}
