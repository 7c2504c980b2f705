// Stand-in for the host's generated protocol models that the remote-development backend fills in: plain classes whose
// properties, signals and calls hold values and call their handlers in-process (both sides share each model).
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap
import java.util.concurrent.ConcurrentHashMap

// ids
data class RdProjectId(val value: String)
data class RdFileId(val value: Int)
data class TextControlId(val value: String)

// the project's model and its extensions
class SolutionLifecycle {
  val readyForExtsRegistration: IProperty<Boolean> = Property(false)
}

/** The protocol model of one open project; [extensionCreated] hears each extension model it creates. */
class Solution(val projectId: RdProjectId, private val extensionCreated: (Any) -> Unit = {}) {
  val solutionLifecycle = SolutionLifecycle()
  val isLoaded: IProperty<Boolean> = Property(false)
  val writeLockAcquired = RdSignal<WriteLockInfo>()
  /** The leads popup that the backend shows in the project. */
  val leadsPopupModel: IOptProperty<BeAbstractPopup> = OptProperty()
  private val extensions = ConcurrentHashMap<Class<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T {
    var created = false
    val extension = extensions.computeIfAbsent(type) { created = true; create() } as T
    if (created) extensionCreated(extension)
    return extension
  }
}

class WriteLockInfo(val uniqueHolders: List<String>, val holdersSequence: List<String>)

// actions
class PresentationModel(val text: String?, val description: String?, val isEnabled: Boolean, val isVisible: Boolean)
class ActionRegistrationModel(val id: String, val isGroup: Boolean)
class ActionConstraintModel(val anchor: String, val relativeToActionId: String?)
class ActionIdAndPresentationModel(val actionId: String, val presentation: PresentationModel) {
  val id: String get() = actionId
}
class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>, val constraints: List<ActionConstraintModel?>)
/** A backend action promoted over the frontend's, in [context] (or anywhere, without one). */
data class PromotedAction(val actionId: String, val context: ActionContext? = null)

/** Where a promoted action applies. */
abstract class ActionContext
class EditorActionContext(val editorId: TextControlId?) : ActionContext()
class ToolWindowActionContext(val toolWindowId: String) : ActionContext()
class AddToGroupRuleModel(val groupId: String, val anchor: String)

class AsyncActionUpdateRequest(val actionId: String, val place: String)
class AsyncActionRearrangeRequest(val groupId: String, val place: String, val children: List<String>)
class AsyncActionGroupExpandResponse(
  val presentations: List<ActionIdAndPresentationModel>,
  val children: List<GroupIdAndChildrenModel?>,
  val inlineActions: List<GroupIdAndChildrenModel?>,
)

class AsyncActionsModel {
  val registerActions = RdSignal<List<ActionRegistrationModel>>()
  val promotedActions: IOptProperty<List<PromotedAction>> = OptProperty()
}

class BePopupPositionContext
class BeActionMenu(val menu: ActionRegistrationModel, val response: AsyncActionGroupExpandResponse, val place: String,
                   val positionContext: BePopupPositionContext)

abstract class ActionTimestampModel
class ProjectTimestampModel(val projectId: RdProjectId) : ActionTimestampModel()
class ActionTimestampSetModel(val timestamps: List<ActionTimestampModel>)

// build events
class BuildDescriptorModel(val eventId: Long, val title: String, val workingDir: String, val startTime: Long,
                           val activateToolWindowWhenAdded: Boolean?, val activateToolWindowWhenFailed: Boolean?,
                           val isAutoFocusContent: Boolean?) {
  // the names the frontend reads them by
  val id: Long get() = eventId
  val isActivateToolWindowWhenAdded: Boolean? get() = activateToolWindowWhenAdded
  val isActivateToolWindowWhenFailed: Boolean? get() = activateToolWindowWhenFailed
}

enum class BuildResultKindModel { Success, Failure, Skipped, Other }
enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }
class FilePositionModel(val path: String, val line: Int, val column: Int) {
  val filePath: String get() = path
}

