package com.intellij.kubernetes.view.ui

import com.intellij.terminal.JBTerminalSystemSettingsProviderBase

/**
 * The settings of the terminals of pod shells and consoles: those of the IDE's terminal.
 */
internal class KubernetesTerminalSystemSettingsProvider : JBTerminalSystemSettingsProviderBase()
