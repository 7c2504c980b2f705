/*
 * Helpers that build Swing and editor components for the Kubernetes views. They cover a selectable
 * HTML label, empty-text and path accessors for browse fields, and an editor text field whose
 * display settings follow the global editor settings.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.lang.Language
import com.intellij.openapi.editor.ex.EditorSettingsExternalizable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.ColorUtil
import com.intellij.ui.EditorCustomization
import com.intellij.ui.EditorTextField
import com.intellij.ui.EditorTextFieldProvider
import com.intellij.ui.components.JBTextField
import com.intellij.uiDesigner.core.GridConstraints
import com.intellij.uiDesigner.core.GridLayoutManager
import com.intellij.util.text.nullize
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.NamedColorUtil
import com.intellij.util.ui.StartupUiUtil
import com.intellij.util.ui.UIUtil
import org.jetbrains.yaml.YAMLLanguage
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JPanel

/**
 * Uses a read-only, transparent JEditorPane instead of a JLabel, so the text can be selected and
 * copied while looking like inactive label text.
 */
fun createCopyableLabel(labelText: String): JComponent {
  val label = JEditorPane()
  label.background = UIUtil.TRANSPARENT_COLOR
  label.border = JBUI.Borders.empty()
  label.caretPosition = 0
  label.contentType = "text/html"
  label.isEditable = false
  label.isOpaque = false
  val cssFontDeclaration = UIUtil.getCssFontDeclaration(StartupUiUtil.getLabelFont(), null, null, null)
  val color = ColorUtil.toHex(NamedColorUtil.getInactiveTextColor())
  // Escapes first so markup in the input shows as text, then splits into lines; for example
  // "a<b\nc" becomes "a&lt;b" and "c", joined below as "a&lt;b<br>c".
  val text = StringUtil.splitByLines(StringUtil.escapeXmlEntities(labelText), false)
  label.text = """
      <html>
        <head>
          $cssFontDeclaration
          <style>
            body {
              text-align: center;
              white-space: normal;
              background: transparent;
              color: #$color;
            }
          </style>
        </head>
        <body>${text.joinToString("<br>")}</body>
      </html>
    """.trimIndent()
  // The one-cell grid with horizontal fill stretches the pane to the panel width, which the
  // centered text alignment relies on.
  return JPanel(GridLayoutManager(1, 1)).apply {
    border = JBUI.Borders.empty()
    isOpaque = false
    add(label, GridConstraints().apply { fill = GridConstraints.FILL_HORIZONTAL })
  }
}

/**
 * Assumes the inner text field is a JBTextField; any other type makes the cast throw
 * ClassCastException.
 */
fun TextFieldWithBrowseButton.setEmptyText(emptyText: String) {
  (textField as JBTextField).emptyText.text = emptyText
}

/**
 * Yields null when the text is empty or only whitespace, so callers can treat a blank field as no
 * path.
 */
val TextFieldWithBrowseButton.path: String?
  get() = text.nullize(true)

/**
 * Copies the user's global line number, folding outline and indent guide choices, then removes the
 * default gutter popup and the scroll pane border.
 */
fun createEditorCustomization() =
  EditorCustomization { editorEx ->
    val settings = editorEx.settings
    val globalSettings = EditorSettingsExternalizable.getInstance()
    settings.isLineNumbersShown = globalSettings.isLineNumbersShown
    settings.isFoldingOutlineShown = globalSettings.isFoldingOutlineShown
    settings.isIndentGuidesShown = globalSettings.isIndentGuidesShown

    editorEx.gutterComponentEx.setShowDefaultGutterPopup(false)
    editorEx.scrollPane.border = JBUI.Borders.empty()
  }

/**
 * YAML is the default language; not inheriting the look-and-feel font keeps the editor font, and
 * the caret starts at the beginning.
 */
fun createEditorTextField(project: Project, language: Language = YAMLLanguage.INSTANCE, editorCustomization: EditorCustomization = createEditorCustomization()): EditorTextField {
  return EditorTextFieldProvider.getInstance().getEditorField(language, project, listOf(editorCustomization))
    .also {
      it.isFontInheritedFromLAF = false
      it.caretPosition = 0
    }
}
