/*
 * Collects the settings for a new Kubernetes secret: its name, type and namespace, plus two
 * key-value tables for string data and annotations. DialogWrapper.init() builds the form once and
 * stores each component in a lateinit field. The internal getters then read those components live.
 * Choosing a type in the combo box changes which required keys the two tables hold. Apply-time
 * validation covers the name and both tables.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.SortedComboBoxModel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.panel
import java.awt.Dimension
import java.awt.event.ItemEvent
import javax.swing.DefaultComboBoxModel
import javax.swing.JComponent
import javax.swing.JTextField

internal class KubernetesCreateNewSecretDialog(
  private val currentNamespace: String,
  private val namespaces: Set<String>,
): DialogWrapper(true) {

  private lateinit var nameField: JTextField
  private lateinit var namespaceField: ComboBox<String>
  private lateinit var typeField: ComboBox<String>
  private lateinit var stringDataTable: SecretDataTable
  private lateinit var annotationTable: AnnotationDataTable

  /**
   * These getters read the components directly, so they work only after init() has built the form;
   * earlier access throws for an uninitialized lateinit property.
   */
  internal val name: String get() = nameField.text
  internal val namespace: String? get() = namespaceField.selectedItem?.toString()
  internal val type: String? get() = typeField.selectedItem?.toString()
  internal val stringData: List<SecretEntry> get() = stringDataTable.data
  internal val annotations: List<SecretEntry> get() = annotationTable.data

  override fun getInitialSize(): Dimension {
    return Dimension(550, 600)
  }

  init {
    title = KubernetesBundle.message("KubernetesCreateNewSecretDialog.title")
    setOKButtonText(KubernetesBundle.message("KubernetesCreateNewSecretDialog.dialog.create"))
    // init() makes DialogWrapper call createCenterPanel, so every lateinit component exists once
    // the constructor returns; pack() then fits the window to the form.
    init()
    pack()
  }

  /**
   * Key under which DialogWrapper stores and restores this dialog's size between openings.
   */
  override fun getDimensionServiceKey(): String {
    return "com.intellij.kubernetes.view.ui.secret.dimension"
  }

  override fun getPreferredFocusedComponent(): JComponent {
    return nameField
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.name")) {
        nameField = textField()
          .validationOnApply {
            // The DNS-name check runs only when the blank check returns null, so an empty name
            // reports the blank message alone.
            validateValueNotBlank(nameField.text, "KubernetesCreateNewSecretDialog.secret.name.validation")
            ?: validateDNSName(nameField.text)
          }
          .columns(25)
          .component
      }
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.type")) {
        val model = DefaultComboBoxModel(SECRET_MAP.keys.toTypedArray())
        // The default is set on the model before the listener is attached, so no item event fires
        // for this initial value.
        model.selectedItem = "Opaque"
        typeField = comboBox(model)
          .columns(25)
          .component
        typeField.isEditable = true
        // Swing sends DESELECTED for the old item, then SELECTED for the new one. For example,
        // switching from type A to B first drops A's required keys whose values are still empty,
        // then adds B's keys with empty values. The tables are assigned in later rows, which works
        // because events only arrive after the form is built.
        typeField.addItemListener { event ->
          val type = event.item
          // A typed-in type that is not a key of SECRET_MAP leaves both tables untouched.
          val secretMapItem = SECRET_MAP[type] ?: return@addItemListener

          when (event.stateChange) {
            ItemEvent.SELECTED -> {
              stringDataTable.addKeysWithEmptyValues(secretMapItem.requiredDataKeys)
              annotationTable.addKeysWithEmptyValues(secretMapItem.requiredAnnotations)
            }
            ItemEvent.DESELECTED -> {
              stringDataTable.removeKeysWithEmptyValues(secretMapItem.requiredDataKeys)
              annotationTable.removeKeysWithEmptyValues(secretMapItem.requiredAnnotations)
            }
          }
        }
      }
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.namespace")) {
        // Namespaces are listed case-insensitively sorted, and the field is editable so a name
        // outside the set can be typed.
        namespaceField = comboBox(SortedComboBoxModel(namespaces, String.CASE_INSENSITIVE_ORDER))
          .columns(25)
          .component
        namespaceField.isEditable = true
        // With no match, the combo box keeps the selection its model starts with.
        getSelectedNamespace()?.let { namespaceField.selectedItem = it }
      }
      separator()
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.stringData")) { }
      row {
        stringDataTable = SecretDataTable()
        cell(stringDataTable.createDecoratorPanel())
          .align(AlignX.FILL)
          .align(AlignY.FILL)
          .validationOnApply { stringDataTable.validateOnApply() }
      }.resizableRow()
      separator()
      row(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.annotations")) { }
      row {
        annotationTable = AnnotationDataTable()
        cell(annotationTable.createDecoratorPanel())
          .align(AlignX.FILL)
          .align(AlignY.FILL)
          .validationOnApply { annotationTable.validateOnApply() }
      }.resizableRow()
    }
  }

  /**
   * Prefers the current namespace, then "default". For example, current "dev" with namespaces
   * {default, tools} gives "default", while {tools} alone gives null.
   */
  private fun getSelectedNamespace(): String? =
    if (namespaces.contains(currentNamespace)) {
      currentNamespace
    } else if (namespaces.contains("default")) {
      "default"
    }
    else {
      null
    }
}
