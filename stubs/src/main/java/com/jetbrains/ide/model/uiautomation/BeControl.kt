// Stand-in for the rd UI-automation model (the "Be" controls): a plain tree of controls with their settings; the
// stand-in host draws none of them.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

enum class BeSizingType { Fit, Fill }

enum class BeFontStyle { REGULAR, MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL, HORIZONTAL, BOTH }

enum class ValidationState { PASSED, FAILED, WARNING }

object ValidationStates {
  val validationPassed: ValidationState = ValidationState.PASSED
  val validationError: ValidationState = ValidationState.FAILED
  val validationWarning: ValidationState = ValidationState.WARNING
}

enum class ControlVisibility { Visible, Hidden, Collapsed }

/** One control: its kind, caption, children and layout settings. */
open class BeControl(val kind: String, val caption: String? = null, val children: List<BeControl> = emptyList()) {
  val visible: IProperty<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: IProperty<Boolean> = Property(true)
  val focusable: IProperty<Boolean> = Property(true)
  val tooltip: IProperty<String?> = Property(null)
  val controlId: IProperty<String> = Property("")
  val dataId: IOptProperty<Any> = OptProperty()
  var margin: BeMargin? = null
  var border: BeBorder? = null
  var preferredSize: Pair<Int, Int>? = null
  var maxSize: Pair<Int, Int>? = null
  var minSize: Pair<Int, Int>? = null
  val margins: IntArray = IntArray(4)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var textStyle: BeFontStyle = BeFontStyle.REGULAR
}

/** A link that runs its action when followed. */
class BeLink(text: String, val action: () -> Unit) : BeControl("link", text)

/** A panel that can be folded; [isExpanded] follows the user. */
class BeCollapsiblePanel(title: String, content: BeControl, expanded: Boolean) : BeControl("collapsible", title, listOf(content)) {
  val isExpanded: IProperty<Boolean> = Property(expanded)
}
