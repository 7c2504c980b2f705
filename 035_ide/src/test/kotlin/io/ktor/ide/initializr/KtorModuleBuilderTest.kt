package io.ktor.ide.initializr

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.roots.ContentEntry
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.ui.configuration.DefaultModulesProvider
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.sun.net.httpserver.HttpServer
import java.awt.Component
import java.awt.Container
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JTextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main
import standin.host.StandIn

/**
 * The Ktor wizard as the host registers it, against a generator service that the test runs on this machine.
 */
class KtorModuleBuilderTest {
  private fun Container.descendants(): List<Component> = components.flatMap { listOf(it) + ((it as? Container)?.descendants() ?: emptyList()) }

  private inline fun <reified T> Container.all(): List<T> = descendants().filterIsInstance<T>()

  /** Waits for the step's download, which runs off the calling thread. */
  private fun <T : Any> awaitNotNull(find: () -> T?): T {
    repeat(200) {
      find()?.let { return it }
      Thread.sleep(25)
    }
    error("nothing came")
  }

  @Test
  fun `the wizard's steps choose settings and plugins, and finishing generates the project into the content root`() {
    val zip = ByteArrayOutputStream().also { bytes ->
      ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("build.gradle.kts")); it.write("plugins {}".toByteArray()) }
    }.toByteArray()
    val answers = mapOf(
      "/project/settings" to """{"ktor_version": {"default_id": "3.0.0", "options": [{"id": "2.3.4"}, {"id": "3.0.0"}]},
        "engine": {"default_id": "CIO", "options": [{"id": "Netty"}, {"id": "CIO"}]},
        "build_system": {"options": [{"id": "GRADLE_KTS", "name": "Gradle Kotlin"}]},
        "kotlin_version": {"default_id": "2.0.0", "options": [{"id": "2.0.0"}]}}""".toByteArray(),
      "/features/3.0.0" to """[{"id": "routing", "name": "Routing", "version": "3.0.0"},
        {"id": "auth", "name": "Authentication", "version": "3.0.0", "required_feature_ids": ["routing"]},
        {"id": "cors", "name": "CORS", "version": "3.0.0"}]""".toByteArray(),
      "/project/generate" to zip,
    )
    var generateRequest = ""
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      if (exchange.requestURI.path == "/project/generate") generateRequest = exchange.requestBody.readBytes().decodeToString()
      val body = answers[exchange.requestURI.path] ?: "{}".toByteArray()
      exchange.sendResponseHeaders(if (exchange.requestURI.path in answers) 200 else 404, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
      Registry.setValue("ktor.generator.service.url", "http://localhost:${server.address.port}")
      val builder = Extensions.get("com.intellij.moduleBuilder").filterIsInstance<KtorModuleBuilder>().last()
      val output = Files.createTempDirectory("ktor-wizard").toFile()
      builder.name = "demo"
      builder.contentEntryPath = output.path
      val project = StandIn.project()
      val (settingsStep, pluginsStep) = builder.createWizardSteps(WizardContext(project, Disposer.newDisposable()), DefaultModulesProvider(project))

      settingsStep._init()
      val settingsPanel = settingsStep.component as Container
      awaitNotNull { settingsPanel.all<JComboBox<*>>().takeIf { boxes -> boxes.all { it.selectedItem != null } } }
      settingsPanel.all<JTextField>().single().text = " example.org "
      settingsStep.updateDataModel()

      pluginsStep._init()
      val checkBoxes = awaitNotNull { (pluginsStep.component as Container).all<JCheckBox>().takeIf { it.size == 3 } }
      checkBoxes.single { it.text == "Authentication" }.doClick()
      pluginsStep.updateDataModel()
      builder.setupRootModel(object : ModifiableRootModel {
        override fun getContentEntries(): Array<ContentEntry> = emptyArray()
        override fun addContentEntry(url: String): ContentEntry? = null
      })

      assertEquals("""{"settings":{"project_name":"demo","company_website":"example.org","engine":"CIO","build_system":"GRADLE_KTS",""" +
                   """"ktor_version":"3.0.0","kotlin_version":"2.0.0"},"features":["routing","auth"]}""", generateRequest)
      assertEquals("plugins {}", File(output, "build.gradle.kts").readText())
    }
    finally {
      server.stop(0)
      Registry.setValue("ktor.generator.service.url", "")
    }
  }

  @Test
  fun `finishing the wizard adds the content entry path as the new module's content root`() {
    val added = mutableListOf<String>()
    KtorModuleBuilder().apply { contentEntryPath = "/tmp/demo" }.setupRootModel(object : ModifiableRootModel {
      override fun getContentEntries(): Array<ContentEntry> = emptyArray()
      override fun addContentEntry(url: String): ContentEntry? = null.also { added += url }
    })
    assertEquals(listOf("file:///tmp/demo"), added)
  }
}
