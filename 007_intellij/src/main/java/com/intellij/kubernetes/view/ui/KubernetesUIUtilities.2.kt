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
 * Creates a read-only, selectable HTML label with centered, inactive-colored text, wrapped in a transparent panel.
 */
internal fun createCopyableLabel(labelText: String): JComponent =
  JEditorPane().apply {
    // Transparent background, no border and no opaqueness let the label blend into whatever panel
    // contains it.
    background = UIUtil.TRANSPARENT_COLOR
    border = JBUI.Borders.empty()
    caretPosition = 0
    // Content type must be set before text so the markup is parsed as HTML.
    contentType = "text/html"
    isEditable = false
    isOpaque = false
    // The label text is escaped before its line breaks become <br>, so markup in the text is shown
    // literally; for example "a<b\nc" turns into "a&lt;b<br>c".
    text = """
      <html>
        <head>
          ${UIUtil.getCssFontDeclaration(StartupUiUtil.getLabelFont(), null, null, null)}
          <style>
            body {
              text-align: center;
              white-space: normal;
              background: transparent;
              color: #${ColorUtil.toHex(NamedColorUtil.getInactiveTextColor())};
            }
          </style>
        </head>
        <body>${StringUtil.splitByLines(StringUtil.escapeXmlEntities(labelText), false).joinToString("<br>")}</body>
      </html>
    """.trimIndent()
  }.let { label ->
    JPanel(GridLayoutManager(1, 1)).apply {
      border = JBUI.Borders.empty()
      isOpaque = false
      // Horizontal fill lets the centered text wrap to the panel width.
      add(label, GridConstraints().apply { setFill(GridConstraints.FILL_HORIZONTAL) })
    }
  }

/** placeholder in [JBTextField] */
internal fun TextFieldWithBrowseButton.setEmptyText(emptyText: String)  {
  (textField as JBTextField).emptyText.text = emptyText
}

/** text of the [TextFieldWithBrowseButton], or null if it is blank */
internal val TextFieldWithBrowseButton.path: String? get() = text.nullize(true)

/**
 * Line numbers, folding outline and indent guides follow the global editor settings instead of the
 * field's defaults.
 */
fun createEditorCustomization(): EditorCustomization =
  EditorCustomization {
    editor ->
      with(editor.settings) {
        val globalSettings = EditorSettingsExternalizable.getInstance()
        isLineNumbersShown = globalSettings.isLineNumbersShown
        isFoldingOutlineShown = globalSettings.isFoldingOutlineShown
        isIndentGuidesShown = globalSettings.isIndentGuidesShown
      }
      with(editor.gutterComponentEx) {
        // Turns off the gutter's default popup menu.
        setShowDefaultGutterPopup(false)
      }
      editor.scrollPane.border = JBUI.Borders.empty()
  }

/**
 * Create a [EditorTextField] that has appropriate defaults.
 */
fun createEditorTextField(project: Project, language: Language = YAMLLanguage.INSTANCE, editorCustomization: EditorCustomization = createEditorCustomization()): EditorTextField =
  EditorTextFieldProvider.getInstance().getEditorField(
      language,
      project,
      listOf(
        editorCustomization))
      .apply {
        // Without LAF font inheritance the field keeps the editor font, which fits code such as
        // YAML.
        setFontInheritedFromLAF(false)
        // Caret starts at the beginning of the text.
        caretPosition = 0
      }
