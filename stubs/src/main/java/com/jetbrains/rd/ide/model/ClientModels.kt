// Stand-in for the host's generated protocol models that the thin client (the frontend) uses: plain classes whose
// properties, signals and calls hold values and call their handlers in-process (both sides share each model).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.ViewableSet


val IProtocol.asyncActionsModel: AsyncActionsModel get() = getOrCreateModel(AsyncActionsModel::class.java) { AsyncActionsModel() }

val IProtocol.settingsModel: SettingsModel get() = getSettingsModel(this)

// the client's solutions (projects) of a session
class SolutionModel {
  val solutions = ViewableMap<Int, Solution>()
}

val IProtocol.solutionModel: SolutionModel get() = getOrCreateModel(SolutionModel::class.java) { SolutionModel() }

// requests of the frontend to the backend
open class RdRequest
class RdSaveAllRequest : RdRequest()
class RdRefreshRequest : RdRequest()
class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()

class AsyncRequestsModel {
  val request = RdSignal<RdRequest>()
}

val IProtocol.asyncRequestsModel: AsyncRequestsModel get() = getOrCreateModel(AsyncRequestsModel::class.java) { AsyncRequestsModel() }

// auth
class AuthModelRequest(val providerId: String, val request: String)
class AuthModelResponse(val authData: String)

// popups
open class BeAbstractPopup


// code vision
enum class CodeVisionAnchorKind { Top, Right, NearScroll, Default }

class CodeVisionSettingsModel {
  val providersLoaded: IProperty<Boolean> = Property(false)
  val disabledProviderIds = ViewableSet<String>()
  val codeVisionGroupToPosition = ViewableMap<String, CodeVisionAnchorKind>()
  val visibleMetricsAboveDeclarationCount: IProperty<Int> = Property(5)
  val visibleMetricsNextToDeclarationCount: IProperty<Int> = Property(5)
  val defaultPosition: IProperty<CodeVisionAnchorKind> = Property(CodeVisionAnchorKind.Top)
  val codeVisionEnabled: IProperty<Boolean> = Property(true)
}

val IProtocol.codeVisionSettingsModel: CodeVisionSettingsModel
  get() = getOrCreateModel(CodeVisionSettingsModel::class.java) { CodeVisionSettingsModel() }

// breadcrumbs
class CrumbSession(val offset: Int, val index: Int)
class CrumbActionEvent(val id: Int, val command: String?, val time: Long, val modifiers: Int)
class CrumbAction(val text: String) {
  val actionExecute = RdCall<CrumbActionEvent, Unit>()
}

/** The backend's text control that an editor shows. */
class TextControlModel {
  val crumbsSession: IProperty<CrumbSession?> = Property(null)
}

// quick documentation
class SessionRequest(val textControlId: TextControlId, val offset: Int)
class HoverTooltip(val html: String?)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo>()
}

class QuickDocHostModel {
  val calcHoverTooltip = RdCall<SessionRequest, HoverTooltip>()
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession>()
}

val Solution.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension(QuickDocHostModel::class.java) { QuickDocHostModel() }

// file transmission
class FileTransmissionModel {
  val blockSize: IProperty<Int> = Property(0)
  val parallelism: IProperty<Int> = Property(0)
}

// remote UI drawing
open class LxDrawCommand
class LxDrawTextCommand(val text: String) : LxDrawCommand()
class LxDrawOperation(val command: LxDrawCommand)

// the embedded browser's resources
class RdCefRequest(val url: String, val method: String?, val headers: List<RdCefHeader>)
class RdCefHeader(val name: String, val value: String)
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** The next chunk of the resource's data, at most the given number of bytes; a shorter chunk is the last one. */
  val nextDataChunk = RdCall<Int, ByteArray>()
}

class RdCefBrowser(val browserId: Int) {
  val resourceRequest = RdCall<RdCefRequest, RdCefResponse>()
}

// project view drag and drop
enum class RdDndActionType { Copy, Move, Link }
enum class RdDndOrderType { Before, Into, After }
enum class RdDndTargetType { Default, NoInto }

// documents
abstract class RdDocumentChangeBase

// find in project
/** Text attributes as the protocol sends them: a style of SimpleTextAttributes and an RGB foreground, when set. */
class RdTextAttributes(val style: Int, val foreground: Int?)
class RdTextChunk(val text: String, val attributes: RdTextAttributes)
