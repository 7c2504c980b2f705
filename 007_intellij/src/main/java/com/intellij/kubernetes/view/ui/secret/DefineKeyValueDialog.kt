/*
 * Builds a modal dialog for editing one secret entry, which is either a key with a text value or a
 * key with a file path. The constructor sets the title and calls init(), which has DialogWrapper
 * build the layout through createCenterPanel. Field validation runs when the user applies, and
 * callers then read keyValueEntry to get the trimmed result. isFileEntry decides which row is
 * shown and which entry type is built. bigDialog picks a scrolled multi-line area or a single-line
 * field for the value.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBTextArea
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.layout.ValidationInfoBuilder
import javax.swing.JComponent
import javax.swing.text.JTextComponent

class DefineKeyValueDialog(
  titlePropertyKey: String = "KubernetesCreateNewSecretDialog.new.entry.dialog",
  private val initialKey: String = "",
  private val initialValue: String = "",
  private val isFileEntry: Boolean = false,
  private val currentKeys: Set<String> = emptySet(),
  private val bigDialog: Boolean = true,
  private val additionalKeyValidation: ValidationInfoBuilder.(String) -> ValidationInfo? = { null }
) : DialogWrapper(true) {

  private val keyField =
    JBTextField(initialKey, 30)

  // A 20-row text area when bigDialog is set, otherwise a single line; either way it starts with
  // initialValue.
  private val valueField: JTextComponent =
    if (bigDialog) JBTextArea(20, 30).apply { text = initialValue }
    else JBTextField(initialValue, 30)

  // Also starts with initialValue, so in file mode the initial value is taken as the path.
  private val pathField =
    JBTextField(initialValue, 30)

  init {
    title = KubernetesBundle.message(titlePropertyKey)
    // Must run after the fields above exist, because building the center panel places them.
    init()
  }

  val keyValueEntry: SecretEntry get() {
    // Both parts are trimmed, so a key typed as "  a " comes back as "a"; the field of the other
    // mode is ignored.
    return if (isFileEntry) FileSecretEntry(keyField.trimmedValue, pathField.trimmedValue)
    else KeyValueEntry(keyField.trimmedValue, valueField.trimmedValue)
  }

  private val JTextComponent.trimmedValue: String get() = this.text.orEmpty().trim()

  override fun getPreferredFocusedComponent(): JComponent {
    // Puts focus on the key while it is empty, otherwise on the value field.
    return if (keyField.text.isNullOrEmpty()) keyField else valueField
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.new.entry.dialog.key")) {
        cell(keyField)
          .align(AlignX.FILL)
          .validationOnApply {
            // The checks run in order and the first non-null result is shown: a blank key, then a
            // clash with currentKeys, then the caller's extra rule, which gets the untrimmed text.
            validateValueNotBlank(keyField.text, "KubernetesCreateNewSecretDialog.new.entry.dialog.key.validation")
            ?: validateKeyIsUniqueAfterChange(initialKey, keyField.text, currentKeys, "KubernetesEditSecretDialog.unique.key.validation")
            ?: additionalKeyValidation(this, keyField.text)
          }
      }
      if (isFileEntry) {
        row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.new.entry.dialog.file")) {
          cell(TextFieldWithBrowseButton(pathField) {
            // Writes whatever the selection callback hands back into the path field.
            selectSecretFileAndGetContent { content -> pathField.text = content }
          })
            .align(AlignX.FILL)
            .align(AlignY.FILL)
            .validationOnApply {
              // A blank path is rejected before the existence check runs.
              validateValueNotBlank(pathField.text, "KubernetesCreateNewSecretDialog.new.entry.dialog.file.data.validation")
              ?: validateFileExists(pathField.text, "KubernetesCreateNewSecretDialog.new.entry.dialog.file.doesnt.exist")
            }
        }
      } else {
        // resizableRow lets this row, with its fill alignment, take extra height when the dialog
        // grows.
        row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.new.entry.dialog.value")) {
          (if (bigDialog) scrollCell(valueField) else cell(valueField))
            .align(AlignX.FILL)
            .align(AlignY.FILL)
            .validationOnApply {
              validateValueNotBlank(valueField.text, "KubernetesCreateNewSecretDialog.new.entry.dialog.value.validation")
            }
        }.resizableRow()
      }
    }
  }
}
