/*
 * Holds the persisted state of a Micronaut run configuration, extending the JVM main-method
 * options. Each property is a delegated state field that is serialized under its OptionTag name.
 * The defaults are provided scope on, scheduled debugger off and no shortening mode. accepts
 * leaves includeProvidedScope out of the output while it keeps its default of true.
 */
package com.intellij.micronaut.run

import com.intellij.execution.ShortenCommandLine
import com.intellij.execution.application.JvmMainMethodRunConfigurationOptions
import com.intellij.util.xmlb.Accessor
import com.intellij.util.xmlb.annotations.OptionTag

open class MnRunConfigurationOptions : JvmMainMethodRunConfigurationOptions() {
  @get:OptionTag
  open var programParameters by string()

  @get:OptionTag
  open var workingDirectory by string()

  @get:OptionTag("includeProvidedScope")
  open var isIncludeProvidedScope by property(true)

  @get:OptionTag("scheduledDebuggerEnabled")
  var scheduledDebuggerEnabled by property(false)

  @get:OptionTag
  var shortenCommandLine by property<ShortenCommandLine?>(null) { it == null }

  // includeProvidedScope is written only when it is switched off
  override fun accepts(accessor: Accessor, bean: Any): Boolean {
    if (accessor.getName() == "includeProvidedScope") {
      return !isIncludeProvidedScope
    }
    return super.accepts(accessor, bean)
  }
}
