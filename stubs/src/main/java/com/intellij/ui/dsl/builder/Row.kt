// Stand-in for the host platform's UI DSL Row: one line of cells.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.layout.ComponentPredicate
import java.awt.event.ActionEvent
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.ui.components.JBScrollPane
import java.util.Vector
import javax.swing.ComboBoxModel
import javax.swing.DefaultComboBoxModel
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.ListCellRenderer
import javax.swing.event.HyperlinkEvent

interface Row {
  fun <T : JComponent> cell(component: T): Cell<T>

  /** A panel of rows in a cell of this row. */
  fun panel(init: Panel.() -> Unit): Panel {
    val content = com.intellij.openapi.ui.DialogPanel()
    cell(content)
    return com.intellij.ui.dsl.builder.impl.PanelImpl(content, content).apply(init)
  }

  /** A text field whose text can be edited in a bigger popup; the stand-in field is a plain one. */
  fun expandableTextField(): Cell<com.intellij.ui.components.JBTextField> = cell(com.intellij.ui.components.JBTextField())

  fun label(text: String): Cell<JLabel>

  fun checkBox(text: String): Cell<JBCheckBox>

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton>

  fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton>

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink>

  fun textField(): Cell<JBTextField>

  fun passwordField(): Cell<JBPasswordField>

  fun text(text: String, maxLineLength: Int = 70, action: (HyperlinkEvent) -> Unit = {}): Cell<JEditorPane>

  fun comment(text: String, maxLineLength: Int = 70, action: (HyperlinkEvent) -> Unit = {}): Cell<JEditorPane>

  fun textFieldWithBrowseButton(fileChooserDescriptor: FileChooserDescriptor,
                                project: Project? = null,
                                fileChosen: ((chosenFile: VirtualFile) -> String)? = null): Cell<TextFieldWithBrowseButton>

  fun <T> comboBox(model: ComboBoxModel<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>>

  fun visible(isVisible: Boolean): Row

  fun visibleIf(predicate: ComponentPredicate): Row

  fun enabled(isEnabled: Boolean): Row

  fun enabledIf(predicate: ComponentPredicate): Row

  fun topGap(topGap: TopGap): Row

  fun bottomGap(bottomGap: BottomGap): Row

  fun layout(rowLayout: RowLayout): Row

  fun visibleIf(property: ObservableProperty<Boolean>): Row = visibleIf(property.asPredicate())

  /** The row takes the height that is left; the stand-in's rows keep their own. */
  fun resizableRow(): Row = this

  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))

  /** A small help mark that shows [description] as its tooltip. */
  fun contextHelp(description: String): Cell<JLabel> = label("?").applyToComponent { toolTipText = description }

  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    comboBox(DefaultComboBoxModel(Vector(items)), renderer)

  /** The component in a scroll pane; the cell is the component's. */
  fun <T : JComponent> scrollCell(component: T): Cell<T> {
    val cell = cell(component)
    val parent = component.parent
    val index = parent.components.indexOf(component)
    parent.remove(component)
    parent.add(JBScrollPane(component), index)
    return cell
  }
}
