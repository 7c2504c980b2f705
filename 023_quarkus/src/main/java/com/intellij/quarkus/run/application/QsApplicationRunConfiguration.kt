package com.intellij.quarkus.run.application

import com.intellij.execution.Executor
import com.intellij.execution.application.ApplicationConfiguration
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.JDOMExternalizerUtil
import org.jdom.Element

/**
 * A run of a Quarkus application's main class; its output can go through an emulated terminal, which the
 * dev mode's single-key commands need.
 */
class QsApplicationRunConfiguration(project: Project, factory: ConfigurationFactory?, name: String)
  : ApplicationConfiguration(name, project, factory) {
  /**
   * This is off unless set, and it is saved under EMULATE_TERMINAL next to the base
   * configuration's fields.
   */
  private var emulateTerminal: Boolean = false

  fun emulateTerminal(): Boolean = emulateTerminal

  fun setEmulateTerminal(value: Boolean) {
    emulateTerminal = value
  }

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = QsApplicationSettingsEditor(this)

  /**
   * Every executor gets the same state, so a run in any mode goes through
   * QsApplicationCommandLineState.
   */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState = QsApplicationCommandLineState(this)

  override fun readExternal(element: Element) {
    super.readExternal(element)
    // A missing field reads as false, and so does any text other than "true" in any letter case.
    emulateTerminal = JDOMExternalizerUtil.readField(element, "EMULATE_TERMINAL")?.toBoolean() ?: false
  }

  override fun writeExternal(element: Element) {
    super.writeExternal(element)
    // This is written even when false, so the stored field always shows the current choice.
    JDOMExternalizerUtil.writeField(element, "EMULATE_TERMINAL", emulateTerminal.toString())
  }
}
