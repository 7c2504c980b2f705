/*
 * Extension that refills a preview editor with an XML tag's text.
 */
@file:JvmName("LiquibaseChangePanelKt")

package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.jpa.jpb.model.util.XmlHelper
import com.intellij.psi.xml.XmlTag

internal fun PreviewTextEditor.updateByTag(xmlTag: XmlTag, dialog: ChangeLogPreviewDialog) {
  setText(
    xmlTag.text.let {
      // Null or blank text goes to the editor unchanged; only non-blank text is reformatted.
      if (it.isNullOrBlank())
        it
      else XmlHelper.reformatXmlSource(dialog.project, it)
    }
  )
}
