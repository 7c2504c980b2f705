package com.intellij.kubernetes.logs

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.Disposable
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.SearchTextField
import javax.swing.event.DocumentEvent

/**
 * The search field of a log filter: what is typed becomes the text of [textFilterModel]; while the field is
 * empty it shows [onEmptyText], or how many log patterns are picked.
 */
abstract class TextFilterField(private val textFilterModel: KubernetesTextFilterModel, parentDisposable: Disposable) : SearchTextField() {

  abstract val onEmptyText: String

  abstract val tooltipText: String

  /**
   * The model's text is set before the listener is added, so the initial value is not written back
   * to the model.
   */
  init {
    text = textFilterModel.text
    textEditor.document.addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        textFilterModel.text = text
      }
    })
  }

  /**
   * onEmptyText and tooltipText are abstract and may read state of a subclass. That state is not
   * ready while this init runs, so they are read here instead.
   */
  override fun addNotify() {
    super.addNotify()
    textEditor.emptyText.text = onEmptyText
    textEditor.toolTipText = tooltipText
  }

  /** Shows in the empty field how many patterns of the logs are picked or left out. */
  fun updatePatternsSelectedTextToFilterField() {
    // A model that is not a KubernetesLogFilterModel counts as no patterns picked, so onEmptyText
    // is shown.
    val model = textFilterModel as? KubernetesLogFilterModel
    val selected = model?.selectedPatterns?.value?.size ?: 0
    val excluded = model?.excludedPatterns?.value?.size ?: 0
    textEditor.emptyText.text =
      if (selected + excluded == 0) onEmptyText
      else KubernetesBundle.message("TextFilterField.patterns.selected", selected, excluded)
  }
}
