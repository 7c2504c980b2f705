package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.ui.CheckboxTreeListener
import com.intellij.ui.CheckedTreeNode

/**
 * Keeps a disabled node unchecked whenever its state changes
 */
class LogSourceChooserTreeDialogClosure3 : CheckboxTreeListener {
    /**
     * Runs on every state change, so a disabled node can never stay checked.
     */
    override fun nodeStateChanged(node: CheckedTreeNode) {
        // Enabled nodes keep their current state.
        node.isChecked = node.isEnabled && node.isChecked
    }
}
