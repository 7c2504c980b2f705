/*
 * Draws each Kubernetes context combo entry in the list. An empty selection shows a "not
 * configured" message. The add action gets the add icon, and contexts get the Kubernetes icon.
 * Text for non-null entries comes from stringPresentation.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.clouds.kubernetes.db.KubernetesContextComboBoxModelItem.AddAction
import com.intellij.icons.AllIcons
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.ui.SimpleListCellRenderer
import javax.swing.JList

internal class KubernetesContextComboBoxRenderer : SimpleListCellRenderer<KubernetesContextComboBoxModelItem>() {
  override fun customize(
    list: JList<out KubernetesContextComboBoxModelItem>,
    value: KubernetesContextComboBoxModelItem?,
    index: Int,
    selected: Boolean,
    hasFocus: Boolean,
  ) {
    when (value) {
      // This branch sets only the text and leaves the icon as it is.
      null -> text = KubernetesBundle.message("KubernetesConfigurable.context.not.configured")
      else -> {
        icon = if (value is AddAction) AllIcons.General.Add else KubernetesIcons.Kubernetes_Y
        text = value.stringPresentation
      }
    }
  }
}
