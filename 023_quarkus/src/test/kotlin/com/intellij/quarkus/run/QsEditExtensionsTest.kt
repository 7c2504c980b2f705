package com.intellij.quarkus.run

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.util.registry.Registry
import com.intellij.quarkus.run.extensions.QsExtensionsDialog
import com.intellij.util.messages.MessageBus
import com.sun.net.httpserver.HttpServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.Main
import standin.host.StandIn
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress

/** Editing a module's extensions with the registered action, against a code server on this machine. */
class QsEditExtensionsTest {
  /**
   * A module with a name and a project only, with no services and no message bus.
   */
  private class App(private val project: Project) : UserDataHolderBase(), Module, ComponentManager {
    override fun getName(): String = "app"
    override fun getProject(): Project = project
    override fun <T : Any?> getService(serviceClass: Class<T>): T? = null
    override fun getMessageBus(): MessageBus = error("no message bus")
    override fun isDisposed(): Boolean = false
  }

  /**
   * The server's extension list. One entry lacks a description, one has a JSON null description
   * and one has an unknown field; reading must get past all three.
   */
  private val extensions = """[
    {"id": "io.quarkus:quarkus-rest", "name": "REST", "description": "A REST server", "category": "Web", "guide": "https://example.org/rest"},
    {"id": "io.quarkus:quarkus-kotlin", "name": "Kotlin", "category": "Alternative languages"},
    {"id": "io.quarkus:quarkus-jdbc-h2", "name": "JDBC Driver - H2", "category": "Data", "unknown": 1},
    {"id": "io.quarkus:quarkus-rest-client", "name": "REST Client", "description": null, "category": "Web"}
  ]"""

  /**
   * Updates the registered action with a data context that answers only the module key.
   */
  private fun enabled(module: Module?): Boolean {
    val action = ActionManager.getInstance().getAction("Quarkus.EditExtensions")
    val event = AnActionEvent.createFromDataContext("test", action.templatePresentation.clone()) { id ->
      if (PlatformCoreDataKeys.MODULE.`is`(id)) module else null
    }
    action.update(event)
    return event.presentation.isEnabled
  }

  @Test
  fun `the module's extensions are checked among the server's, and one unchecked is removed`() {
    // Port 0 lets the system pick a free port, on loopback only; a backlog of 0 means the system
    // default.
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/api/extensions") { exchange ->
      val body = extensions.toByteArray()
      // The length is given up front, and closing the body ends the exchange.
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
      val module = App(StandIn.project())
      // The action stays disabled until the module declares a Quarkus dependency.
      assertFalse(enabled(module))
      val dependencies = DependencyModifierService.getInstance(module.project)
      dependencies.addDependency(module, UnifiedDependency("io.quarkus", "quarkus-jdbc-h2", "3.8.1", "compile"))
      assertTrue(enabled(module))
      // The dialog reads the code server address from this setting, so it must be set before the
      // dialog is created.
      Registry.setValue("quarkus.code.server.url", "http://${server.address.hostString}:${server.address.port}/")

      val dialog = QsExtensionsDialog.create(module)!!
      val boxes = dialog.checkBoxes.entries.associate { (dependency, box) -> dependency.title to box }
      assertEquals(listOf("REST", "REST Client", "JDBC Driver - H2"), boxes.keys.toList())
      // Only the extension the module declares, H2, starts checked.
      assertEquals(listOf(false, false, true), boxes.values.map { it.isSelected })
      boxes.getValue("JDBC Driver - H2").isSelected = false
      // Confirming with the unchecked box removes that dependency.
      dialog.okAction.actionPerformed(null)

      // The removal is not seen at once, so this polls every 20 ms for up to 10 s before checking.
      val deadline = System.currentTimeMillis() + 10_000
      while (dependencies.declaredDependencies(module).isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
      assertEquals(emptyList<UnifiedDependency>(), dependencies.declaredDependencies(module))
    }
    finally {
      // Stops the server without waiting, also when the test fails.
      server.stop(0)
    }
  }
}
