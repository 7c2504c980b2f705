// Stand-in for the remote-development launcher's MultistagePanelContainer: shows the stages one at a time with Back and Next.
package com.jetbrains.gateway.welcomeScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.SwingUtilities

class MultistagePanelContainer<T>(
  private val panels: List<MultistagePanel<T>>,
  private val context: T,
  private val delegate: MultistagePanelDelegate<T>,
) : JPanel(BorderLayout()) {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val content = JPanel(BorderLayout())
  private val backButton = JButton("Back")
  private val nextButton = JButton("Next")
  private var current = -1

  init {
    for (panel in panels) {
      panel.init(context) { isEnable, isForward -> (if (isForward) nextButton else backButton).isEnabled = isEnable }
    }
    add(content, BorderLayout.CENTER)
    add(JPanel(FlowLayout(FlowLayout.RIGHT)).apply { add(backButton); add(nextButton) }, BorderLayout.SOUTH)
    backButton.addActionListener { leave(false) }
    nextButton.addActionListener { leave(true) }
    move(true)
  }

  private fun leave(isForward: Boolean) {
    val panel = panels.getOrNull(current) ?: return
    scope.launch {
      if (panel.onGoingToLeave(context, isForward)) SwingUtilities.invokeLater { move(isForward) }
    }
  }

  /** Shows the next stage that is not skipped in this direction; past either end the delegate is told. */
  private fun move(isForward: Boolean) {
    var index = current
    do {
      index += if (isForward) 1 else -1
    } while (index in panels.indices && panels[index].shouldSkip(context, isForward))
    when {
      index >= panels.size -> delegate.onMultistagePanelDone(context)
      index < 0 -> delegate.onMultistagePanelBack(context)
      else -> {
        current = index
        content.removeAll()
        content.add(panels[index].getComponent(context), BorderLayout.CENTER)
        content.revalidate()
        content.repaint()
        panels[index].onEnter(context, isForward)
      }
    }
  }
}
