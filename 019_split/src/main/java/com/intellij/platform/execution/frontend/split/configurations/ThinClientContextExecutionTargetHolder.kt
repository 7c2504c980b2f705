package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.ExecutionTarget
import com.intellij.openapi.components.Service

/** The execution target a run started from a context (a host's run, a test) keeps to; null when it has none. */
@Service(Service.Level.PROJECT)
class ThinClientContextExecutionTargetHolder {
  /**
   * Volatile, so a target set on one thread is seen by readers on another.
   */
  @Volatile
  var currentTarget: ExecutionTarget? = null
}
