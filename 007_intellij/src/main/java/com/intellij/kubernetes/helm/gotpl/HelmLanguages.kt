package com.intellij.kubernetes.helm.gotpl

import com.goide.template.GoTemplateLanguage
import com.intellij.lang.Language
import com.intellij.psi.templateLanguages.TemplateLanguage

/** Helm chart templates: Go templates whose text is YAML. */
class HelmYamlLanguage private constructor() : Language(GoTemplateLanguage.INSTANCE, "HelmYAML"), TemplateLanguage {
  companion object {
    private val INSTANCE = HelmYamlLanguage()

    @JvmStatic
    fun getInstance(): HelmYamlLanguage = INSTANCE
  }
}

/** Helm chart templates: Go templates whose text is JSON. */
class HelmJsonLanguage private constructor() : Language(GoTemplateLanguage.INSTANCE, "HelmJSON"), TemplateLanguage {
  companion object {
    val instance = HelmJsonLanguage()
  }
}

/** Helm chart templates: Go templates whose text is plain text. */
class HelmTextLanguage private constructor() : Language(GoTemplateLanguage.INSTANCE, "HelmTEXT"), TemplateLanguage {
  companion object {
    val instance = HelmTextLanguage()
  }
}

/** The templating languages whose text is YAML, so that YAML indenting applies to them. */
val SUPPORTED_TEMPLATING_LANGUAGES: Set<String> = setOf("HelmYAML")
