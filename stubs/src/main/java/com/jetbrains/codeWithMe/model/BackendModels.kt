// Stand-in for the host's generated collaboration protocol models that the remote-development backend fills in: plain
// classes whose properties, signals and calls hold values and call their handlers in-process.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Why the unattended host ends. */
enum class UnattendedHostTerminationReason { EXIT, RESTARTED }

// extra data of projects and files
class ProjectExtraDataHolder(val id: String, val json: String)
class ProjectExtrasModel {
  val sendExtraData = RdSignal<ProjectExtraDataHolder>()
}

class VirtualFileExtraDataHolder(val id: String, val fileId: RdFileId, val json: String)
class VirtualFilesExtrasModel {
  val sendExtraData = RdSignal<VirtualFileExtraDataHolder>()
}

val Solution.virtualFilesExtrasModel: VirtualFilesExtrasModel
  get() = getOrCreateExtension(VirtualFilesExtrasModel::class.java) { VirtualFilesExtrasModel() }

// the project view
class ProjectViewModel {
  val focusProjectWindow = RdSignal<Boolean>()
}

fun Solution.getProjectViewModel(): ProjectViewModel = getOrCreateExtension(ProjectViewModel::class.java) { ProjectViewModel() }

class RdProjectViewNavigation(val nodeId: Int, val requestFocus: Boolean)
abstract class AbstractRdProjectViewDndAction(val targetNodeId: Int, val nodeIds: List<Int>)
abstract class AbstractRdProjectViewDndResult
class RdProjectViewDndDone : AbstractRdProjectViewDndResult()

// find in project
class RdFindInProjectSession(val searchText: String) {
  /** What was found, one "file:line: text" entry each. */
  val results = com.jetbrains.rd.util.reactive.ViewableList<String>()
  val isSearchComplete: IProperty<Boolean> = Property(false)
}

// notifications
class NewNotificationModel(val title: String, val content: String) {
  val isExpired: IProperty<Boolean> = Property(false)
}

// terminal widgets
class BeTerminalWidgetOutput(val text: String)
class BeTerminalWidget : BeControl("terminal") {
  val output = RdSignal<BeTerminalWidgetOutput>()
}

// debugger
/** The backend's name of the protocol's source position. */
typealias XSourcePositionModel = CodeWithMeSourcePositionModel
class SuspendContextModel(val activeExecutionStackId: String?)

class CWMInlineDebuggerDataCallback {
  val computed = RdCall<XSourcePositionModel, Unit>()
}

class CodeWithMeDebuggerSessionModel(
  val sessionId: String,
  val startCommandId: Int? = null,
  val uniqueID: String? = null,
  val sessionName: String = sessionId,
  val sessionIcon: com.jetbrains.rd.ide.model.IconModel? = null,
  val executionId: Long = 0,
) {
  val globalSessionId: String get() = sessionId
  val additionalSessionTabs = AdditionalSessionTabsModel()
  /** Whether the session's breakpoints are muted. */
  val breakpointsMuted: IProperty<Boolean> = Property(false)
  val suspendContext: IProperty<SuspendContextModel?> = Property(null)
  /** The host changed the frame it shows: the frame's id. */
  val changeFrame = RdSignal<Int>()
}

// remote UI
class RemoteGraphicsConfigurationModel(val deviceId: String, val scale: Double, val width: Int, val height: Int)

// diagnostics
class FingerprintsData(val fingerprints: List<String>)
class LogFileData(val fileName: String, val content: ByteArray)
