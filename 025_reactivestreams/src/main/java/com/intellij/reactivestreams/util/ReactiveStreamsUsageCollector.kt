package com.intellij.reactivestreams.util

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project

/**
 * Usage statistics of the Reactive Streams support.
 */
object ReactiveStreamsUsageCollector : CounterUsagesCollector() {
  /**
   * Kotlin initialises object fields in order, so the group must be declared before the events
   * that register on it.
   */
  private val GROUP = EventLogGroup("reactive.streams", 1)
  private val STACK_FRAME_CLICKED = GROUP.registerEvent("reactor.stack.frame.clicked")

  override fun getGroup(): EventLogGroup = GROUP

  /** The variables of a Reactor assembly stack frame were looked at. */
  @JvmStatic
  fun logStackFrameClicked(project: Project) {
    // The event is logged for the project alone, with no other data.
    STACK_FRAME_CLICKED.log(project)
  }
}
