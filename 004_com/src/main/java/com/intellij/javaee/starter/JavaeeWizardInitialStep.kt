package com.intellij.javaee.starter

import com.intellij.ide.starters.local.StarterContext
import com.intellij.ide.starters.local.StarterContextProvider
import com.intellij.ide.starters.local.wizard.StarterInitialStep
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Key

/** The first page of the Jakarta EE wizard: what kind of application is generated. */
class JavaeeWizardInitialStep(contextProvider: StarterContextProvider) : StarterInitialStep(contextProvider) {
  enum class TemplateType { WEB_APPLICATION, REST_SERVICE, LIBRARY }

  /** Keeps the user's choice in the wizard's context. */
  fun setTemplateType(type: TemplateType) {
    // Stored in the wizard context, so later steps read it through getTemplateType.
    starterContext.putUserData(TEMPLATE_TYPE_KEY, type)
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<JavaeeModuleBuilderIntegration> = ExtensionPointName("com.intellij.javaee.moduleBuilderIntegration")

    /**
     * Private, so only setTemplateType writes this key and only getTemplateType reads it.
     */
    private val TEMPLATE_TYPE_KEY = Key.create<TemplateType>("javaee.starter.template.type")

    /** The kind chosen in the wizard; a web application until the user chooses. */
    @JvmStatic
    fun getTemplateType(context: StarterContext): TemplateType = context.getUserData(TEMPLATE_TYPE_KEY) ?: TemplateType.WEB_APPLICATION
  }
}
