// Stand-in for the host's generated collaboration protocol models of split-mode run, debug and tests that the thin
// client (019_split) reads: plain classes whose properties, signals and calls hold values and call their handlers
// in-process.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.ComputeChildrenEmptyArg
import com.jetbrains.rd.ide.model.ComputeFramesArg
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.ExternalSystemTaskIdModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RdTextChunk
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableSet

// run configurations
class CodeWithMeConfigurationTypeModel(val id: String, val displayName: String, val configurationTypeDescription: String,
                                       val icon: IconModel?, val tag: String, val helpTopic: String?, val isManaged: Boolean)

abstract class SettingsEditorModelBase

/** An editor whose form the backend draws; applying and resetting it is done there. */
class SimpleSettingsEditorModel(val control: BeControl) : SettingsEditorModelBase() {
  val apply = RdSignal<Unit>()
  val reset = RdSignal<Unit>()
}

class SettingsEditorGroupEntry(val name: String, val editor: SimpleSettingsEditorModel)
class SettingsEditorGroupModel(val editors: List<SettingsEditorGroupEntry>) : SettingsEditorModelBase()

/** A configuration of the host; [isExternalSystem] for one that runs an external system's tasks. */
class CodeWithMeRunConfigurationModel(val uniqueId: String, val name: String, val typeId: String, val canRunDefaultTarget: Boolean,
                                      val settingsEditor: SettingsEditorModelBase?, val isExternalSystem: Boolean = false)

class ExecutionTargetModel(val id: String, val displayName: String)

/** A run of the configuration with [uniqueId] that the client asks the host to start, with the run's execution id. */
class StartRunArg(val uniqueId: String, val executorId: String, val executionId: Long, val taskNames: List<String>)

class CodeWithMeRunConfigurationsModel {
  /** The host's configuration types and configurations, while the host has them. */
  val configurationTypes = ViewableList<CodeWithMeConfigurationTypeModel>()
  val configurations = ViewableList<CodeWithMeRunConfigurationModel>()
  /** The unique ids of the configurations that run on the host. */
  val runningConfigurations = ViewableSet<String>()
  val startRun = RdSignal<StartRunArg>()
  val isExecutionTargetListEmpty: IOptProperty<Boolean> = OptProperty()
  /** The targets the configuration with this unique id can run on. */
  val getExecutionTargets = RdCall<String, List<ExecutionTargetModel>>()
}

val Solution.codeWithMeRunConfigurationsModel: CodeWithMeRunConfigurationsModel
  get() = getOrCreateExtension(CodeWithMeRunConfigurationsModel::class.java) { CodeWithMeRunConfigurationsModel() }

/** A process the host runs for the client: the execution it belongs to and, for an external-system task, its task. */
class BackendRunProcessModel(val executionId: Long, val externalSystemInfo: ExternalSystemRunInfoModel?,
                             val portForwarding: RunSessionPortForwardingModel?)

class ExternalSystemRunInfoModel(val taskNames: List<String>, val taskId: ExternalSystemTaskIdModel)

/** The ports that a process of the run opens, to be forwarded to the client. */
class RunSessionPortForwardingModel {
  val forwardPort = RdSignal<Int>()
}

// tests
class TestSelectionModel(val executionId: Long, val locationUrl: String) : ActionTimestampModel()
class TestsModel(val executionId: Long, val event: String)
class TestsRunContentModel {
  val testEvent = RdSignal<TestsModel>()
}

// registry values pushed to the host
class BooleanRegistryValueModel(val key: String, val value: Boolean)
class RemoteRegistryModel {
  val setBooleanValue = RdSignal<BooleanRegistryValueModel>()
}

fun IProtocol.getRemoteRegistryModel(): RemoteRegistryModel = getOrCreateModel(RemoteRegistryModel::class.java) { RemoteRegistryModel() }

// debugger sessions
class InitialSessionData(val isBreakpointsMuted: Boolean)
class StartCommandArg(val uniqueId: String, val startCommandId: Int, val initialSessionData: InitialSessionData)
class StartCommandResult(val success: Boolean)
class LightSuspendContextModel(val onBreakpoint: Boolean, val currentFile: RdFileId?, val currentLine: Int?)
class GetLineBreakpointsArgs(val textControlId: TextControlId, val line: Int)

class AdditionalTabInfo(val tabId: String, val beTab: BeControl)
class AdditionalSessionTabsModel {
  val tabs = ViewableList<AdditionalTabInfo>()
  val selectedTab: IProperty<String?> = Property(null)
}

class CodeWithMeDebuggerModel {
  val sessions = ViewableList<CodeWithMeDebuggerSessionModel>()
  val lightSuspendContext: IProperty<LightSuspendContextModel?> = Property(null)
  val isMouseHoverPopupsEnabled: IProperty<Boolean> = Property(true)
  val startCommand = RdCall<StartCommandArg, StartCommandResult>()
  val getAvailableLineBreakpoints = RdCall<GetLineBreakpointsArgs, List<IconModel>>()
}

val Solution.codeWithMeDebuggerModel: CodeWithMeDebuggerModel
  get() = getOrCreateExtension(CodeWithMeDebuggerModel::class.java) { CodeWithMeDebuggerModel() }

// positions, frames and values
class CodeWithMeSourcePositionModel(val fileId: RdFileId, val filePath: String, val line: Int, val offset: Int) : SourcePositionBase() {
  constructor(fileId: RdFileId, line: Int) : this(fileId, "", line, 0)
}

