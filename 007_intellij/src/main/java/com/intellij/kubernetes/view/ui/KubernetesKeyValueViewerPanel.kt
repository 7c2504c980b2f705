package com.intellij.kubernetes.view.ui

import com.intellij.openapi.project.Project
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextArea
import io.kubernetes.client.common.KubernetesObject
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * Shows one key of a resource's data ([resource]) and its value, read only.
 */
class KubernetesKeyValueViewerPanel<T : KubernetesObject>(
  val project: Project,
  val key: String,
  value: String?,
  val resource: T,
) : JPanel(BorderLayout()) {

  init {
    add(JBLabel(key), BorderLayout.NORTH)
    // A null value shows as an empty text area.
    add(JBScrollPane(JBTextArea(value.orEmpty()).apply { isEditable = false }), BorderLayout.CENTER)
  }
}
