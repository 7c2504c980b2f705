// Stand-in for the rd UI DSL's builders that the remote-development backend uses: borders, margins, sizes, grids,
// combo boxes, icons, rich text and splitters.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeIcon
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSplitter
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import javax.swing.Icon

fun <C : BeControl> C.withBorder(border: BeBorder): C = apply { this.border = border }

fun <C : BeControl> C.withMargin(margin: BeMargin): C = apply { this.margin = margin }

fun <C : BeControl> C.withPreferredSize(width: Int, height: Int): C = apply { preferredSize = width to height }

fun <C : BeControl> C.withMaxSize(width: Int, height: Int): C = apply { maxSize = width to height }

fun <C : BeControl> C.withMinSize(width: Int, height: Int): C = apply { minSize = width to height }

fun horizontalGrid(content: BeGrid.() -> Unit): BeGrid = BeGrid(false).apply(content)

/** Shows [control] as the grid's only content. */
fun BeGrid.setElement(control: BeControl) = content.set(control)

fun icon(lifetime: Lifetime, icon: IProperty<Icon>): BeControl = BeIcon(icon)

fun richText(text: RichText): BeControl = BeRichText().apply { this.text.set(text) }

fun splitter(first: BeControl, second: BeControl, isVertical: Boolean, proportion: Float): BeControl =
  BeSplitter(first, second, isVertical, proportion)

/** A combo box of [items] showing [selected]; [onSelect] hears the item the user picks. */
fun combobox(lifetime: Lifetime, items: List<BeControl>, selected: BeControl, id: String, onSelect: (BeControl) -> Unit,
             presentation: (BeControl) -> BeControl): BeComboBox =
  BeComboBox(items.map(presentation), selected).apply {
    controlId.set(id)
    this.selected.change.advise(lifetime, onSelect)
  }
