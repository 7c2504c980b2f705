/*
 * Adds a settings panel to a UI DSL row as a cell that fills the row's width, with apply, reset
 * and the modified check all handed to the panel itself.
 */
@file:JvmName("KubernetesViewConfigurableKt")

package com.intellij.kubernetes.view.ui.settings

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row

internal fun Row.toCell(panel: KubernetesSettingsPanel): Cell<KubernetesSettingsPanel> {
  return cell(panel)
    .align(AlignX.FILL)
    .onApply(panel::apply)
    .onReset(panel::reset)
    .onIsModified(panel::isModified)
}
