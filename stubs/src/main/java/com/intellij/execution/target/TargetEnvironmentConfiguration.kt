// Stand-in for the host platform's TargetEnvironmentConfiguration: the settings of one run target of a type.
package com.intellij.execution.target

abstract class TargetEnvironmentConfiguration(val typeId: String) {
  open var displayName: String = ""

  open var projectRootOnTarget: String = ""
}
