package io.ktor.ide.initializr.plugins

import com.intellij.openapi.progress.ProgressIndicator
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.initializr.json.KtorMigrationUtil
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.KtorPluginDocumentation
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import io.ktor.ide.initializr.json.ProjectSettingsTemplate
import io.ktor.ide.initializr.json.SelectedProjectConfiguration
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.StandIn

/**
 * Selection, requirements and documentation of wizard plugins, over a generator that answers only
 * documentation.
 */
class KtorPluginModelTest {
  /** A generator that knows only the documentation of the plugins given. */
  private class Generator(private val documentation: Map<String, KtorPluginDocumentation>) : KtorGeneratorWebAPI {
    val documentationRequests = mutableListOf<String>()
    override fun getSettingsTemplate(): ProjectSettingsTemplate? = null
    override fun getPluginsList(ktorVersion: String): List<KtorPluginSearchResult> = emptyList()
    override fun getPluginDocumentation(pluginId: String, pluginVersion: String): KtorPluginDocumentation? =
      documentation[pluginId].also { documentationRequests += pluginId }
    override fun getLatestMigration(): KtorMigrationUtil? = null
    override fun getPluginDescriptors(ktorVersion: String): List<KtorPluginDescriptor> = emptyList()
    override fun postGenerateProject(projectConfiguration: SelectedProjectConfiguration, outputLocation: File, indicator: ProgressIndicator) {}
  }

  private fun plugin(id: String, vararg required: String) =
    KtorPluginSearchResult(id, id, "", "1.0", "", "", null, required.toList())

  // auth-jwt needs auth, auth needs serialization; serialization and content-negotiation need each other
  private val plugins = listOf(
    plugin("serialization", "content-negotiation"), plugin("content-negotiation", "serialization"),
    plugin("auth", "serialization"), plugin("auth-jwt", "auth"), plugin("routing"),
  )

  private fun models(generator: KtorGeneratorWebAPI = Generator(emptyMap())): Map<String, KtorPluginModel> {
    // One factory serves every plugin in the list.
    val factory = KtorPluginModel.Factory()
    return plugins.associate { it.id to factory.findOrCreate(it, plugins, generator) }
  }

  private fun Map<String, KtorPluginModel>.selectedIds() = filterValues { it.selected }.keys

  @Test
  fun `selecting a plugin selects what it requires, even through a cycle, and unselecting removes its dependents`() {
    val models = models()

    // auth-jwt pulls in auth, which pulls in serialization, which through the cycle pulls in
    // content-negotiation.
    models.getValue("auth-jwt").changeSelection()
    assertEquals(setOf("auth-jwt", "auth", "serialization", "content-negotiation"), models.selectedIds())

    // Every plugin that needs serialization, directly or through others, is unselected with it.
    models.getValue("serialization").changeSelection()
    assertEquals(emptySet<String>(), models.selectedIds())
  }

  @Test
  fun `the plugins a plugin needs are each found once, even through a cycle`() {
    // The nearest requirement comes first and each appears once; the cycle back to serialization
    // adds nothing.
    assertEquals(listOf("auth", "serialization", "content-negotiation"), models().getValue("auth-jwt").findRecursivelyRequiredPlugins().map { it.id })
  }

  @Test
  fun `documentation is fetched once and shows a placeholder when the service has none`() {
    StandIn.application()
    val generator = Generator(mapOf("routing" to KtorPluginDocumentation("Routes requests", "routing { }", "")))
    val models = models(generator)

    val routing = models.getValue("routing").documentationMarkdownString
    // The second read must not ask the generator again, as the request list shows.
    models.getValue("routing").documentationMarkdownString
    assertTrue(routing.contains("# Description\nRoutes requests"))
    // The documentation's options are empty, so no Options section is written.
    assertFalse(routing.contains("# Options"))
    assertEquals(listOf("routing"), generator.documentationRequests)

    // The generator has no documentation for auth.
    assertTrue(models.getValue("auth").documentationMarkdownString.contains("Documentation could not be loaded"))
  }
}
