package com.intellij.kubernetes.api

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.components.service
import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the same collector instance passed in, so its state can be read once the flow has been
 * fully collected.
 */
suspend inline fun <T, R : FlowCollector<T>> Flow<T>.collectAndGet(collector: R) : R {
  collect(collector)
  return collector
}

/**
 * Suspends until the flow completes, then reads the exit code recorded by the collector.
 */
suspend fun Flow<ProcessFlowEvent>.waitExitCode() = collectAndGet(DefaultCollector()).exitCode

/**
 * Runs command lines as cold flows of [ProcessFlowEvent]s.
 */
interface FlowProcessExecutor {
  fun createExecutionFlow(commandLine: GeneralCommandLine): Flow<ProcessFlowEvent>

  companion object {
    fun getInstance(): FlowProcessExecutor = service<FlowProcessExecutor>()
  }
}

/**
 * The events of running [toolPath] with the arguments that [build] adds; the tool starts when the flow is
 * collected, under a background progress when the builder asks for one.
 */
internal fun buildProcessFlow(project: Project, toolPath: WslOrNativePath, build: FlowProcessBuilder.() -> Unit): Flow<ProcessFlowEvent> {
  val builder = FlowProcessBuilder(project, toolPath).apply(build)
  val events = FlowProcessExecutor.getInstance().createExecutionFlow(builder.createCommandLine())
  val title = builder.title
  if (!builder.withProgress || title == null) return events
  return channelFlow {
    withBackgroundProgress(project, title) {
      events.collect { send(it) }
    }
  }
}

internal fun buildProcessFlow(project: Project, toolPath: String, build: FlowProcessBuilder.() -> Unit): Flow<ProcessFlowEvent> =
  buildProcessFlow(project, WslOrNativePath.create(toolPath), build)
