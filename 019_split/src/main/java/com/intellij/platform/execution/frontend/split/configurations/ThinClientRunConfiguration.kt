package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.codeWithMe.model.BackendRunProcessModel
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.Icon

/** A run configuration of the host, run there: its settings editors are the host's forms. */
class ThinClientRunConfiguration(
  val lifetime: Lifetime,
  project: Project,
  factory: ConfigurationFactory?,
  name: String,
  private val configurationIcon: Icon?,
  override val model: CodeWithMeRunConfigurationModel?,
) : RunConfigurationBase<Any>(project, factory, name), RunConfigurationOverProtocol {

  /**
   * The icon is passed in at creation and is not looked up again.
   */
  override fun getIcon(): Icon? = configurationIcon

  /**
   * Null when there is no model or the model has no settings editor. The editor lives as long as
   * lifetime.
   */
  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration>? =
    model?.settingsEditor?.toSettingsEditor<ThinClientRunConfiguration>(lifetime, project)

  /** Asks the host to run it; without a model there is nothing to run. */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState? =
    if (model == null) null else ThinClientExternalRunProfileState(this, environment, executor, null, project)

  companion object {
    /** The host's process of a run, put on the run's environment when the host reports it. */
    val runProcessModelKey: Key<BackendRunProcessModel> = Key.create("thin.client.run.process.model")
  }
}
