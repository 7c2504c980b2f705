/*
 * Gathers Kafka topic destinations for a project from two sources. Methods annotated with Topic or
 * Topics are found through cached JAM searches that include libraries, and each valid element
 * expands into its destinations. Kafka client classes are also scanned: for every non-private,
 * non-static method with a Topic-annotated parameter, its call sites are searched. Each argument
 * that evaluates to a constant string becomes a send-side destination anchored at that argument.
 * The client-usage scan is wrapped in a cached search provider, so callers go through the public
 * overload rather than the scoped private one.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamService
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.jam.mq.kafka.MnKafkaClient
import com.intellij.micronaut.jam.mq.kafka.MnKafkaSingleTopic
import com.intellij.micronaut.jam.mq.kafka.MnKafkaTopics
import com.intellij.microservices.jvm.cache.CacheKeyPair
import com.intellij.microservices.jvm.cache.JamCachedSearchUtils
import com.intellij.microservices.jvm.cache.ScopedCacheValueHolders
import com.intellij.microservices.jvm.cache.SourceLibSearchProvider
import com.intellij.microservices.jvm.cache.UastCachedSearchUtils
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQDestinationAnchor
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.microservices.mq.MQTypes
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.MethodReferencesSearch
import org.jetbrains.uast.evaluateString
import org.jetbrains.uast.getUCallExpression
import org.jetbrains.uast.skipParenthesizedExprDown
import org.jetbrains.uast.toUElement

object MnKafkaModel {
  fun getTopics(project: Project): Iterable<MQTargetInfo> {
    return findJamTopics(project).asIterable()
  }

  /**
   * Separate keys keep the single-topic and repeated-topic results in their own cached lists,
   * matching their different element types.
   */
  private val TOPIC_CACHE_KEY: CacheKeyPair<List<MnKafkaSingleTopic>> = CacheKeyPair("MN_KAFKA_JAM_TOPIC")
  private val TOPICS_CACHE_KEY: CacheKeyPair<List<MnKafkaTopics>> = CacheKeyPair("MN_KAFKA_JAM_TOPICS")

  private fun findJamTopics(project: Project): Sequence<MQTargetInfo> {
    return (JamCachedSearchUtils.sequenceJamMethodsWithLibsCache(ScopedCacheValueHolders.asCacheValueHolder(project), TOPIC_CACHE_KEY,
                                                                 MnKafkaSingleTopic.KAFKA_SINGLE_TOPIC_SEM_KEY,
                                                                 "io.micronaut.configuration.kafka.annotation.Topic") +
            JamCachedSearchUtils.sequenceJamMethodsWithLibsCache(ScopedCacheValueHolders.asCacheValueHolder(project), TOPICS_CACHE_KEY,
                                                                 MnKafkaTopics.META,
                                                                 "io.micronaut.configuration.kafka.annotation.Topics"))
      .filter { it.isValid }
      .flatMap { it.getDestinations().asSequence() }
  }

  /**
   * Uses the scoped private overload as the search body; the cache utility supplies the project
   * and scope.
   */
  private val KAFKA_CLIENT_TOPICS_BY_USAGE_KEY: SourceLibSearchProvider<List<MQTargetInfo>, UserDataHolder> = SourceLibSearchProvider<List<MQTargetInfo>, UserDataHolder>("KAFKA_CLIENTS_CACHE") { project: Project, _, scope: GlobalSearchScope -> getClientTopicsByUsage(project, scope) }

  fun getClientTopicsByUsage(project: Project): Iterable<MQTargetInfo> {
    return UastCachedSearchUtils.sequenceWithCache(project, KAFKA_CLIENT_TOPICS_BY_USAGE_KEY).asIterable()
  }

  private fun getClientTopicsByUsage(project: Project, scope: GlobalSearchScope): List<MQTargetInfo> {
    return JamService.getJamService(project)
      .getJamClassElements(MnKafkaClient.META, "io.micronaut.configuration.kafka.annotation.KafkaClient", scope)
      .asSequence()
      .flatMap { (it.psiElement as PsiClass).allMethods.asSequence() }
      .filterNot { it.hasModifier(JvmModifier.PRIVATE) || it.hasModifier(JvmModifier.STATIC) }
      .mapNotNull { MnClientMethod.byMethod(it) }
      .flatMap { method ->
        MethodReferencesSearch.search(method.method, true)
          .asSequence()
          .mapNotNull { it.element.toUElement()?.getUCallExpression(2) }
          .mapNotNull { it.getArgumentForParameter(method.topicParameterIndex)?.skipParenthesizedExprDown() }
          .mapNotNull { expr -> expr.evaluateString()?.let { it to expr } }
      }
      .map { (topic, expr) -> MQDestination(MQTypes.KAFKA_TOPIC_TYPE, topic) to expr }
      .map { (destination, expr) -> MQDestinationAnchor(destination, expr.sourcePsi!!, MQAccessTypes.SEND_TYPE) }
      .toList()
  }

  /**
   * topicParameterIndex tells which call argument holds the topic name at each call site.
   */
  private data class MnClientMethod(val method: PsiMethod, val topicParameterIndex: Int) {
    companion object {
      fun byMethod(method: PsiMethod): MnClientMethod? {
        return method.parameterList.parameters
          .withIndex()
          .firstOrNull { (_, parameter) -> AnnotationUtil.findAnnotation(parameter, "io.micronaut.configuration.kafka.annotation.Topic") != null }
          ?.let { MnClientMethod(method, it.index) }
      }
    }
  }
}
