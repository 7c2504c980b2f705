package com.intellij.platform.execution.frontend.split

import com.intellij.build.events.BuildEvent
import com.jetbrains.rd.ide.model.BuildEventModel

/** A build event of a kind the client does not map: it keeps the model's ids, time and message. */
class UnknownBuildEvent(val model: BuildEventModel) : BuildEvent {
  /**
   * These values are read from the model once, at construction, and do not follow later changes.
   */
  override val id: Any = model.id
  override val parentId: Any? = model.parentId
  override val eventTime: Long = model.eventTime
  override val message: String = model.message
}
