package io.ktor.ide.run

import com.intellij.execution.application.ApplicationConfigurationOptions

/**
 * The stored options of a Ktor run configuration: those of a Java application and the development mode flag.
 */
class KtorRunConfigurationOptions : ApplicationConfigurationOptions() {
  /**
   * Off by default; stored with the configuration's other options.
   */
  var ktorDevelopmentMode: Boolean by property(false)
}
