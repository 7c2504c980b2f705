package com.intellij.microservices.ui.flat

import com.intellij.microservices.ui.testProject
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.LicenceRefusal
import standin.host.Main

class EndpointsViewTest {
  @Test
  fun `the start shows the Endpoints tool window only behind the edition check, which refuses it, and hides the diagram action`() {
    val project = testProject
    val output = ByteArrayOutputStream()
    // Runs the entry point with the tool-window option on the project's base path and captures all
    // output as UTF-8 lines.
    val exitCode = Main.run(arrayOf("--tool-window", "Endpoints", project.basePath!!), PrintStream(output, true, Charsets.UTF_8))
    val lines = output.toString(Charsets.UTF_8).lines()

    // Each assertion prints the whole output when it fails.
    assertEquals(0, exitCode, lines.joinToString("\n"))
    assertTrue(lines.any { it.contains("EndpointsToolWindowFactory  created") }, lines.joinToString("\n"))
    assertTrue(lines.any { it.startsWith("tool window Endpoints refused by its licence check") }, lines.joinToString("\n"))

    val event = AnActionEvent.createFromDataContext("EndpointsFilterToolbar", null) { if (CommonDataKeys.PROJECT.`is`(it)) project else null }
    // The refusal may arrive wrapped, so the whole cause chain is searched for a LicenceRefusal.
    val refusal = assertThrows<Throwable> { ShowFromTestsAction().setSelected(event, true) }
    assertTrue(generateSequence(refusal) { it.cause }.any { it is LicenceRefusal }, refusal.toString())

    val diagramAction = com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction("Microservices.ShowWholeProjectDiagram")
    // After update with the same event, the diagram action must be neither enabled nor visible.
    diagramAction.update(event)
    assertEquals(false, event.presentation.isEnabledAndVisible)
  }
}
