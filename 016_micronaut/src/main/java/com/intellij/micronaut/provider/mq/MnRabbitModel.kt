/*
 * Gathers RabbitMQ exchanges from Rabbit client classes and queues from methods of Rabbit listener
 * classes, and returns them as MQ targets. Each of the two SourceLibSearchProvider keys wraps a
 * search over a given scope. getExchanges and getQueues hand these keys to
 * UastCachedSearchUtils.sequenceWithCache and flatten the destinations of each JAM element found.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitClient
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitListener
import com.intellij.micronaut.jam.mq.rabbitmq.MnRabbitQueue
import com.intellij.microservices.jvm.cache.SourceLibSearchProvider
import com.intellij.microservices.jvm.cache.UastCachedSearchUtils
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.search.GlobalSearchScope

object MnRabbitModel {
  /**
   * The UserDataHolder argument is ignored, so the search depends only on the project and the
   * scope.
   */
  private val RABBIT_QUEUE_CACHE_KEY = SourceLibSearchProvider("MN_RABBIT_QUEUE_CACHE") { project: Project, _: UserDataHolder, scope: GlobalSearchScope ->
    findAllQueues(project, scope)
  }
  private val RABBIT_CLIENT_CACHE_KEY = SourceLibSearchProvider("MN_RABBIT_CLIENT_CACHE") { project: Project, _: UserDataHolder, scope: GlobalSearchScope ->
    val jamService = JamService.getJamService(project)
    return@SourceLibSearchProvider listOf("io.micronaut.rabbitmq.annotation.RabbitClient",
                                          "io.micronaut.rabbitmq.annotation.RabbitClient",
    ).flatMap {
      // Each class in scope annotated with RabbitClient becomes an MnRabbitClient element.
      jamService.getJamClassElements(MnRabbitClient.MN_RABBIT_CLIENT_JAM_KEY, it, scope)
    }
  }

  /**
   * Runs in two steps: first it finds the listener classes, then it collects their members that
   * carry the queue JAM key. A listener class with no such members adds nothing.
   */
  private fun findAllQueues(project: Project, scope: GlobalSearchScope): List<MnRabbitQueue> {
    val jamService = JamService.getJamService(project)
    return listOf(
      "io.micronaut.rabbitmq.annotation.RabbitListener",
      "io.micronaut.rabbitmq.annotation.RabbitListener",
    ).flatMap {
      jamService.getJamClassElements(MnRabbitListener.META, it, scope)
    }.flatMap {
      jamService.getAnnotatedMembersList(it.psiElement, MnRabbitQueue.MN_RABBIT_QUEUE_JAM_KEY, 10)
    }
  }

  /**
   * Flattens destinations across clients: one client with two destinations and one with none yield
   * two targets. Elements are pulled lazily as the result is iterated.
   */
  fun getExchanges(project: Project): Iterable<MQTargetInfo> =
    UastCachedSearchUtils.sequenceWithCache(project, RABBIT_CLIENT_CACHE_KEY).flatMap { it.destinations.asSequence() }.asIterable()

  /**
   * Same flattening as getExchanges, applied to the queue elements.
   */
  fun getQueues(project: Project): Iterable<MQTargetInfo> =
    UastCachedSearchUtils.sequenceWithCache(project, RABBIT_QUEUE_CACHE_KEY).flatMap { it.destinations.asSequence() }.asIterable()
}
