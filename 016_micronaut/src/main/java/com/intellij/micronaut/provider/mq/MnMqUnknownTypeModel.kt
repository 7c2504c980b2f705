/*
 * Gathers message queue destinations from methods annotated with Micronaut's SendTo, found as JAM
 * method elements in the search scope. The search result is cached through the
 * SourceLibSearchProvider key. getUnknownTypeDestinations flattens each element's destinations
 * into one lazy iterable.
 */
package com.intellij.micronaut.provider.mq

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.mq.MnSendTo
import com.intellij.microservices.jvm.cache.SourceLibSearchProvider
import com.intellij.microservices.jvm.cache.UastCachedSearchUtils
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import com.intellij.psi.search.GlobalSearchScope

object MnMqUnknownTypeModel {

  fun getUnknownTypeDestinations(project: Project): Iterable<MQTargetInfo> =
    UastCachedSearchUtils.sequenceWithCache(project, SEND_TO_CACHE_KEY)
      .flatMap { it.destinations.asSequence() }
      .asIterable()

  /**
   * The provider name labels this search's cache. The lambda runs the JAM lookup for the SendTo
   * annotation over whatever scope the cache layer passes in.
   */
  private val SEND_TO_CACHE_KEY = SourceLibSearchProvider("MN_SEND_TO_CACHE") { project: Project, _: UserDataHolder, searchScope: GlobalSearchScope ->
    JamService.getJamService(project).getJamMethodElements(MnSendTo.META,
                                                           "io.micronaut.messaging.annotation.SendTo",
                                                           searchScope)
  }
}
