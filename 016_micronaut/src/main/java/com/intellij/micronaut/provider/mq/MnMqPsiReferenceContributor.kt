/*
 * Adds Kafka topic references to topic strings, but only in projects where hasMnKafkaInProject
 * holds. A string qualifies when it is passed to a client method, either directly or through a
 * variable that is later passed. A client method is a non-static, non-private method of an
 * interface outside java.lang that has a parameter annotated as a Kafka Topic. clientMethodCall
 * stores that parameter's index in the ProcessingContext under TOPIC_PARAMETER_KEY. isTopic then
 * reads the index back, so the call pattern must match before the topic filter runs.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.lang.jvm.JvmModifier
import com.intellij.microservices.jvm.mq.uastMqReferenceProvider
import com.intellij.microservices.mq.MQTypes
import com.intellij.microservices.mq.references.MQReference
import com.intellij.patterns.uast.UCallExpressionPattern
import com.intellij.patterns.uast.UastPatterns
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerReferenceProviderByUsage
import com.intellij.psi.uInjectionHostInVariable
import com.intellij.util.ProcessingContext

import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.expressions.UStringConcatenationsFacade
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.skipParenthesizedExprDown

internal class MnMqPsiReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val topicExpressionPattern = uInjectionHostInVariable().sourcePsiFilter { psi ->
      hasMnKafkaInProject(psi.project)
    }

    val topicInCallPattern = UastPatterns.injectionHostOrReferenceExpression().sourcePsiFilter { psi ->
      hasMnKafkaInProject(psi.project)
    }.inCall(clientMethodCall()).filterWithContext(::isTopic)

    // The first pattern matches strings held in variables, and the second matches the places where
    // such strings are used.
    registrar.registerReferenceProviderByUsage(topicExpressionPattern,
                                               topicInCallPattern,
                                               uastMqReferenceProvider { expression, _ ->
                                                 val literalValue =
                                                   expression.sourcePsi ?: return@uastMqReferenceProvider emptyArray()
                                                 // A reference is made only when the whole
                                                 // concatenation has a fully known value. Any unknown
                                                 // part yields no reference. The reference covers the
                                                 // full source element.
                                                 return@uastMqReferenceProvider UStringConcatenationsFacade.createFromTopConcatenation(
                                                   expression)?.asPartiallyKnownString()?.valueIfKnown?.let {
                                                   arrayOf(MQReference(MQTypes.KAFKA_TOPIC_TYPE, literalValue))
                                                 } ?: emptyArray()
                                               })
  }

  private fun isTopic(expression: UExpression, context: ProcessingContext): Boolean {
    val call = expression.getUCallExpression() ?: return false
    // If the index is missing, clientMethodCall has not matched this call, so the expression is
    // not a topic.
    val topicIndex = context.get(TOPIC_PARAMETER_KEY) ?: return false
    val argumentForParameter = call.getArgumentForParameter(topicIndex) ?: return false
    // Parentheses are stripped first, so an argument written as ("orders") still matches the inner
    // literal.
    return argumentForParameter.skipParenthesizedExprDown() == expression
  }

  private fun clientMethodCall(): UCallExpressionPattern = UastPatterns.callExpression().filterWithContext { element: UCallExpression, ctx: ProcessingContext ->
    val method = element.resolve() ?: return@filterWithContext false
    // Only static or private methods are excluded here; any other method on an interface can act
    // as a client.
    if (method.hasModifier(JvmModifier.STATIC) || method.hasModifier(JvmModifier.PRIVATE)) return@filterWithContext false
    val clientClass = method.containingClass ?: return@filterWithContext false
    if(clientClass.qualifiedName?.startsWith("java.lang") == true) return@filterWithContext false
    if (!clientClass.isInterface) return@filterWithContext false

    // Only the first annotated parameter counts. A method with no annotated parameter is not
    // treated as a client call.
    val topic: IndexedValue<PsiParameter> = method.parameterList.parameters.withIndex().firstOrNull { (_, param) ->
      isTopicParameter(param)
    } ?: return@filterWithContext false
    // isTopic later reads this index to pick out the matching argument.
    ctx.put(TOPIC_PARAMETER_KEY, topic.index)
    return@filterWithContext true
  }

  private fun isTopicParameter(param: PsiParameter) =
    AnnotationUtil.findAnnotation(param, "io.micronaut.configuration.kafka.annotation.Topic") != null
}