class CodeWithMeExpressionModel(val expression: String, val language: String?, val mode: String)
class CodeWithMeEvaluateArg(val expression: CodeWithMeExpressionModel, val isNew: Boolean, val sandboxDocumentId: RdDocumentId?)
class GetExpressionInfoAtOffsetArg(val documentId: RdDocumentId, val offset: Int, val sideEffectsAllowed: Boolean)
class RdTextRange(val startOffset: Int, val endOffset: Int)

class StackFrameFragmentsModel(val parts: List<RdTextChunk>)
class StackFramePresentationModel(val fragments: StackFrameFragmentsModel, val icon: IconModel?, val tooltipText: String?,
                                  val backgroundColor: AbstractColor?)

class CodeWithMeStackFrameModel(val sourcePosition: SourcePositionBase?, val presentation: StackFramePresentationModel) {
  val computeLocals = RdCall<Unit, List<ValueEntityModelBase>>()
  val evaluateExpression = RdCall<CodeWithMeEvaluateArg, ValueEntityModelBase>()
  val getExpressionInfoAtOffset = RdCall<GetExpressionInfoAtOffsetArg, RdTextRange?>()
}

class CodeWithMeExecutionStackModel(val displayName: String, val topFrame: CodeWithMeStackFrameModel?) {
  val computeFrames = RdCall<ComputeFramesArg, List<CodeWithMeStackFrameModel>>()
}

abstract class ValuePropertiesModelBase
class CodeWithMeValuePropertiesModel(val icon: IconModel?, val type: String?, val value: String, val hasChildren: Boolean,
                                     val valueMarker: Int?, val canMarkValue: Boolean) : ValuePropertiesModelBase()

/** Properties of a value that the host computes, and updates while the value lives. */
class CodeWithMeValuePropertiesLive {
  val value: IOptProperty<ValuePropertiesModelBase> = OptProperty()
}

class FullValueEvaluationResult(val result: String?, val errorMessage: String?)
class FullValueEvaluator(val name: String, val isShowValuePopup: Boolean) {
  val startEvaluation = RdCall<Unit, FullValueEvaluationResult>()
}

class ImmutableListChildrenWrapper(val list: List<ValueEntityModelBase>)

/** Children of a value that come in batches: each added entry holds one more batch. */
class CodeWithMeChildrenListLive {
  val children = ViewableList<ImmutableListChildrenWrapper>()
  val tooManyChildren = RdSignal<Int>()
  val getNextChildren = RdSignal<Unit>()
}

class CodeWithMeValueModel(
  val name: String,
  val properties: ValuePropertiesModelBase?,
  val canNavigateToSource: Boolean = false,
  val canBePinned: Boolean = false,
  val customMemberName: String? = null,
  val customParentTag: String? = null,
  val isPinned: Boolean? = null,
  val tag: String? = null,
) : ValueEntityModelBase() {
  val computeObjectPropertiesLive = RdCall<Unit, CodeWithMeValuePropertiesLive>()
  val fullValueEvaluator: IOptProperty<FullValueEvaluator> = OptProperty()
  val computeChildrenLive = RdCall<ComputeChildrenEmptyArg, CodeWithMeChildrenListLive>()
  val inlineDebuggerDataCallback: IProperty<CWMInlineDebuggerDataCallback?> = Property(null)
  val computeSourcePosition = RdCall<Unit, CodeWithMeSourcePositionModel?>()
  val computeTypeSourcePosition = RdCall<Unit, CodeWithMeSourcePositionModel?>()
  val canNavigateToTypeSource: IOptProperty<Boolean> = OptProperty()
  val calculateEvaluationExpression = RdCall<Unit, String?>()
  /** Sets the value to what the expression evaluates to. */
  val setValue = RdCall<String, Unit>()
}

class CodeWithMeValueGroupModel(val name: String, val icon: IconModel?, val isAutoExpand: Boolean, val isRestoreExpansion: Boolean,
                                val separator: String, val comment: String?) : ValueEntityModelBase() {
  val computeChildren = RdCall<ComputeChildrenEmptyArg, List<ValueEntityModelBase>>()
}

/** A watches editor's document: the project, the expression and where it is evaluated. */
class DebuggerWatchesInfo(val projectId: RdProjectId, val expression: CodeWithMeExpressionModel, val sourcePosition: SourcePositionBase?) :
  DocumentExtension()

// breakpoints
open class BreakpointTypeModel(val id: String, val title: String)
class LineBreakpointTypeModel(
  id: String,
  title: String,
  val isSuspendThreadSupported: Boolean = true,
  val enabledIcon: IconModel? = null,
  val disabledIcon: IconModel? = null,
  val suspendNoneIcon: IconModel? = null,
  val mutedEnabledIcon: IconModel? = null,
  val mutedDisabledIcon: IconModel? = null,
  val pendingIcon: IconModel? = null,
  val inactiveDependentIcon: IconModel? = null,
  val temporaryIcon: IconModel? = null,
) : BreakpointTypeModel(id, title)

class CWMLineBreakpointModel(val typeId: String, val fileId: RdFileId, val line: Int)
class CanPutAtArgs(val fileId: RdFileId, val line: Int)

class CodeWithMeBreakpointsModel {
  val breakpointTypes = ViewableList<BreakpointTypeModel>()
  val breakpoints = ViewableList<CWMLineBreakpointModel>()
  /** The ids of the line breakpoint types that can be put at a line. */
  val getCanPutAtTypes = RdCall<CanPutAtArgs, List<String>>()
}

val Solution.codeWithMeBreakpointsModel: CodeWithMeBreakpointsModel
  get() = getOrCreateExtension(CodeWithMeBreakpointsModel::class.java) { CodeWithMeBreakpointsModel() }
