package com.intellij.quarkus.cron

import com.cronutils.descriptor.CronDescriptor
import com.cronutils.model.CronType
import com.cronutils.model.definition.CronDefinition
import com.cronutils.model.definition.CronDefinitionBuilder
import com.cronutils.parser.CronParser
import com.intellij.cron.CronDefinitionExpressionProvider
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.toUElement
import java.util.Locale

/** The cron of Quarkus scheduled methods: Quartz expressions, with seconds. */
internal val QS_CRON_DEFINITION: CronDefinition = CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ)

/**
 * The cron values of `@Scheduled(cron = ...)`: written in place, or in the config property that a `{property}` value names.
 */
class QsCronExpressionProvider : CronDefinitionExpressionProvider {
  override val languages: Collection<Language> = listOf(JavaLanguage.INSTANCE, KotlinLanguage.INSTANCE)

  override val supportId: String = "quarkus"

  override fun isSuitableElement(element: PsiElement): Boolean = isQsScheduledCronValue(element)

  override fun getCronDefinition(cronExpr: String, element: PsiElement?): CronDefinition = QS_CRON_DEFINITION

  // Quartz form: six fields with seconds first, and ? in either day-of-month or day-of-week.
  override fun cronCompletionExamples(element: PsiElement): List<String> = listOf("0 15 10 * * ?", "0 0/5 * * * ?", "0 0 12 ? * MON-FRI")

  override fun getCronExpression(element: PsiElement): String? {
    val value = element.toUElement()?.evaluateString()
    // A value that fails isSimpleValue, or can't be evaluated to a string, is looked up as a
    // config property instead.
    return if (isSimpleValue(value)) value else qsPropertyReferenceValue(element)
  }

  override fun createDocumentationTarget(element: PsiElement): DocumentationTarget = object : DocumentationTarget {
    override fun computeDocumentationHint(): String? {
      val expression = getCronExpression(element) ?: return null
      return try {
        // The hint is always in English, whatever the IDE locale.
        CronDescriptor.instance(Locale.ENGLISH).describe(CronParser(QS_CRON_DEFINITION).parse(expression))
      }
      catch (e: IllegalArgumentException) {
        null
      }
    }
  }
}
