/*
 * Tracks, as a UI predicate, whether the inspector dialog currently has a selected component.
 */
package com.jetbrains.thinclient.lux.actions

import com.intellij.ui.layout.ComponentPredicate

class LuxInspectorSelectedPredicate(private val dialog: LuxInspectorDialog) : ComponentPredicate() {
    override fun addListener(listener: (Boolean) -> Unit) {
        // Each selection change re-runs the null check and passes its result to the listener.
        dialog.selectedComponent.afterChange { listener(invoke()) }
    }

    override fun invoke(): Boolean {
        return dialog.selectedComponent.get() != null
    }
}
