package io.ktor.ide.updates

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import io.ktor.ide.initializr.json.KtorMigrationUtil
import io.ktor.ide.initializr.json.KtorPluginDescriptor
import io.ktor.ide.initializr.json.KtorVersionMigration
import io.ktor.ide.plugins.add.KtorPluginsService
import io.ktor.ide.updates.migration.step.BuildDependencyService
import io.ktor.ide.updates.migration.step.ImportsUpdater
import io.ktor.ide.updates.migration.step.getMigrationStepsForModule
import io.ktor.ide.utils.KtorVersionModel
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.resolve.ImportPath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

/**
 * The Ktor versions the plug-in knows the plugins of, and the migration of a module to a newer one.
 */
class KtorVersionsAndMigrationTest {
  private val project: Project = StandIn.project()

  /**
   * A module named "app" that has no services and uses the project's message bus.
   */
  private class TestModule(private val project: Project) : UserDataHolderBase(), Module {
    override fun getName(): String = "app"
    override fun getProject(): Project = project
    override fun <T> getService(serviceClass: Class<T>): T? = null
    override fun getMessageBus(): MessageBus = project.messageBus
    override fun isDisposed(): Boolean = false
  }

  /**
   * parseVersion gives null for text it cannot parse, so the !! makes the test fail at once.
   */
  private fun version(text: String) = KtorVersionModel.parseVersion(text)!!

  @Test
  fun `plugin lists are kept per version on disk, and the latest release ignores pre-releases`() {
    // Each run gets a fresh home directory, so plugin lists written to disk by earlier runs are
    // never read.
    System.setProperty("standin.host.home", Files.createTempDirectory("ktor-home").toString())
    val service = KtorPluginsService.getInstance()
    service.updatePluginDescriptors("2.3.4", listOf(KtorPluginDescriptor("cors", "CORS")))
    service.updatePluginDescriptors("2.3.12", listOf(KtorPluginDescriptor("sse", "SSE")))
    // The pre-release is higher than 2.3.12 but does not count as the latest release.
    service.updatePluginDescriptors("3.0.0-beta-2", emptyList())

    assertEquals("2.3.12", KtorPluginsService.getMaxAvailableKtorVersion().toString())
    // a version not listed itself gets the plugins of a listed one with the same numbers
    assertEquals(listOf("cors"), KtorPluginsService().getPluginDescriptors(version("2.3.4-eap-7")).map { it.pluginId })
    // A version with no list at the same numbers gets no plugins.
    assertEquals(emptyList<KtorPluginDescriptor>(), service.getPluginDescriptors(version("1.6.8")))
  }

  @Test
  fun `a migration renames the dependencies of the migrations between the module's version and the target`() {
    val module = TestModule(project)
    val modifier = DependencyModifierService.getInstance(project)
    modifier.addDependency(module, UnifiedDependency("io.ktor", "ktor-old", "2.3.4", "implementation"))
    modifier.addDependency(module, UnifiedDependency("io.ktor", "ktor-server-core", "2.3.4", "implementation"))
    modifier.addDependency(module, UnifiedDependency("org.example", "lib", "1.0", "implementation"))
    // Only the middle migration lies between 2.3.4 and 3.0.0. ktor-old becomes ktor-new, every
    // io.ktor dependency moves to 3.0.0, and org.example:lib stays at 1.0.
    val migrations = KtorMigrationUtil(listOf(
      KtorVersionMigration("2.3.0", "2.3.4", dependencies = mapOf("io.ktor:ktor-server-core" to "io.ktor:ktor-skipped")),
      KtorVersionMigration("2.3.4", "3.0.0", dependencies = mapOf("io.ktor:ktor-old" to "io.ktor:ktor-new")),
      KtorVersionMigration("3.0.0", "3.1.0", dependencies = mapOf("io.ktor:ktor-new" to "io.ktor:ktor-newer")),
    ))

    // The target version comes first and the module's current version second.
    val steps = migrations.getMigrationStepsForModule(BuildDependencyService.forProject(project), version("3.0.0"), version("2.3.4"))
    // prepare suspends and returns the change, which run then applies.
    runBlocking { steps.first().prepare(module) }.run()

    assertEquals(
      listOf("io.ktor:ktor-new:3.0.0", "io.ktor:ktor-server-core:3.0.0", "org.example:lib:1.0"),
      modifier.declaredDependencies(module).map { "${it.groupId}:${it.artifactId}:${it.version}" },
    )
  }

  @Test
  fun `imports of a moved package or name are rewritten the same way`() {
    // The star import, the aliased import and an import that is not renamed.
    val updater = ImportsUpdater(listOf(
      ImportPath(FqName("io.ktor.application"), true),
      ImportPath(FqName("io.ktor.routing.Route"), false, Name.identifier("R")),
      ImportPath(FqName("io.ktor.http.HttpStatusCode"), false),
    ))
    updater.replaceImport("io.ktor.application", "io.ktor.server.application")
    updater.replaceImport("io.ktor.routing.Route", "io.ktor.server.routing.Route")

    // The star is kept, the alias R is kept, and HttpStatusCode is unchanged.
    assertEquals(
      listOf("io.ktor.server.application.*", "io.ktor.server.routing.Route as R", "io.ktor.http.HttpStatusCode"),
      updater.newImports.map { it.toString() },
    )
  }
}
