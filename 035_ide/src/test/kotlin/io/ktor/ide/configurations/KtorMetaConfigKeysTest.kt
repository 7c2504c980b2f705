package io.ktor.ide.configurations

import com.intellij.microservices.jvm.config.MetaConfigKey
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKey
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKeyManager
import io.ktor.ide.configurations.meta.key.parser.KtorMetaConfigKeyService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.StandIn

/**
 * Config keys read from library metadata (the spring-configuration-metadata.json format) and from the keys the plug-in
 * bundles.
 */
class KtorMetaConfigKeysTest {
  private val project = StandIn.project()

  /**
   * Keys are keyed by name; with duplicate names, associateBy keeps the last.
   */
  private fun parse(json: String): Map<String, KtorMetaConfigKey> =
    KtorMetaConfigKeyService.getInstance().parseDefault(project, json.byteInputStream()).associateBy { it.name }

  @Test
  fun `keys get their type, description, default, deprecation and hints`() {
    // The cases are an unknown field ("extra"), an array default, an object default, a blank
    // description, and a type that cannot be read.
    val keys = parse("""{
      "groups": [{"name": "app"}],
      "properties": [
        {"name": "app.port", "type": "int", "description": "The port.", "defaultValue": 8080, "extra": true},
        {"name": "app.hosts", "type": "java.lang.String[]", "defaultValue": ["a", "b"],
         "deprecation": {"level": "error", "replacement": "app.host"}},
        {"name": "app.mode", "description": "  ", "defaultValue": {"x": 1, "y": [2]}},
        {"name": "app.broken", "type": "int<"}
      ],
      "hints": [{"name": "app.mode", "values": [{"value": "dev", "description": "Development"}, {"value": "prod"}]}]
    }""")

    val port = keys.getValue("app.port")
    assertEquals("int", port.type?.canonicalText)
    assertEquals("The port.", port.descriptionText.fullText)
    // A numeric default is kept as its text.
    assertEquals("8080", port.defaultValue)
    assertSame(MetaConfigKey.Deprecation.NOT_DEPRECATED, port.deprecation)
    assertEquals(KtorMetaConfigKeyManager::class.java, port.manager.javaClass)

    val hosts = keys.getValue("app.hosts")
    // An array type reads as an indexed key.
    assertEquals(MetaConfigKey.AccessType.INDEXED, hosts.accessType)
    // An array default is joined with ", ".
    assertEquals("a, b", hosts.defaultValue)
    assertEquals(MetaConfigKey.Deprecation.DeprecationLevel.ERROR, hosts.deprecation.level)
    assertEquals("app.host", hosts.deprecation.replacement)

    val mode = keys.getValue("app.mode")
    // A blank description counts as no description.
    assertSame(MetaConfigKey.DescriptionText.NONE, mode.descriptionText)
    // An object default is shown as "key: value" pairs; a nested array shows as "unknown".
    assertEquals("x: 1, y: unknown", mode.defaultValue)
    assertEquals(listOf("dev", "prod"), mode.itemHint.values.map { it.value })
    assertEquals("Development", mode.itemHint.values[0].description.fullText)

    // a type that cannot be read is no type rather than a failure
    assertEquals(MetaConfigKey.AccessType.NORMAL, keys.getValue("app.broken").accessType)
  }

  @Test
  fun `the bundled keys describe the deployment of a Ktor server`() {
    // The resource is read from the classpath root; !! fails the test when it is absent.
    val bundled = KtorMetaConfigKeyManager::class.java.getResourceAsStream("/config/default-ktor-properties.json")!!
    val keys = KtorMetaConfigKeyService.getInstance().parseDefault(project, bundled).associateBy { it.name }

    assertEquals("8080", keys.getValue("ktor.deployment.port").defaultValue)
    assertTrue("ktor.application.modules" in keys)
    assertEquals(listOf("true", "false"), keys.getValue("ktor.development").itemHint.values.map { it.value })
  }
}
