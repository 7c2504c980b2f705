package com.intellij.clouds.docker.gateway.ideSettings

import com.intellij.ide.settings.json.JsonSettingsModel
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyDescriptor
import com.intellij.ide.settings.json.JsonSettingsModel.PropertyType
import com.intellij.openapi.extensions.PluginId
import com.intellij.platform.settings.SettingDescriptor
import kotlinx.serialization.json.JsonPrimitive
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.StandIn
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerSettingsTest {
  private val placement = "ui.plugin:app:editor.tabs.placement"
  private val limit = "ui.plugin:app:editor.tabs.limit"

  @BeforeEach
  fun setUp() {
    StandIn.application()
    // The enum descriptor pairs the JSON value with the stored value, "top" with "TOP".
    JsonSettingsModel.instance.propertyMap[placement] = PropertyDescriptor("placement", PropertyType.Enum, null, listOf(
      JsonSettingsModel.Variant("top", "TOP"), JsonSettingsModel.Variant("none", "NONE")))
    JsonSettingsModel.instance.propertyMap[limit] = PropertyDescriptor("limit", PropertyType.Integer)
    // The collector is one shared instance, so it is reset for each test.
    DevcontainerSettingsCollector.instance.reset()
  }

  @AfterEach
  fun tearDown() {
    JsonSettingsModel.instance.propertyMap.clear()
    // The second test sets this property, and it is cleared so other tests do not read it.
    System.clearProperty("devcontainer.host.config")
  }

  @Test
  fun `settings the IDE stores are collected under their JSON keys, enum values as JSON shows them`() {
    val controller = DevcontainerSettingsController()
    // The setting is collected under ui.plugin's key, though another plugin stores it. A key not
    // in the model, like editor.unknown, is dropped.
    controller.setItem(SettingDescriptor<String>("editor.tabs.placement", PluginId.getId("other.plugin")), "TOP")
    controller.setItem(SettingDescriptor<String>("editor.unknown", PluginId.getId("ui.plugin")), "1")

    // The stored "TOP" is collected as the JSON string "top", quotes included.
    assertEquals(mapOf(placement to "\"top\""), DevcontainerSettingsCollector.instance.getStringMap())

    // Storing null removes the setting from the collection.
    controller.setItem(SettingDescriptor<String>("editor.tabs.placement", PluginId.getId("other.plugin")), null)
    assertEquals(emptyMap<String, String>(), DevcontainerSettingsCollector.instance.getStringMap())
  }

  @Test
  fun `inside a Dev Container the settings of its devcontainer json are served, a bad number is not`(@TempDir dir: Path) {
    val config = Files.writeString(dir.resolve("config.json"), """
      {"customizations": {"jetbrains": {"settings": {"$placement": "none", "$limit": "many"}}}}
    """.trimIndent())
    System.setProperty("devcontainer.host.config", config.toString())
    val controller = DevcontainerSettingsController()

    val tabs = controller.getItem(SettingDescriptor<String>("editor.tabs.placement", PluginId.getId("ui.plugin")))
    assertEquals(JsonPrimitive("NONE"), tabs.value)
    // "many" is not an integer, so the limit stays unresolved.
    assertFalse(controller.getItem(SettingDescriptor<Int>("editor.tabs.limit", PluginId.getId("ui.plugin"))).isResolved)
  }
}