abstract class BuildEventModel(val realBuildId: Long, val eventId: Long, val parentEventId: Long?, val eventTime: Long, val message: String) {
  // the names the frontend reads them by
  val buildId: Long get() = realBuildId
  val id: Long get() = eventId
  val parentId: Long? get() = parentEventId
}

class StartBuildEventModel(val buildDescriptor: BuildDescriptorModel, val consoleTextControlId: TextControlId?, realBuildId: Long,
                           eventId: Long, parentEventId: Long?, eventTime: Long, message: String) :
  BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message)

class StartEventModel(realBuildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long, message: String) :
  BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message)

class FinishBuildEventModel(val result: BuildResultKindModel, realBuildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                            message: String) : BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message) {
  val buildResult: BuildResultKindModel get() = result
}

class FinishEventModel(val result: BuildResultKindModel, realBuildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                       message: String) : BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message) {
  val buildResult: BuildResultKindModel get() = result
}

class MessageEventModel(val kind: MessageEventKind, val group: String, val navigatablePosition: FilePositionModel?, val details: String?,
                        realBuildId: Long, eventId: Long, parentEventId: Long, eventTime: Long, message: String) :
  BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message) {
  val filePosition: FilePositionModel? get() = navigatablePosition
  val detailedMessage: String? get() = details
}

class OutputBuildEventModel(val isStdOut: Boolean, realBuildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long,
                            message: String) : BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message) {
  val stdOut: Boolean get() = isStdOut
}

class ProgressBuildEventModel(val total: Long, val progress: Long, val unit: String, realBuildId: Long, eventId: Long,
                              parentEventId: Long?, eventTime: Long, message: String) :
  BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message)

class PlainBuildEventModel(realBuildId: Long, eventId: Long, parentEventId: Long?, eventTime: Long, message: String) :
  BuildEventModel(realBuildId, eventId, parentEventId, eventTime, message)

// status bar
class RectangleModel(val x: Int, val y: Int, val width: Int, val height: Int)
class MouseEventModel(val id: Int, val modifiers: Int, val x: Int, val y: Int, val clickCount: Int, val button: Int)
class IconModel(val description: String)

abstract class WidgetModel(val anchor: String)
class CustomWidgetModel(val control: BeControl, anchor: String) : WidgetModel(anchor) {
  val click = RdSignal<RectangleModel?>()
}
class PredefinedWidgetModel(val presentation: WidgetPresentationModel, anchor: String) : WidgetModel(anchor) {
  val updated = RdSignal<Unit>()
}

abstract class WidgetPresentationModel {
  val click = RdSignal<MouseEventModel>()
  val shortcutText: IProperty<String?> = Property(null)
  val tooltipText: IProperty<String?> = Property(null)
}
class MultipleTextValuesWidgetPresentationModel : WidgetPresentationModel() {
  val showPopup = RdSignal<RectangleModel?>()
  val selectedValue: IProperty<String?> = Property(null)
  val icon: IProperty<IconModel?> = Property(null)
}
class TextWidgetPresentationModel : WidgetPresentationModel() {
  val text: IProperty<String?> = Property(null)
  val alignment: IProperty<Float> = Property(0f)
}
class IconWidgetPresentationModel : WidgetPresentationModel() {
  val icon: IProperty<IconModel?> = Property(null)
}

class StatusBarModel {
  val id2Widgets = ViewableMap<String, WidgetModel>()
}

val Solution.statusBarModel: StatusBarModel get() = getOrCreateExtension(StatusBarModel::class.java) { StatusBarModel() }

// settings
class LocaleAndRegionModel(val locale: String, val region: String)

class SettingsModel {
  /** Which projects of the client are ready, by project id. */
  val projectIsReady = ViewableMap<RdProjectId, Boolean>()

  /** A component whose settings the client changed, with the keys that changed. */
  val componentChanged = RdSignal<SettingsChangeModel>()
}

class SettingsChangeModel(val componentName: String, val keys: List<String>)

