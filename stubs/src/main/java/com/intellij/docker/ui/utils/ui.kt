// Stand-in for the Docker plug-in's UI helpers: notifications, panel content, a plain terminal view and fonts.
package com.intellij.docker.ui.utils

import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Cell
import com.intellij.util.ui.components.BorderLayoutPanel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

fun dockerErrorNotification(error: Throwable, project: Project?) {
  Notification("Docker", "Docker", error.message ?: error.toString(), NotificationType.ERROR).notify(project)
}

/** Shows the runtime's node expanded in the Services view. */
fun expand(runtime: DockerServerRuntime) {
  runtime.isExpanded = true
}

fun BorderLayoutPanel.setContent(component: JComponent) {
  removeAll()
  addToCenter(component)
  revalidate()
  repaint()
}

fun <T : JComponent> withH3Font(cell: Cell<T>): Cell<T> = cell.applyToComponent { font = font.deriveFont(Font.BOLD, font.size2D * 1.15f) }

/** A terminal view of the pipe: a text area that shows what is printed and sends what is typed. */
class TerminalHandler(pipe: DockerTerminalPipe.WithTty) : Disposable {
  private val area = JTextArea().apply { isEditable = false }
  val component: JComponent = JScrollPane(area)
  private val job = pipe.scope.launch {
    pipe.text.collect { text -> SwingUtilities.invokeLater { area.append(text.replace("\r\n", "\n").replace(Regex("\u001b\\[[0-9;]*m"), "")) } }
  }

  init {
    area.addKeyListener(object : java.awt.event.KeyAdapter() {
      override fun keyTyped(e: java.awt.event.KeyEvent) = pipe.type(e.keyChar.toString().toByteArray())
    })
  }

  override fun dispose() {
    job.cancel()
  }
}

fun DockerTerminalPipe.WithTty.createTerminal(project: Project?): TerminalHandler = TerminalHandler(this)
