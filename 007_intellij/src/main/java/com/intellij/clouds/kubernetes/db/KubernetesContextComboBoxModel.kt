/*
 * Keeps a sorted combo box model of Kubernetes contexts plus an add entry, which is the sole item
 * until setContexts replaces the whole contents.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.kubernetes.api.Context
import com.intellij.ui.SortedComboBoxModel

open class KubernetesContextComboBoxModel :
  SortedComboBoxModel<KubernetesContextComboBoxModelItem>(listOf(KubernetesContextComboBoxModelItem.AddAction),
                                                          KubernetesContextComboBoxModelItemComparator) {

  fun setContexts(context: Iterable<Context>) {
    val list: MutableList<KubernetesContextComboBoxModelItem> = mutableListOf()
    for (item in context) {
      list.add(KubernetesContextComboBoxModelItem.ContextItem(item))
    }
    // Re-added on every call so setAll keeps the add entry; the comparator, not this order,
    // decides where it shows.
    list.add(KubernetesContextComboBoxModelItem.AddAction)
    setAll(list)
  }
}
