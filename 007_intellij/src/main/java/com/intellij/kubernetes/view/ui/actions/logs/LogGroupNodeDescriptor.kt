/*
 * Holds a fixed label, child nodes and logs manager for a grouping node in the log sources tree,
 * and draws the label in bold.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.SimpleTextAttributes

abstract class LogGroupNodeDescriptor(
    override val text: String,
    override val children: List<LogNodeDescriptor>,
    override val logManager: KubernetesContextLogsManager
) : LogNodeDescriptor {

    override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
        // Subclasses call this first and then set their own icon.
        textRenderer.append(text, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
    }

}
