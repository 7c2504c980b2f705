// Stand-in for the host platform's UI DSL row: a flow of cells after an optional label.
package com.intellij.ui.dsl.builder.impl

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBPasswordField
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RowLayout
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.layout.ComponentPredicate
import java.awt.FlowLayout
import java.awt.GraphicsEnvironment
import java.awt.event.ActionEvent
import javax.swing.ComboBoxModel
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JFileChooser
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import javax.swing.event.HyperlinkEvent

class RowImpl(val panel: PanelImpl, label: String?) : Row {
  val rowPanel = JPanel(FlowLayout(FlowLayout.LEFT, 5, 2))

  init {
    if (!label.isNullOrEmpty()) rowPanel.add(JLabel(label))
  }

  override fun <T : JComponent> cell(component: T): Cell<T> {
    rowPanel.add(component)
    return CellImpl(this, component)
  }

  override fun panel(init: com.intellij.ui.dsl.builder.Panel.() -> Unit): com.intellij.ui.dsl.builder.Panel {
    val content = JPanel()
    cell(content)
    return PanelImpl(panel.dialogPanel, content).apply(init)
  }

  override fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  override fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  override fun radioButton(text: String, value: Any?): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    panel.buttonsGroup?.let {
      it.buttonGroup.add(button)
      it.buttonValues[button] = value
    }
    return cell(button)
  }

  override fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { addActionListener { actionListener(it) } })

  override fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })

  override fun textField(): Cell<JBTextField> = cell(JBTextField())

  override fun passwordField(): Cell<JBPasswordField> = cell(JBPasswordField())

  override fun text(text: String, maxLineLength: Int, action: (HyperlinkEvent) -> Unit): Cell<JEditorPane> =
    cell(CellImpl.htmlPane(text, action))

  /**
   * Unlike the platform, which shows a comment in smaller grey text, this stub renders it like
   * plain text.
   */
  override fun comment(text: String, maxLineLength: Int, action: (HyperlinkEvent) -> Unit): Cell<JEditorPane> = text(text, maxLineLength, action)

  override fun textFieldWithBrowseButton(fileChooserDescriptor: FileChooserDescriptor,
                                         project: Project?,
                                         fileChosen: ((chosenFile: VirtualFile) -> String)?): Cell<TextFieldWithBrowseButton> {
    val field = TextFieldWithBrowseButton()
    field.addActionListener {
      if (GraphicsEnvironment.isHeadless()) return@addActionListener
      val chooser = JFileChooser(field.text)
      chooser.fileSelectionMode = if (fileChooserDescriptor.isChooseFolders) JFileChooser.DIRECTORIES_ONLY else JFileChooser.FILES_ONLY
      if (chooser.showOpenDialog(field) != JFileChooser.APPROVE_OPTION) return@addActionListener
      val file = LocalFileSystem.getInstance().findFileByPath(chooser.selectedFile.path) ?: return@addActionListener
      field.text = fileChosen?.invoke(file) ?: file.path
    }
    return cell(field)
  }

  override fun <T> comboBox(model: ComboBoxModel<T>, renderer: ListCellRenderer<in T?>?): Cell<ComboBox<T>> =
    cell(ComboBox(model).apply { if (renderer != null) this.renderer = renderer })

  override fun visible(isVisible: Boolean): Row = apply { rowPanel.isVisible = isVisible }

  override fun visibleIf(predicate: ComponentPredicate): Row {
    visible(predicate())
    predicate.addListener { visible(it) }
    return this
  }

  override fun enabled(isEnabled: Boolean): Row = apply { RowsRangeImpl.setEnabledDeep(rowPanel, isEnabled) }

  override fun enabledIf(predicate: ComponentPredicate): Row {
    enabled(predicate())
    predicate.addListener { enabled(it) }
    return this
  }

  /**
   * These change nothing in this stub; in the platform they add space above or below the row and
   * set how its cells line up.
   */
  override fun topGap(topGap: TopGap): Row = this

  override fun bottomGap(bottomGap: BottomGap): Row = this

  override fun layout(rowLayout: RowLayout): Row = this
}
