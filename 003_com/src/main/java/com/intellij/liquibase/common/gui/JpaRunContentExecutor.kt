package com.intellij.liquibase.common.gui

import com.intellij.execution.executors.DefaultRunExecutor
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.TextConsoleBuilderFactory
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.execution.ui.RunContentManager
import com.intellij.openapi.project.Project
import javax.swing.Icon

/**
 * Runs a process in a console tab of the Run tool window, with a title, an icon, console filters
 * and listeners of its own.
 */
class JpaRunContentExecutor(private val project: Project, private val processHandler: ProcessHandler) {
  private var title = "Run"
  private var icon: Icon? = null
  private val filters = mutableListOf<Filter>()
  private val processListeners = mutableListOf<ProcessAdapter>()

  fun withTitle(title: String): JpaRunContentExecutor = apply { this.title = title }

  fun withIcon(icon: Icon?): JpaRunContentExecutor = apply { this.icon = icon }

  fun withFilter(filter: Filter): JpaRunContentExecutor = apply { filters += filter }

  fun withProcessAdapter(listener: ProcessAdapter): JpaRunContentExecutor = apply { processListeners += listener }

  /** Shows the console tab, attaches the process to it and starts it. */
  fun run() {
    val consoleBuilder = TextConsoleBuilderFactory.getInstance().createBuilder(project)
    filters.forEach { consoleBuilder.addFilter(it) }
    val console = consoleBuilder.console
    // The console is attached before the process starts, so none of its output is lost.
    console.attachToProcess(processHandler)
    // Listeners are added before startNotify so they also get the start event and all of the
    // output.
    processListeners.forEach { processHandler.addProcessListener(it) }
    val descriptor = RunContentDescriptor(console, processHandler, console.component, title, icon)
    RunContentManager.getInstance(project).showRunContent(DefaultRunExecutor.getRunExecutorInstance(), descriptor)
    // Starting comes last, after the tab is shown with its console and listeners attached.
    processHandler.startNotify()
  }
}
