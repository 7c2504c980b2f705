/*
 * A modal dialog that lists the given change nodes in a checkable table, with the OK button
 * labelled as removal. createCenterPanel wraps each node in a ChangeNodeInfo row. After the dialog
 * closes, getUnnecessaryChangeNodes returns the nodes whose rows were ticked, in their original
 * list order.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.VerticalLayoutPanel
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.tree.DefaultMutableTreeNode

class ChooseUnnecessaryChangesDialog(project: Project, val changeNodes: List<DefaultMutableTreeNode>) :
    HDialogWrapper(project) {

    /**
     * This is declared before the init block so it already exists when init() builds the UI
     * through createCenterPanel.
     */
    private val chooseChangeNodeTable = ChooseChangeNodeTable()

    /**
     * The OK label and the title are set before init() so the dialog is built with them.
     */
    init {
        okAction.putValue(Action.NAME, LiquibaseResourceBundle.message("remove.selected"))
        title = LiquibaseResourceBundle.message("unnecessary.changes.detected")
        init()
    }

    /**
     * Rows are read back from the table model, so this reflects the user's ticks. An empty input
     * list or no ticked rows gives an empty result.
     */
    fun getUnnecessaryChangeNodes(): List<DefaultMutableTreeNode> {
        return chooseChangeNodeTable.getListTableModel().items
            .filter { info: ChangeNodeInfo -> info.isSelected() }
            .map { info: ChangeNodeInfo -> info.changeNode }
    }

    override fun createCenterPanel(): JComponent {
        val model = chooseChangeNodeTable.getListTableModel()
        // Each node becomes one row, and the model's items replace any rows already there.
        model.items = changeNodes.map { changeNode: DefaultMutableTreeNode -> ChangeNodeInfo(changeNode) }

        val panel = VerticalLayoutPanel()
        panel.add(JLabel(LiquibaseResourceBundle.message("unnecessary.changes.detected.description")))
        panel.add(chooseChangeNodeTable)

        return panel
    }
}
