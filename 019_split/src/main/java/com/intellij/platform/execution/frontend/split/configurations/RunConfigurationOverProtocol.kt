package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.configurations.RunConfiguration
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel

/** A run configuration of the client that stands for one of the host's, described by [model] (null when unknown). */
interface RunConfigurationOverProtocol : RunConfiguration {
  /**
   * When this is null, ThinClientRunConfiguration gives no run state.
   */
  val model: CodeWithMeRunConfigurationModel?
}
