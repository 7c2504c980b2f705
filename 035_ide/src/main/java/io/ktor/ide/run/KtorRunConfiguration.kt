package io.ktor.ide.run

import com.intellij.execution.application.ApplicationConfiguration
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project

/**
 * A run configuration of a Ktor server: a Java application run of the server's main class, optionally in Ktor's
 * development mode.
 */
class KtorRunConfiguration(name: String, project: Project, factory: ConfigurationFactory) :
  ApplicationConfiguration(name, project, factory) {

  /**
   * The cast throws unless the stored options are KtorRunConfigurationOptions.
   */
  override fun getOptions(): KtorRunConfigurationOptions = super.getOptions() as KtorRunConfigurationOptions

  /** Whether the server runs in development mode, with auto-reload and extended debugging. */
  var ktorDevelopmentMode: Boolean
    get() = options.ktorDevelopmentMode
    set(value) {
      options.ktorDevelopmentMode = value
    }

  /** The VM options given, with development mode switched on by its system property when it is set. */
  override fun getVMParameters(): String? {
    val parameters = super.getVMParameters()
    // Any mention of the property, even "=false", leaves the user's options untouched.
    if (!ktorDevelopmentMode || parameters?.contains(DEVELOPMENT_MODE_PROPERTY) == true) return parameters
    // Null or blank options give just the flag; otherwise it is appended. For example, "-Xmx1g"
    // becomes "-Xmx1g -Dio.ktor.development=true".
    return listOfNotNull(parameters?.takeIf { it.isNotBlank() }, "-D$DEVELOPMENT_MODE_PROPERTY=true").joinToString(" ")
  }

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = KtorRunConfigurationFragmentEditor(this)

  companion object {
    const val DEVELOPMENT_MODE_PROPERTY = "io.ktor.development"
  }
}
