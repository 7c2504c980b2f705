package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ui.popup.JBPopupFactory
import io.kubernetes.client.openapi.models.V1Namespace

/**
 * The popup of the namespaces of a context: all namespaces first, then one toggle a namespace, sorted by name.
 */
internal class NamespacesGroup : DefaultActionGroup() {

  private var namespaces: List<String> = emptyList()

  init {
    isPopup = true
  }

  override fun update(e: AnActionEvent) {
    e.presentation.setText(KubernetesBundle.message("action.Kubernetes.Namespaces.text"))
  }

  /**
   * Shows [knownNamespaces]; when they were not read from the cluster ([fromCluster] false) the namespace
   * actions already shown stay as well, so a failed read loses none.
   */
  @Synchronized
  fun updateChildren(knownNamespaces: List<V1Namespace>, fromCluster: Boolean) {
    val names = knownNamespaces.mapNotNull { it.metadata?.name }
    // A list from the cluster replaces the old one. Otherwise old names are kept, duplicates
    // dropped and all sorted: old [a, c] and known [b] give [a, b, c].
    val newNamespaces = (if (fromCluster) names else names + namespaces).distinct().sorted()
    // The first call always builds the children, since the group starts empty.
    if (newNamespaces == namespaces && getChildrenCount() > 0) return
    namespaces = newNamespaces
    removeAll()
    // When the all-namespaces action is not registered it is left out, but the separator is still
    // added.
    ActionManager.getInstance().getAction("Kubernetes.AllNamespaces")?.let { add(it) }
    addSeparator()
    addAll(newNamespaces.map { KubernetesNamespaceAction(it) })
  }

  override fun actionPerformed(e: AnActionEvent) {
    val popup = JBPopupFactory.getInstance()
      .createActionGroupPopup(null, this, e.dataContext, JBPopupFactory.ActionSelectionAid.SPEEDSEARCH, false)
    show(popup, e)
  }
}
