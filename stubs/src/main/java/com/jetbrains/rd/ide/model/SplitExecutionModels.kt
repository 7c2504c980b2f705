// Stand-in for the host's generated protocol models of split-mode run, debug and build that the thin client
// (019_split) reads: plain classes whose signals, properties and calls hold values and call their handlers in-process.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdSignal

// action timestamps of run and debug actions
class ExecutionEnvironmentTimestampModel(val executionId: Long) : ActionTimestampModel()
class RunContentDescriptorTimestampModel(val executionId: Long) : ActionTimestampModel()
class RunConfigurationTimestampModel(val uniqueId: String) : ActionTimestampModel()
class BreakpointLineTimestampModel(val line: Int) : ActionTimestampModel()
class DebuggerLineNumberTimestampModel(val line: Int) : ActionTimestampModel()
class DebuggerTreeSelectedNodesTimestampModel(val paths: List<List<String>>) : ActionTimestampModel()
class DebuggerTreeTimestampModel(val sessionId: String) : ActionTimestampModel()
class GutterActiveLineTimestampModel(val line: Int) : ActionTimestampModel()

// build and sync events of the host's builds
class ThinClientBuildModel {
  val buildEvent = RdSignal<BuildEventModel>()
  val syncEvent = RdSignal<BuildEventModel>()
}

val Solution.thinClientBuildModel: ThinClientBuildModel
  get() = getOrCreateExtension(ThinClientBuildModel::class.java) { ThinClientBuildModel() }

// console highlighters: the kind of output a highlighter covers
class ConsoleContentTypeHighlighterExtension(val contentType: String) : HighlighterExtension()

// external-system tasks run on the host
class ExternalSystemTaskIdModel(val id: Long)
abstract class ExternalSystemIdHolder(val id: ExternalSystemTaskIdModel)
class OnTaskOutputArgs(id: ExternalSystemTaskIdModel, val text: String, val stdOut: Boolean) : ExternalSystemIdHolder(id)
class OnStatusChangeArgs(id: ExternalSystemTaskIdModel, val event: ExternalSystemTaskExecutionEventModel) : ExternalSystemIdHolder(id)
class OnStatusChangeArgs2(id: ExternalSystemTaskIdModel, val buildEvent: BuildEventModel) : ExternalSystemIdHolder(id)
class OnFailureArgs(id: ExternalSystemTaskIdModel, val message: String) : ExternalSystemIdHolder(id)
class OnEndArgs(id: ExternalSystemTaskIdModel) : ExternalSystemIdHolder(id)

class CWMExternalSystemModel {
  val onTaskOutput = RdSignal<OnTaskOutputArgs>()
  val onStatusChange = RdSignal<OnStatusChangeArgs>()
  val onStatusChangeBuild = RdSignal<OnStatusChangeArgs2>()
  val onFailure = RdSignal<OnFailureArgs>()
  val onEnd = RdSignal<OnEndArgs>()
  /** The client cancels the task with this host-side id. */
  val stopTask = RdSignal<Long>()
}

enum class ExternalSystemTaskTypeModel { ResolveProject, RefreshTasksList, ExecuteTask }

class OperationDescriptorModel(val displayName: String, val eventTime: Long)

abstract class ExternalSystemTaskExecutionEventModel(val eventId: String, val parentEventId: String?, val description: OperationDescriptorModel)
class ExternalSystemStartEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)
class ExternalSystemStatusEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)
class ExternalSystemFinishEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)

// debugger
abstract class SourcePositionBase
abstract class ValueEntityModelBase
class ComputeChildrenEmptyArg
class ComputeFramesArg(val firstFrameIndex: Int)

data class RdDocumentId(val value: Int)

/** Data that the frontend attaches to a document it binds to the backend. */
abstract class DocumentExtension
