// Stand-in for the host platform's CronDefinitionExpressionProvider: tells which elements of a language hold cron
// expressions, and in which dialect of cron.
package com.intellij.cron

import com.intellij.lang.Language
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiElement

interface CronDefinitionExpressionProvider {
  val languages: Collection<Language>

  val supportId: String

  fun isSuitableElement(element: PsiElement): Boolean

  /** The cron-utils definition of the dialect (a com.cronutils CronDefinition; the stand-in needs no cron-utils). */
  fun getCronDefinition(cronExpr: String, element: PsiElement?): Any

  fun cronCompletionExamples(element: PsiElement): List<String>

  fun getCronExpression(element: PsiElement): String?

  fun createDocumentationTarget(element: PsiElement): DocumentationTarget
}
