// Stand-in for the host's generated collaboration protocol models that the thin client (the frontend) uses: plain
// classes whose properties, signals and calls hold values and call their handlers in-process.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap

// the connection and its diagnostics
class CodeWithMeConnectionExtModel

class CodeWithMeDiagnosticsModel {
  /** Answered by the host at once: the round trip of the network. */
  val ping = RdCall<Unit, Unit>()

  /** Answered by the host on its UI thread: the round trip through the host's UI queue. */
  val pingUiThread = RdCall<Unit, Unit>()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateModel(CodeWithMeDiagnosticsModel::class.java) { CodeWithMeDiagnosticsModel() }

// settings synced with the host
class SyncedSettingsModel {
  val dataSharingEnabled = RdSignal<Boolean>()
}

val IProtocol.syncedSettingsModel: SyncedSettingsModel get() = getOrCreateModel(SyncedSettingsModel::class.java) { SyncedSettingsModel() }

// session termination
enum class GuestTerminationReason {
  FREE_SESSION_LIMIT_EXPIRED, REMOVED_FROM_SESSION, HOST_TERMINATED, HOST_EXITED_CPP, FREE_SESSIONS_NOT_SUPPORTED, PROTOCOL_MISMATCH
}

class HostTerminatedInfo(val message: String)

// the navigation bar
class NavBarElementModel(val nodeId: Int, val text: String)

class NavigationBarModel {
  val getNavBarElements = RdCall<ActionTimestampSetModel, List<NavBarElementModel>>()
  val getChildren = RdCall<Int, List<NavBarElementModel>>()
}

val Solution.navigationBarModel: NavigationBarModel get() = getOrCreateExtension(NavigationBarModel::class.java) { NavigationBarModel() }

// the project view
class RdProjectViewItem(val id: Int, val parentId: Int?)

class RdProjectViewAsyncPane(val id: String) {
  val items = ViewableMap<Int, RdProjectViewItem>()
  val dnd = RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult>()
}

class DndItemsInsideSelf(val ids: List<Int>, targetNodeId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(targetNodeId, ids)

class DndFileFromClientFsToBackend(val files: List<RemoteFileAddress>, targetNodeId: Int, val actionType: RdDndActionType,
                                   val orderType: RdDndOrderType) : AbstractRdProjectViewDndAction(targetNodeId, emptyList())

// remote settings pages
open class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: IOptProperty<ConfigurableComponentContent> = OptProperty()
}

class ConfigurableChild(val id: String, val displayName: String)

class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val projectId: RdProjectId? = null,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<Any>? = null,
  val weight: Int = 0,
  val isTopComponentProvider: Boolean = false,
)

class TopComponentControllerModel {
  val topLeftComponent: IProperty<BeControl?> = Property(null)
  val showProgress: IProperty<Boolean> = Property(false)
  val showProject: IProperty<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponent: IOptProperty<BeControl> = OptProperty()
  val topComponentControllerModel: IOptProperty<TopComponentControllerModel> = OptProperty()
}

class ConfigurableModel(val id: String) {
  val isModified: IProperty<Boolean> = Property(false)
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
  val checkIsModified = RdSignal<Unit>()
  val apply = RdSignal<Unit>()
  val reset = RdSignal<Unit>()
}

// SSH agent forwarding
class SshRequesterProcessInfo(val pid: Long, val commandLine: String?)
class SshIdentitiesRequest(val requesterProcess: SshRequesterProcessInfo?)
class SshIdentity(val blob: ByteArray, val comment: String)
class SignRequestArg(val keyBlob: ByteArray, val data: ByteArray, val flags: Int, val requesterProcess: SshRequesterProcessInfo?)
open class SignRequestResult
class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()
class FailureSignRequestResult : SignRequestResult()

class SshAgentProxyModel {
  val enabled: IProperty<Boolean> = Property(false)
  val requestIdentities = RdCall<SshIdentitiesRequest, List<SshIdentity>>()
  val signRequest = RdCall<SignRequestArg, SignRequestResult>()
}

val IProtocol.sshAgentProxyModel: SshAgentProxyModel get() = getOrCreateModel(SshAgentProxyModel::class.java) { SshAgentProxyModel() }

// the unattended host's remote control: fonts and graphics devices
enum class FontType { UI, Editor, Monospaced }

/** How text is antialiased, as the remote-UI protocol sends it. */
enum class LxTextAntialiasing { Off, Greyscale, Subpixel, Default }

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
)

class CharacterAdvances(val asciiAdvances: FloatArray, val minCJKWidth: Float, val minHangulWidth: Float)
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val antialiasing: LxTextAntialiasing,
  val fractionalMetrics: Boolean,
  val antialiasingIDE: LxTextAntialiasing,
  val fractionalMetricsIDE: Boolean,
  val fontMetrics: List<FontMetrics>,
)

class RemoteGraphicsDeviceModel(val deviceId: String, val scale: Double, val width: Int, val height: Int)

/** Sends the items [ids] of the project view to the client's file system. */
class DndItemsToClientFs(val ids: List<Int>) : AbstractRdProjectViewDndAction(-1, ids)
