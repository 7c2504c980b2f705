package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.ui.awt.RelativePoint
import java.net.ServerSocket

/**
 * The port of the scheduled method agent, kept on the handler of the process that loaded it.
 */
val scheduledPort: Key<Int> = Key.create("microservices.scheduled.debugger.port")

/**
 * The gutter click on a scheduled method: calls it now in the running application.
 */
fun <T : PsiElement> scheduledDebuggerGutterNavigationHandler(): GutterIconNavigationHandler<T> =
  GutterIconNavigationHandler { event, element -> callScheduledMethod(element, RelativePoint(event)) }

/**
 * The scheduled method debugger for a run on this target, on a free port; null for a target other
 * than this machine.
 */
fun configureScheduledDebuggerByTargetName(project: Project, request: TargetEnvironmentRequest): ScheduledDebuggerConfiguration? {
  // Any request that is not for this machine gets no debugger.
  if (request !is LocalTargetEnvironmentRequest) return null
  // Port 0 lets the OS pick a free port; the socket is closed at once, leaving the port for the
  // agent to open.
  val port = ServerSocket(0).use { it.localPort }
  return LocalScheduledDebuggerConfiguration(project, port)
}
