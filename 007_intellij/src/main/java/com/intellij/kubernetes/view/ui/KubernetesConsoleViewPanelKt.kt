/*
 * Builds the terminal-emulating console that pod console panels show, using the Kubernetes
 * terminal settings provider.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.openapi.project.Project
import com.intellij.terminal.TerminalExecutionConsole

internal fun createKubernetesTerminalConsole(project: Project): TerminalExecutionConsole {
  return TerminalExecutionConsole(project, null, KubernetesTerminalSystemSettingsProvider())
}
