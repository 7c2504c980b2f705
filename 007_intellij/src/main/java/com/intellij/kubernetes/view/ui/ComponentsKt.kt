/*
 * Builds a combo box of Kubernetes objects. Each item shows its name, its kind as a tooltip, and
 * the icon of its known entity kind. The box can be speed-searched by name. Every selection's name
 * is saved under a property key, and an item with the saved name is selected again the next time a
 * box uses that key.
 */
@file:JvmName("ComponentsKt")

package com.intellij.kubernetes.view.ui

import com.intellij.ide.util.PropertiesComponent
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.ui.SimpleListCellRenderer
import io.kubernetes.client.common.KubernetesObject
import javax.swing.JList

fun kubernetesObjectCombox(
  availableServices: List<KubernetesObject>,
  prevSelectedQualifier: String = "com.intellij.kubernetes.view.ui.previous",
): ComboBox<KubernetesObject> {
  val box = ComboBox<KubernetesObject>()
  box.setRenderer(object : SimpleListCellRenderer<KubernetesObject>() {
    override fun customize(list: JList<out KubernetesObject>, value: KubernetesObject?, index: Int, selected: Boolean, hasFocus: Boolean) {
      text = value?.metadata?.name
      toolTipText = value?.kind
      value?.kind?.let { KubernetesEntity.findByKind(it) }?.let { icon = it.icon }
    }
  })
  // Speed search matches on metadata.name only, not on kind.
  ComboboxSpeedSearch.installSpeedSearch(box) { it.metadata.name }
  availableServices.forEach(box::addItem)
  // The listener is added after the items, so any automatic selection made while filling the box
  // cannot overwrite the saved name.
  box.addItemListener {
    val entity = box.selectedItem
    val name = (entity as? KubernetesObject)?.metadata?.name
    if (name != null) {
      PropertiesComponent.getInstance().setValue(prevSelectedQualifier, name)
    }
  }
  val prevSelected = PropertiesComponent.getInstance().getValue(prevSelectedQualifier)
  if (prevSelected != null) {
    // Matching is by name alone, so the first object with that name wins. If no item matches, the
    // box keeps its default selection.
    availableServices.find { it.metadata?.name == prevSelected }?.let { box.setSelectedItem(it) }
  }
  return box
}
