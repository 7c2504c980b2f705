package com.intellij.microservices.jvm.dependencies

import com.intellij.ide.starters.shared.StarterWizardSettings
import com.intellij.microservices.jvm.starters.WebStarterContext

/**
 * A module builder of a framework's starter, whose choices an existing module's dependencies can be edited with.
 */
interface FrameworkModuleBuilder {
  /**
   * The starter's wizard settings, used together with context below.
   */
  val settings: StarterWizardSettings

  val context: WebStarterContext
}
