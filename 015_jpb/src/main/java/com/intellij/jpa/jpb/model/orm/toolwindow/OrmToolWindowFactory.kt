package com.intellij.jpa.jpb.model.orm.toolwindow

import com.intellij.jpa.jpb.model.orm.toolwindow.structure.OrmStructurePanel
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory

/** The "ORM" tool window: one tab with the ORM structure of the project, which OrmUtil finds as its first content. */
class OrmToolWindowFactory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        val panel = OrmStructurePanel(project)
        val contentManager = toolWindow.contentManager
        val content = contentManager.factory.createContent(panel, null, false)
        // Not closeable, so the structure tab stays the first content of the tool window.
        content.isCloseable = false
        contentManager.addContent(content)
        // The title actions come from the panel, so they act on this tab.
        toolWindow.setTitleActions(panel.getTitleActions())
    }
}
