// Stand-in for the host platform's TargetEnvironmentType: a kind of run target, registered as com.intellij.executionTargetType.
package com.intellij.execution.target

import com.intellij.ide.wizard.AbstractWizardStepEx
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

abstract class TargetEnvironmentType<C : TargetEnvironmentConfiguration>(val id: String) {
  open val helpTopic: String? = null

  /** A new configuration of this type, as the host starts one when the user adds a target. */
  abstract fun createDefaultConfig(): C

  /** The settings page of the configuration; [defaultLanguage] is the language runtime of the run being set up, if any. */
  abstract fun createConfigurable(project: Project, config: C, defaultLanguage: LanguageRuntimeType<*>?): Configurable

  /** The steps of the new-target wizard that fill [configToConfigure], or null when the type has none. */
  open fun createStepsForNewWizard(project: Project, configToConfigure: C, runtimeType: LanguageRuntimeType<*>?): List<AbstractWizardStepEx>? = null

  /** A request for an environment on the configured target, as the host makes one when something runs there. */
  abstract fun createEnvironmentRequest(project: Project?, config: C): TargetEnvironmentRequest

  companion object {
    @JvmField
    val EXTENSION_NAME: ExtensionPointName<TargetEnvironmentType<*>> = ExtensionPointName.create("com.intellij.executionTargetType")
  }
}