fun getSettingsModel(protocol: IProtocol): SettingsModel = protocol.getOrCreateModel(SettingsModel::class.java) { SettingsModel() }

// plug-in sync
class PluginDescriptorModel(val id: String, val version: String?)

class PluginSyncModel {
  /** Whether the client has the plug-in installed. */
  val pluginClientInstalled = RdCall<PluginDescriptorModel, Boolean>()
  val backendInstall = RdSignal<PluginDescriptorModel>()
  val backendUninstall = RdSignal<PluginDescriptorModel>()
  val disable = RdCall<PluginDescriptorModel, Unit>()
}

// quick documentation, find usages, file transmission, highlighters
class QuickDocElementInfo(val html: String?) {
  val descriptionHtml: String? get() = html
}

abstract class RdUsageBase(val index: Int)

/** A usage as its text. */
class RdTextUsage(index: Int, val text: String) : RdUsageBase(index)

open class RdUsageSession {
  val isSearchComplete: IProperty<Boolean> = Property(false)
  val usages = UsagesModel()
}

class UsagesModel {
  val items = ViewableList<RdUsageBase>()
}

class RdFindUsagesSession : RdUsageSession() {
  val canReRun: IProperty<Boolean> = Property(false)
}

class FindUsagesModel {
  val sessions = ViewableMap<Int, RdUsageSession>()
}

class FileTransmissionRequest(val name: String, val uuid: String)

open class HighlighterModel(val id: Long)
open class HighlighterExtension

// browser queries
class RdCefFrame(val identifier: String, val name: String?, val url: String?)
class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)
sealed class RdCefQueryResponse
class RdCefQuerySuccess(val response: String) : RdCefQueryResponse()
class RdCefQueryFailure(val code: Int, val message: String?) : RdCefQueryResponse()

// colors
abstract class AbstractColor
enum class ColorId { BalloonBorder, PopupInformationBg, PopupWarningBg, PopupErrorBg }
class ThemeColorId(val colorId: ColorId) : AbstractColor()
class RgbColor(val red: Int, val green: Int, val blue: Int, val alpha: Int) : AbstractColor()

// remote UI (LUX)
data class LxPoint(val x: Double, val y: Double)
data class LxSize(val width: Int, val height: Int)
data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxLocalComponentId(val value: Int)

enum class LuxLayoutSource { Frontend, Backend }

sealed class LxWindowRef
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
class LxLuxWindowRef(val luxId: Int) : LxWindowRef()

abstract class LxEvent
class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int) : LxEvent()
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited, Wheel }
class LxMouseEvent(val type: LxMouseEventType, val x: Int, val y: Int, val button: Int, val modifiers: Int, val clickCount: Int) : LxEvent()

/** A component that the client shows itself, placed over a remote window. */
class LxLocalComponent {
  val bounds: IProperty<LxRectangle?> = Property(null)
  val visible: IProperty<Boolean> = Property(false)
}

/** A host window that the client draws. */
class LxPanel(val location: String) {
  val position: IOptProperty<LxPoint> = OptProperty()
  val size: IOptProperty<LxSize> = OptProperty()
  val preferredSize: IOptProperty<LxSize> = OptProperty()
  val visible: IOptProperty<Boolean> = OptProperty()
  val events = RdSignal<LxEvent>()
  val unprocessedKeyEvents = RdSignal<LxKeyEvent>()
  val graphicsConfiguration: IOptProperty<com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel> = OptProperty()
  val forceRepaint = RdCall<Unit, Unit>()
  val cursor: IProperty<LxCursor?> = Property(null)
  val inputLocation: IProperty<LxRectangle?> = Property(null)
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
}

// remote settings
/** A settings dialog that a client shows for the host. */
class RemoteSettingsSession(val id: Int) {
  val isClosed: IProperty<Boolean> = Property(false)
  val configurablesModels = ViewableMap<String, com.jetbrains.codeWithMe.model.ConfigurableModel>()
}

class RemoteSettingsModel {
  val remoteSettingsSessions = ViewableMap<String, RemoteSettingsSession>()
}
