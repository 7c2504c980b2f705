// Stand-in for the host platform's filter action helpers: the usual choices of a filter field.
@file:JvmName("FilterActionsKt")

package com.intellij.ui.filterField

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator

/** "All", "Select…", a separator, then one action per item. */
fun createFilterActions(field: FilterField, attribute: String, title: String, items: List<FilterItem>, selected: Collection<String>,
                        applier: FilterApplier): Collection<AnAction> {
  val group = mutableListOf<AnAction>(FilterAllAction(attribute, applier),
                                      FilterMultiSelectAction(attribute, title, field, items, selected, applier),
                                      Separator.getInstance())
  fillFilterItems(items, attribute, selected, group, applier)
  return group
}

/** Adds one action per item that filters by the item's value. */
fun fillFilterItems(items: List<FilterItem>, attribute: String, selected: Collection<String>, group: MutableList<AnAction>, applier: FilterApplier) {
  items.forEach { group.add(FilterValueAction(attribute, it.text, it.value, applier)) }
}
