// Stand-in for the host platform's JvmMainMethodRunConfigurationOptions: the stored options of a run of a main class.
package com.intellij.execution.application

import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.OptionTag

open class JvmMainMethodRunConfigurationOptions : BaseState() {
  @get:OptionTag("MAIN_CLASS_NAME")
  var mainClassName: String? by string()

  @get:OptionTag("VM_PARAMETERS")
  var vmParameters: String? by string()

  @get:OptionTag("ALTERNATIVE_JRE_PATH")
  var alternativeJrePath: String? by string()

  @get:OptionTag("ALTERNATIVE_JRE_PATH_ENABLED")
  var isAlternativeJrePathEnabled: Boolean by property(false)

  var moduleName: String? by string()

  var envs: MutableMap<String, String> by property(LinkedHashMap())

  var isPassParentEnv: Boolean by property(true)
}
