/*
 * Shows a modal list of database tables and views so the user can pick one. The table model is
 * filled when the center panel is built, which happens through init() in the constructor. Speed
 * search and single selection are enabled, and a double-click on a selected row closes the dialog
 * with exit code 0. After the dialog closes, callers read selectedTable, which is null when no row
 * is selected.
 */
package com.intellij.re.ui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.openapi.project.Project
import com.intellij.re.msg.ReBundle
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TableSpeedSearch
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.ListTableModel

import java.awt.Dimension
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.table.TableCellRenderer

import liquibase.structure.core.Relation
import liquibase.structure.core.View

class ChooseTableDialog(project: Project, private val tables: Collection<Relation>) : HDialogWrapper(project) {
    val model: ListTableModel<Relation> = ListTableModel<Relation>(TableNameColumnInfo())
    /**
     * The table is created on first access, whether from createCenterPanel or from the focus
     * request. Row height is scaled for the screen's resolution.
     */
    private val table: TableView<Relation> by lazy { TableView(model).apply { rowHeight = JBUI.scale(32) } }

    init {
        title = JpaModelBundle.message("choose.table.or.view")
        init()
    }

    val selectedTable: Relation?
        get() = table.selectedRow.takeIf { it >= 0 }?.let(model::getItem)

    override fun getPreferredFocusedComponent(): JComponent = table

    override fun createCenterPanel(): JComponent {
        model.addRows(tables)
        TableSpeedSearch.installOn(table)
        table.selectionMode = ListSelectionModel.SINGLE_SELECTION
        table.addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(mouseEvent: MouseEvent?) {
                if (mouseEvent != null) {
                    val clickedTable = mouseEvent.source as JTable
                    // A double-click on empty space with no selection does not close the dialog.
                    if (mouseEvent.clickCount == 2 && clickedTable.selectedRow != -1) {
                        close(0)
                    }
                }
            }
        })
        return ScrollPaneFactory.createScrollPane(table).apply {
            preferredSize = Dimension(400, 600)
        }
    }

    class TableNameColumnInfo : ColumnInfo<Relation, String>(ReBundle.message("column.name.name")) {
        /**
         * One renderer instance is shared by every cell in the column.
         */
        private val cellRenderer: TableCellRenderer by lazy { TableNameCellRender() }

        override fun valueOf(item: Relation?): String? = item?.name

        override fun getRenderer(item: Relation?): TableCellRenderer = cellRenderer
    }

    class TableNameCellRender : ColoredTableCellRenderer() {
        override fun customizeCellRenderer(
            table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int
        ) {
            append(value.toString())
            ((table.model as? ListTableModel<*>)?.getItem(row) as? Relation)?.let {
                icon = if (it is View) AllIcons.Nodes.DataSchema else AllIcons.Nodes.DataTables
            }
        }
    }
}
