package io.ktor.ide.initializr

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.registry.Registry
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.ktor.ide.initializr.json.ProjectSettings
import io.ktor.ide.initializr.json.SelectedProjectConfiguration
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.StandIn

/**
 * The generator client against a generator service that the test runs on this machine.
 */
class KtorGeneratorWebAPIImplTest {
  private lateinit var server: HttpServer
  private val responses = mutableMapOf<String, Pair<Int, ByteArray>>()
  private val requests = mutableListOf<HttpExchange>()
  private val requestBodies = mutableListOf<String>()

  @BeforeEach
  fun startServer() {
    StandIn.application()
    // Port 0 takes a free port, and binding to loopback keeps the service on this machine.
    server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    // One context takes every path; a path with no response set gets 404 with "{}".
    server.createContext("/") { exchange ->
      requests += exchange
      // Every request's body is read and kept, including empty GET bodies, so requestBodies
      // follows requests.
      requestBodies += exchange.requestBody.readBytes().decodeToString()
      val (status, body) = responses[exchange.requestURI.path] ?: (404 to "{}".toByteArray())
      exchange.sendResponseHeaders(status, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    // The client finds the service through this registry key, which is cleared after each test.
    Registry.setValue("ktor.generator.service.url", "http://localhost:${server.address.port}")
  }

  @AfterEach
  fun stopServer() {
    server.stop(0)
    Registry.setValue("ktor.generator.service.url", "")
  }

  private fun respond(path: String, json: String, status: Int = 200) {
    responses[path] = status to json.toByteArray()
  }

  @Test
  fun `the plugins of a Ktor version are read with their vendor and requirements`() {
    respond("/features/2.3.4", """[
      {"id": "routing", "name": "Routing", "short_description": "Routes", "version": "2.3.4",
       "vendor": {"name": "JetBrains", "url": "https://example.org"}, "required_feature_ids": []},
      {"id": "auth-jwt", "name": "JWT", "version": "2.3.4", "required_feature_ids": ["auth"]}
    ]""")

    val plugins = KtorGeneratorWebAPIImpl().getPluginsList("2.3.4")

    assertEquals(listOf("routing", "auth-jwt"), plugins.map { it.id })
    assertEquals("JetBrains", plugins[0].vendor)
    assertEquals(listOf("auth"), plugins[1].requiredPluginIds)
    assertTrue(requests.single().requestHeaders.getFirst("User-Agent").contains("/"))
  }

  @Test
  fun `descriptors ask for client plugins and get concrete dependency versions`() {
    // `${'$'}` writes a literal dollar sign, so the JSON holds the `$ktor_version` placeholder.
    respond("/descriptors/2.3.4", """[{"id": "cors", "name": "CORS", "unknown": 1, "dependencies": [
      {"group": "io.ktor", "artifact": "ktor-server-cors", "version": "${'$'}ktor_version"},
      {"group": "io.ktor", "artifact": "ktor-server-core", "version": "${'$'}ktor_version", "version_value": "2.3.0"},
      {"group": "org.example", "artifact": "lib", "version": "1.0"}
    ]}]""")

    val dependencies = KtorGeneratorWebAPIImpl().getPluginDescriptors("2.3.4").single().dependencies

    // A placeholder becomes the requested Ktor version unless version_value is given (2.3.4
    // against 2.3.0); a plain version stays as written.
    assertEquals(listOf("2.3.4", "2.3.0", "1.0"), dependencies.map { it.version })
    // Descriptors are asked for with the client plugins included.
    assertEquals("true", requests.single().requestHeaders.getFirst("include-client-plugins"))
  }

  @Test
  fun `a malformed answer or an unreachable service reaches the caller as an IOException`() {
    // Text that is not JSON must surface as an IOException, not as a parse error.
    respond("/migrations", "not json")
    assertThrows<IOException> { KtorGeneratorWebAPIImpl().getLatestMigration() }

    // With the server stopped, the connection fails, and that is an IOException too.
    server.stop(0)
    assertThrows<IOException> { KtorGeneratorWebAPIImpl().getPluginsList("2.3.4") }
  }

  @Test
  fun `the settings template lists the Ktor versions offered`() {
    respond("/project/settings", """{"ktor_version": {"default_id": "3.0.0", "options": [{"id": "3.0.0"}, {"id": "2.3.4", "name": "2.3.4 LTS"}]}}""")

    val ktorVersion = KtorGeneratorWebAPIImpl().getSettingsTemplate()!!.ktorVersion!!

    assertEquals("3.0.0", ktorVersion.defaultId)
    // Options keep their ids even when a display name differs.
    assertEquals(listOf("3.0.0", "2.3.4"), ktorVersion.options!!.map { it.id })
  }

  @Test
  fun `a generated project is posted, downloaded and unpacked into the output folder`() {
    val zip = ByteArrayOutputStream()
    ZipOutputStream(zip).use {
      it.putNextEntry(ZipEntry("src/main/kotlin/Application.kt"))
      it.write("fun main() {}".toByteArray())
      it.closeEntry()
    }
    responses["/project/generate"] = 200 to zip.toByteArray()
    val output = Files.createTempDirectory("ktor-generated").toFile()
    val settings = ProjectSettings("demo", "example.org", "Netty", "GRADLE_KTS", "2.3.4", "1.9.0")

    KtorGeneratorWebAPIImpl().postGenerateProject(SelectedProjectConfiguration(settings, listOf("routing")), output, EmptyProgressIndicator())

    assertEquals("POST", requests.single().requestMethod)
    assertTrue(requestBodies.single().contains("\"features\":[\"routing\"]"))
    assertTrue(requestBodies.single().contains("\"build_system\":\"GRADLE_KTS\""))
    assertEquals("fun main() {}", File(output, "src/main/kotlin/Application.kt").readText())
    // The downloaded archive is unpacked but not left in the output folder.
    assertFalse(File(output, "project.zip").exists())
  }
}
