// Stand-in for the rd UI-automation model's controls that the remote-development backend builds from Swing
// components: texts, inputs, grids, borders and the interaction model; the stand-in host draws none of them.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.BeActionMenu
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import java.awt.Color

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

abstract class BeBorder
class BeEmptyBorder : BeBorder()
class BeTitledBorder(val title: String, val indent: Int, val outsideMargin: BeMargin) : BeBorder()

/** Rich text: runs of text with a foreground colour (null for the default one) and a font style. */
class RichText(val parts: List<Part>) {
  class Part(val text: String, val foreground: Color?, val style: Int)

  override fun toString(): String = parts.joinToString("") { it.text }
}

class ValidationResult(val state: ValidationState)

enum class ValidationStyle { Border, Tooltip }

abstract class BeControlWithValidationOnProperty(kind: String) : BeControl(kind) {
  val validationResult: IProperty<ValidationResult> = Property(ValidationResult(ValidationState.PASSED))
}

class BeTextBox(val textProperty: IProperty<String>) : BeControlWithValidationOnProperty("textBox") {
  var validationRule: ((String) -> com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult)? = null
}

abstract class BeAbstractText(kind: String) : BeControl(kind) {
  /** Which character is the mnemonic, or -1. */
  val shortcutIndex: IProperty<Int> = Property(-1)
}

class BeLabel(val autoWrap: Boolean) : BeAbstractText("label") {
  val text: IProperty<String?> = Property(null)
}

class BeRichText : BeAbstractText("richText") {
  val text: IProperty<RichText> = Property(RichText(emptyList()))
}

class BeComboBox(items: List<BeControl>, selected: BeControl) : BeControlWithValidationOnProperty("combobox") {
  val items = ViewableList<BeControl>().apply { addAll(items) }
  val selected: IProperty<BeControl> = Property(selected)
}

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty("editorCombobox") {
  val values = ViewableList<BeControl>()
  val validationStyle: IProperty<ValidationStyle> = Property(ValidationStyle.Tooltip)
  val selectedIndex: IProperty<Int> = Property(-1)
}

/** A grid whose content can be replaced. */
class BeGrid(val isVertical: Boolean) : BeControl("grid") {
  val content: IProperty<BeControl?> = Property(null)
}

class BeIcon(val icon: IProperty<javax.swing.Icon>) : BeControl("icon")

class BeSplitter(val first: BeControl, val second: BeControl, val isVertical: Boolean, val proportion: Float) :
  BeControl("splitter", null, listOf(first, second))

class BeTextControl {
  val text: IProperty<String> = Property("")
}

class BeTextControlWithLanguage(val language: String?) : BeControl("textControlWithLanguage") {
  val textControl = BeTextControl()
}

/** What the user does in the client's UI that the backend answers: the context menu it shows. */
class UIAutomationInteractionModel {
  val contextMenu: IProperty<BeActionMenu?> = Property(null)
}

val IProtocol.uIAutomationInteractionModel: UIAutomationInteractionModel
  get() = getOrCreateModel(UIAutomationInteractionModel::class.java) { UIAutomationInteractionModel() }
