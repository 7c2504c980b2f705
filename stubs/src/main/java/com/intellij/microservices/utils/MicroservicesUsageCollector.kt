// Stand-in for the host's microservices plug-in: MicroservicesUsageCollector, its usage statistics events (logged at debug level here).
package com.intellij.microservices.utils

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

object MicroservicesUsageCollector {
  @JvmField
  val ENDPOINTS_FILTERED_EVENT: Event1<List<String>> = Event1("endpoints.filtered")

  @JvmField
  val ENDPOINTS_EXAMPLES_ACTIVATED_EVENT: Event = Event("endpoints.examples.activated")

  class Event(private val id: String) {
    fun log(project: Project?) = Logger.getInstance(MicroservicesUsageCollector::class.java).debug("usage event $id")
  }

  class Event1<T>(private val id: String) {
    fun log(project: Project?, value: T) = Logger.getInstance(MicroservicesUsageCollector::class.java).debug("usage event $id: $value")
  }
}
