/*
 * Converts external-system models received over the protocol into the platform's task types,
 * operation descriptors and progress events. A task-execution event model is matched by its
 * runtime class, rebuilt as a start, status or finish event, and wrapped together with the task id
 * the caller passes in.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemFinishEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemProgressEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStartEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStatusEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemTaskExecutionEvent
import com.intellij.openapi.externalSystem.model.task.event.OperationDescriptor
import com.intellij.openapi.externalSystem.model.task.event.SuccessResult
import com.jetbrains.rd.ide.model.ExternalSystemFinishEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStartEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStatusEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskExecutionEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskTypeModel
import com.jetbrains.rd.ide.model.OperationDescriptorModel

/**
 * Maps each of the three model task types to the platform constant of the same meaning.
 */
fun ExternalSystemTaskTypeModel.fromModel(): ExternalSystemTaskType = when (this) {
  ExternalSystemTaskTypeModel.ResolveProject -> ExternalSystemTaskType.RESOLVE_PROJECT
  ExternalSystemTaskTypeModel.RefreshTasksList -> ExternalSystemTaskType.REFRESH_TASKS_LIST
  ExternalSystemTaskTypeModel.ExecuteTask -> ExternalSystemTaskType.EXECUTE_TASK
}

fun OperationDescriptorModel.fromModel(): OperationDescriptor = OperationDescriptor(this.displayName, this.eventTime)

fun ExternalSystemTaskExecutionEventModel.fromModel(id: ExternalSystemTaskId): ExternalSystemTaskExecutionEvent {
  // Built the same way as OperationDescriptorModel.fromModel, from the display name and event time
  // of the model's description.
  val eventDescriptor = OperationDescriptor(this.description.displayName, this.description.eventTime)

  // Only the event id, parent id and descriptor come from the model; the other constructor
  // arguments are constants, so status events carry zero values and finish events always carry a
  // SuccessResult.
  val event: ExternalSystemProgressEvent = when (this) {
    is ExternalSystemStartEventModel -> ExternalSystemStartEvent(this.eventId, this.parentEventId, eventDescriptor)

    is ExternalSystemStatusEventModel -> ExternalSystemStatusEvent(
      this.eventId,
      this.parentEventId,
      eventDescriptor,
      0L,
      0L,
      "s"
    )

    is ExternalSystemFinishEventModel -> ExternalSystemFinishEvent(
      this.eventId,
      this.parentEventId,
      eventDescriptor,
      SuccessResult(0L, 0L, true)
    )


    else -> throw IllegalArgumentException("Unknown event class: ${this.javaClass}")
  }


  // Any subclass other than start, status or finish has already thrown IllegalArgumentException,
  // so only those three kinds get here.
  return ExternalSystemTaskExecutionEvent(id, event)
}
