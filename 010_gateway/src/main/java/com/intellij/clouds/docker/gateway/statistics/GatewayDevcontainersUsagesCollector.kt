package com.intellij.clouds.docker.gateway.statistics

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector

/**
 * Counts Dev Container creations and connections: whether the Docker server is reached over SSH, whether the sources come
 * from git, and the class of the error when one failed.
 */
object GatewayDevcontainersUsagesCollector : CounterUsagesCollector() {
  /**
   * The version must be raised whenever an event or field of this group changes, or the recorded
   * data no longer matches its scheme.
   */
  private val GROUP = EventLogGroup("devcontainers.gateway.usages", 1)

  private val HAS_SSH = EventFields.Boolean("has_ssh")
  private val HAS_GIT = EventFields.Boolean("has_git")
  private val IS_FIRST_CONNECTION = EventFields.Boolean("is_first_connection")
  /**
   * Only the error's class is recorded, never its message.
   */
  private val ERROR = EventFields.Class("error")

  /**
   * The arguments to log follow the order of the fields given here.
   */
  private val CONNECTION: EventId3<Boolean, Boolean, Class<*>?> = GROUP.registerEvent("connection", HAS_SSH, IS_FIRST_CONNECTION, ERROR)
  private val CONTAINER_CREATED: EventId2<Boolean, Boolean> = GROUP.registerEvent("container.created", HAS_SSH, HAS_GIT)
  private val CONTAINER_CREATION_FAILED: EventId3<Boolean, Boolean, Class<*>?> = GROUP.registerEvent("container.creation.failed", HAS_SSH, HAS_GIT, ERROR)

  override fun getGroup(): EventLogGroup = GROUP

  /** A connection to a Dev Container, first after its creation or later; [error] is null when it succeeded. */
  fun onConnection(hasSshConfig: Boolean, isFirstConnection: Boolean, error: Class<out Throwable>?) {
    CONNECTION.log(hasSshConfig, isFirstConnection, error)
  }

  fun onCreateContainer(hasSshConfig: Boolean, hasGitData: Boolean) {
    CONTAINER_CREATED.log(hasSshConfig, hasGitData)
  }

  fun onCreateContainerFailed(hasSshConfig: Boolean, hasGitData: Boolean, error: Throwable) {
    // The runtime class is recorded, so subclasses are told apart.
    CONTAINER_CREATION_FAILED.log(hasSshConfig, hasGitData, error.javaClass)
  }
}
