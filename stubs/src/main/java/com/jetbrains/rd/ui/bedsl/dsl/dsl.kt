// Stand-in for the rd UI DSL: builders that assemble a tree of Be controls (grids, rows, labels, inputs).
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

/** A grid of rows, each holding one control. */
class VerticalGridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows += content()
  }
}

/** A grid whose rows hold several controls side by side. */
class SpanGridBuilder {
  internal val rows = ArrayList<MutableList<BeControl>>()

  fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, stretch: Boolean, content: () -> BeControl) {
    rows += mutableListOf(content())
  }

  fun existingRowChild(width: BeSizingType, span: Int, stretch: Boolean, content: () -> BeControl) {
    if (rows.isEmpty()) rows += mutableListOf<BeControl>()
    rows.last() += content()
  }
}

class BeCheckbox(text: String, val property: IProperty<Boolean>) : BeControl("checkbox", text)

class BeComboBox<T>(val property: IProperty<T>, val items: List<Pair<T, BeControl>>) : BeControl("combobox", null, items.map { it.second })

fun verticalGrid(content: VerticalGridBuilder.() -> Unit): BeControl = BeControl("grid", null, VerticalGridBuilder().apply(content).rows)

fun verticalGrid(id: String, content: SpanGridBuilder.() -> Unit): BeControl =
  BeControl("grid", id, SpanGridBuilder().apply(content).rows.map { BeControl("row", null, it) })

fun scrollablePanel(scrollBarPolicy: BeScrollbarPolicy, content: () -> BeControl): BeControl =
  BeControl("scrollable", scrollBarPolicy.name, listOf(content()))

fun label(text: String): BeControl = BeControl("label", text)

/** A label that shows the property's value as it changes. */
class BeDynamicLabel(val textProperty: IPropertyView<String>) : BeControl("label")

fun label(text: IPropertyView<String>, lifetime: Lifetime): BeControl = BeDynamicLabel(text)

fun textBox(text: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox(text)

fun checkbox(checkboxText: String, property: IProperty<Boolean>, lifetime: Lifetime): BeControl = BeCheckbox(checkboxText, property)

fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, presentation: (T) -> BeControl): BeControl =
  BeComboBox(property, values.map { it to presentation(it) })

fun <C : BeControl> C.withMargin(left: Int = 0, right: Int = 0, top: Int = 0, bottom: Int = 0): C = apply {
  margins[0] = left; margins[1] = right; margins[2] = top; margins[3] = bottom
}

fun <C : BeControl> C.withMaxSize(width: Int): C = apply { maxWidth = width }

fun <C : BeControl> C.withMinSize(width: Int): C = apply { minWidth = width }

fun <C : BeControl> C.withCustomTextStyle(style: BeFontStyle): C = apply { textStyle = style }

/** Checks the text box's text with [rule] now and at each change, into its validation result. */
fun <C : BeControl> C.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): C = apply {
  if (this is BeTextBox) {
    validationRule = rule
    textProperty.advise(lifetime) { validationResult.set(ValidationResult(rule(it).states)) }
  }
}
