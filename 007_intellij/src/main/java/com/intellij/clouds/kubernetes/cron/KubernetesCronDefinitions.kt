package com.intellij.clouds.kubernetes.cron

import com.cronutils.descriptor.CronDescriptor
import com.cronutils.model.CronType
import com.cronutils.model.definition.CronDefinition
import com.cronutils.model.definition.CronDefinitionBuilder
import com.cronutils.parser.CronParser
import com.intellij.cron.CronDefinitionExpressionProvider
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiElement
import java.util.Locale

/** The cron of the schedules of Kubernetes CronJobs: the five fields of Unix cron. */
internal val KUBERNETES_CRON_DEFINITION: CronDefinition = CronDefinitionBuilder.instanceDefinitionFor(CronType.UNIX)

/** Schedules offered as completions. */
internal val KUBERNETES_CRON_EXAMPLES: List<String> = listOf(
  "*/5 * * * *",
  "0 * * * *",
  "0 0 * * *",
  "0 0 * * 0",
  "0 0 1 * *",
)

/**
 * The documentation of the cron expression in [element]: what the schedule means, in words.
 */
internal class KubernetesCronDocumentationTarget(
  private val element: PsiElement,
  private val provider: CronDefinitionExpressionProvider,
) : DocumentationTarget {

  override fun computeDocumentationHint(): String? {
    val expression = provider.getCronExpression(element) ?: return null
    return try {
      CronDescriptor.instance(Locale.ENGLISH).describe(CronParser(KUBERNETES_CRON_DEFINITION).parse(expression))
    }
    catch (e: IllegalArgumentException) {
      null
    }
  }
}
