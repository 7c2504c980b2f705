// Stand-in for the host's generated protocol models of editors, markers and diffs that the backend sends a client,
// and of the UI-test robot: plain classes whose calls answer in-process.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.ViewableMap

enum class FileEditorPolicyModel { NONE, HIDE_DEFAULT_EDITOR, HIDE_OTHER_EDITORS, PLACE_BEFORE_DEFAULT_EDITOR, PLACE_AFTER_DEFAULT_EDITOR }

class FileEditorProviderModel(val editorTypeId: String, val policy: FileEditorPolicyModel)

abstract class FileEditorModel(val provider: FileEditorProviderModel)

/** A text editor, bound under [editorId], with the component shown around it. */
class TextFileEditorModel(val editorId: Int, val component: BeControl, provider: FileEditorProviderModel) : FileEditorModel(provider)

class NotebookFileEditorModel(val editorId: Int, provider: FileEditorProviderModel) : FileEditorModel(provider)

/** The line above a notebook cell, in the editor bound under [editorId]. */
class BeAboveCellDelimiter(val editorId: Int, val actions: List<BeControl>, val isCodeCell: Boolean) : BeControl("aboveCellDelimiter")

enum class LineMarkerPosition { LEFT, RIGHT, CUSTOM }

abstract class LineMarkerRendererModel
class NotebookLineMarkerRendererModel(val inlayId: Long?, val className: String) : LineMarkerRendererModel()

class LineMarkerHighlighterModel(
  val renderer: LineMarkerRendererModel, val position: LineMarkerPosition, val isExact: Boolean, val layer: Int,
  val isFullLine: Boolean, val documentVersion: Int, val isGreedyToLeft: Boolean, val isGreedyToRight: Boolean,
  val isThinErrorStripeMark: Boolean, val errorStripeColor: Int?, val errorStripeTooltip: String?, highlightingId: Long,
  val properties: HighlighterProperties, val startOffset: Int, val endOffset: Int,
) : HighlighterModel(highlightingId)

/** How a changed range of a diff differs: text only on the right, only on the left, or on both. */
enum class DiffMarkerType { INSERTED, DELETED, MODIFIED }

/** A mouse or keyboard event that the UI-test robot plays on the client. */
class LxRobotEvent(val componentId: Int, val kind: String, val x: Int, val y: Int, val keyCode: Int)

class LuxRobotModel {
  val robotEvent = RdCall<LxRobotEvent, Unit>()
}

val IProtocol.luxRobotModel: LuxRobotModel get() = getOrCreateModel(LuxRobotModel::class.java) { LuxRobotModel() }

/** The document each other client works in, by client id. */
class CwmActiveClientsModel {
  val activeClients = ViewableMap<String, Int>()
}

val Solution.cwmActiveClientsModel: CwmActiveClientsModel
  get() = getOrCreateExtension(CwmActiveClientsModel::class.java) { CwmActiveClientsModel() }
