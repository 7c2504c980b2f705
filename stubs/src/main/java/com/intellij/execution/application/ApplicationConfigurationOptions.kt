// Stand-in for the host platform's ApplicationConfigurationOptions: the stored options of a Java application run.
package com.intellij.execution.application

import com.intellij.openapi.components.BaseState

open class ApplicationConfigurationOptions : BaseState() {
  var mainClassName: String? by string()
  var vmParameters: String? by string()
  var programParameters: String? by string()
  var moduleName: String? by string()
  var alternativeJrePath: String? by string()
  var isAlternativeJrePathEnabled: Boolean by property(false)
  var isIncludeProvidedScope: Boolean by property(false)
}
