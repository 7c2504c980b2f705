/*
 * Sorts context combo entries by context name and places the add-contexts action after all of
 * them.
 */
package com.intellij.clouds.kubernetes.db

import com.intellij.clouds.kubernetes.db.KubernetesContextComboBoxModelItem.AddAction
import com.intellij.clouds.kubernetes.db.KubernetesContextComboBoxModelItem.ContextItem
import java.util.Comparator

internal object KubernetesContextComboBoxModelItemComparator : Comparator<KubernetesContextComboBoxModelItem> {
  override fun compare(
    o1: KubernetesContextComboBoxModelItem,
    o2: KubernetesContextComboBoxModelItem,
  ): Int {
    // Names compare case-sensitively, so "Prod" sorts before "dev". Sorting [Add, prod, dev] gives
    // [dev, prod, Add] because AddAction on either side pushes it later.
    return if (o1 is ContextItem && o2 is ContextItem)
      o1.context.name.compareTo(o2.context.name)
    else if (o1 is AddAction) 1
    else if (o2 is AddAction) -1
    else 0
  }
}
