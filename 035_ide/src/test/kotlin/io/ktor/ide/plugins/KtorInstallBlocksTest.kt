package io.ktor.ide.plugins

import com.intellij.openapi.util.UserDataHolderBase
import io.ktor.ide.initializr.json.CodeTemplate
import io.ktor.ide.initializr.json.FeatureInstallRecipe
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.Position
import io.ktor.ide.plugins.add.completion.KtorPluginLookupElement
import io.ktor.ide.plugins.add.getCompletionInstallBlock
import io.ktor.ide.plugins.add.getCompletionName
import org.jetbrains.kotlin.psi.KtFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * What the completion of `install` inserts for a plugin.
 */
class KtorInstallBlocksTest {
  /**
   * The descriptor always has id "p" and name "Plugin"; only the install block and the templates
   * vary.
   */
  private fun plugin(installBlock: String?, vararg templates: CodeTemplate) =
    KtorPluginDescriptor("p", "Plugin", installRecipe = FeatureInstallRecipe(installBlock = installBlock, templates = templates.toList()))

  @Test
  fun `a serialization add-on is installed inside ContentNegotiation, other plugins by their own block`() {
    // An empty install block with a serialization template makes the plugin an add-on: its name
    // gets the ContentNegotiation prefix and its template goes inside that block.
    val addon = plugin("", CodeTemplate(Position.SERIALIZATION.string, "json()"))
    assertEquals("ContentNegotiation: Plugin", addon.getCompletionName())
    assertEquals("install(ContentNegotiation) {\n  json()\n}", addon.getCompletionInstallBlock())

    // A non-empty install block wins, even with a serialization template present.
    val plugin = plugin("install(CORS)", CodeTemplate(Position.SERIALIZATION.string, "json()"))
    assertEquals("Plugin", plugin.getCompletionName())
    assertEquals("install(CORS)", plugin.getCompletionInstallBlock())
  }

  @Test
  fun `without an install block the first required application template is used, else nothing`() {
    val plugin = plugin(
      null,
      CodeTemplate(Position.INSIDE_APPLICATION_MODULE.string, "optional()", isRequired = false),
      CodeTemplate(Position.OUTSIDE_APPLICATION_MODULE.string, "outside()", isRequired = true),
      CodeTemplate(Position.INSIDE_APPLICATION_MODULE.string, "configure()", isRequired = true),
    )
    // The optional template and the one outside the application module are skipped, so the third
    // template is chosen.
    assertEquals("configure()", plugin.getCompletionInstallBlock())
    // No install block and no templates give null.
    assertNull(plugin("").getCompletionInstallBlock())
  }

  @Test
  fun `plugins that require each other bring in each other's imports once, the chosen plugin's last`() {
    // Each plugin requires the other, so the imports must not be collected twice.
    fun plugin(id: String, required: String) =
      KtorPluginDescriptor(id, id, requiredFeatures = listOf(required), installRecipe = FeatureInstallRecipe(imports = listOf("$id.*")))
    val serialization = plugin("serialization", "content-negotiation")
    val plugins = listOf(serialization, plugin("content-negotiation", "serialization"))
    val file = object : UserDataHolderBase(), KtFile {}
    // The required plugin's imports come first and the chosen plugin's come last.
    assertEquals(listOf("content-negotiation.*", "serialization.*"), KtorPluginLookupElement(file, serialization, plugins).imports)
  }
}
