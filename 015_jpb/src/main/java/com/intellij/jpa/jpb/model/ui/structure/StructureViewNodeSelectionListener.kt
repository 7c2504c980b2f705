package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.openapi.extensions.ExtensionPointName

/** Told after a node of a structure pane was selected. */
interface StructureViewNodeSelectionListener {
    /**
     * Runs on every selection change; read the selection from pane.selectedProjectNode.
     */
    fun afterNodeSelected(pane: HProjectViewPane)

    companion object {
        val EP_NAME: ExtensionPointName<StructureViewNodeSelectionListener> =
            ExtensionPointName("com.intellij.jpa.structureViewNodeSelectionListener")
    }
}
