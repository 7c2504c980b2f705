package com.intellij.javaee.starter

import com.intellij.ide.starters.local.StarterContext
import com.intellij.openapi.module.Module

/** A plug-in's additions to modules made by the Jakarta EE wizard (extension point com.intellij.javaee.moduleBuilderIntegration). */
interface JavaeeModuleBuilderIntegration {
  fun applySettings(module: Module, context: StarterContext)

  /** True for an integration that offers the lightweight wizard, where the specifications start collapsed. */
  fun isLightweight(context: StarterContext): Boolean = false

  companion object {
    /**
     * True when any registered integration is lightweight for this context, and false when none is
     * registered.
     */
    @JvmStatic
    fun isLightweightIntegration(context: StarterContext): Boolean =
      JavaeeWizardInitialStep.EP_NAME.extensionList.any { it.isLightweight(context) }
  }
}
