// Stand-in for the host platform's build event classes: plain holders of what each event reports.
package com.intellij.build.events.impl

import com.intellij.build.BuildDescriptor
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

open class StartEventImpl(override val id: Any, override val parentId: Any?, override val eventTime: Long, override val message: String) :
  StartEvent

class StartBuildEventImpl(override val buildDescriptor: BuildDescriptor, message: String) :
  StartEventImpl(buildDescriptor.id, null, buildDescriptor.startTime, message), StartBuildEvent

open class FinishEventImpl(override val id: Any, override val parentId: Any?, override val eventTime: Long, override val message: String,
                           override val result: EventResult) : FinishEvent

class FinishBuildEventImpl(id: Any, parentId: Any?, eventTime: Long, message: String, result: EventResult) :
  FinishEventImpl(id, parentId, eventTime, message, result), FinishBuildEvent

class OutputBuildEventImpl(override val id: Any, override val parentId: Any?, override val message: String, override val isStdOut: Boolean) :
  OutputBuildEvent {
  override val eventTime: Long = System.currentTimeMillis()
}

class ProgressBuildEventImpl(override val id: Any, override val parentId: Any?, override val eventTime: Long, override val message: String,
                             override val total: Long, override val progress: Long, override val unit: String) : ProgressBuildEvent

/** A message of the build under [parentId]; it points nowhere in the project. */
open class MessageEventImpl(override val parentId: Any, override val kind: MessageEvent.Kind, override val group: String,
                            override val message: String, detailedMessage: String?) : MessageEvent {
  override val id: Any = Any()
  override val eventTime: Long = System.currentTimeMillis()
  override val result: MessageEventResult = object : MessageEventResult {
    override val details: String? = detailedMessage
  }

  override fun getNavigatable(project: Project): Navigatable? = null
}

class SuccessResultImpl : SuccessResult
class FailureResultImpl : FailureResult
class SkippedResultImpl : SkippedResult
