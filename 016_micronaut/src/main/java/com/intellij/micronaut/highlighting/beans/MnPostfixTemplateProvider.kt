package com.intellij.micronaut.highlighting.beans

import com.intellij.codeInsight.template.postfix.templates.PostfixTemplate
import com.intellij.codeInsight.template.postfix.templates.PostfixTemplateProvider

/** The Micronaut postfix templates of Java and Kotlin code: `.inject`. */
class MnPostfixTemplateProvider : PostfixTemplateProvider {
  /**
   * Built once per provider, so every call returns the same set; the template gets this provider.
   */
  private val templates: Set<PostfixTemplate> = setOf(MnInjectPostfixTemplate(this))

  override fun getTemplates(): Set<PostfixTemplate> = templates
}
