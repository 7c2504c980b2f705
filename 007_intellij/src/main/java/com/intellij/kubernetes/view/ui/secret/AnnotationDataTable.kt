/*
 * Supplies the annotation version of the key/value table: its toolbar offers only an add action,
 * and each entry is edited in a small dialog that also checks annotation names.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.icons.AllIcons
import javax.swing.JPanel

internal class AnnotationDataTable : KeyValueDataTable() {

  override fun createDecoratorPanel(): JPanel {
    return createDecoratorPanel(AllIcons.General.Add) { addEntry() }
  }

  /**
   * Passes the table's current keys so the dialog's uniqueness check has something to compare
   * against.
   */
  override fun showCreateEditDialog(initialKey: String, initialValue: String, isFileEntry: Boolean): DefineKeyValueDialog {
    return DefineKeyValueDialog(initialKey = initialKey, initialValue = initialValue,
                                isFileEntry = isFileEntry, currentKeys = dataKeys,
                                bigDialog = false,
                                additionalKeyValidation = { validateAnnotationName(it) })
  }

}
