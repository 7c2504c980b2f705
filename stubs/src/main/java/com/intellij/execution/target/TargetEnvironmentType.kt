// Stand-in for the host platform's TargetEnvironmentType: a kind of run target, registered as com.intellij.executionTargetType.
package com.intellij.execution.target

import com.intellij.openapi.extensions.ExtensionPointName

abstract class TargetEnvironmentType<C : TargetEnvironmentConfiguration>(val id: String) {
  open val helpTopic: String? = null

  companion object {
    @JvmField
    val EXTENSION_NAME: ExtensionPointName<TargetEnvironmentType<*>> = ExtensionPointName.create("com.intellij.executionTargetType")
  }
}
