package com.intellij.quarkus.run

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.microservices.jvm.dependencies.FrameworkDependency
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.quarkus.run.extensions.QsExtensionsModuleBuilder
import com.intellij.util.messages.MessageBus
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.StandIn
import java.net.InetAddress
import java.net.InetSocketAddress

class QsExtensionsModuleBuilderTest {
  private class App(private val project: Project) : UserDataHolderBase(), Module, ComponentManager {
    override fun getName(): String = "app"
    override fun getProject(): Project = project
    override fun <T : Any?> getService(serviceClass: Class<T>): T? = null
    override fun getMessageBus(): MessageBus = error("no message bus")
    override fun isDisposed(): Boolean = false
  }

  private val extensions = """[
    {"id": "io.quarkus:quarkus-rest", "name": "REST", "description": "A REST server", "category": "Web", "guide": "https://example.org/rest"},
    {"id": "io.quarkus:quarkus-kotlin", "name": "Kotlin", "category": "Alternative languages"},
    {"id": "io.quarkus:quarkus-jdbc-h2", "name": "JDBC Driver - H2", "category": "Data", "unknown": 1},
    {"id": "io.quarkus:quarkus-rest-client", "name": "REST Client", "description": null, "category": "Web"}
  ]"""

  @Test
  fun `the extensions of the code server are grouped by category, marked when the module has them`() {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/api/extensions") { exchange ->
      val body = extensions.toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      val module = App(StandIn.project())
      DependencyModifierService.getInstance(module.project).addDependency(module, UnifiedDependency("io.quarkus", "quarkus-jdbc-h2", "", "compile"))
      val url = "http://${server.address.hostString}:${server.address.port}/"
      val options = QsExtensionsModuleBuilder(module, "3.8.1").loadServerOptions(url)

      assertEquals(listOf("3.8.1"), options.frameworkVersions.map { it.title })
      assertEquals(listOf("Web", "Data"), options.dependenciesPerCategory.map { it.title })
      val (rest, restClient) = options.dependenciesPerCategory[0].dependencies.map { it as FrameworkDependency }
      assertEquals("REST", rest.title)
      assertEquals("quarkus-rest", rest.coordinates?.artifactId)
      assertEquals(listOf("https://example.org/rest"), rest.links.map { it.url })
      assertEquals(null, restClient.description)
      assertFalse(rest.isDefault)
      assertTrue(options.dependenciesPerCategory[1].dependencies.single().isDefault)
    }
    finally {
      server.stop(0)
    }
  }
}
