/*
 * Puts a refresh button to the right of a DataSourceField. The button asks the
 * UltimateDatabaseFactory service to refresh the selected RDBMS store, then runs an optional
 * callback. The companion extension wraps the field only when JpaUtils.useDasDatabaseModel() is
 * true. In that case it also hooks the field's add action to run a later refresh that reloads the
 * field's items. Refresh errors are shown in an error dialog.
 */
package com.intellij.liquibase.common.gui

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.UltimateDatabaseFactory
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionButton
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

/**
 * The constructor is private, so instances come only from wrapToRefreshableIfNeeded.
 */
class RefreshableDataSourceField private constructor(private val dataSourceField: DataSourceField, private val afterRefresh: Runnable? = null) :
  BorderLayoutPanel() {

    init {
        val presentation = Presentation().apply {
            icon = AllIcons.Actions.Refresh
            text = JpaModelBundle.message("refresh.idea.data.source")
        }

        val refreshIdeaDatasourceBtn = ActionButton(object : AnAction() {
            override fun actionPerformed(e: AnActionEvent) {
                // The button never reloads items; only the add-action path passes true.
                refresh(false)
            }
        }, presentation, "unknown", ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE)

        addToCenter(dataSourceField)
        addToRight(refreshIdeaDatasourceBtn)
    }

    private fun refresh(initItems: Boolean) {
        val project: Project = dataSourceField.project
        // Nothing happens if the selection is not an AbstractRdbmsStore or no database service is
        // available.
        val dataSource = dataSourceField.selectedDataSource as? AbstractRdbmsStore ?: return
        val ultimateDatabase = UltimateDatabaseFactory.getInstance(project) ?: return
        ultimateDatabase.refreshDataSource(dataSource) {
            // The callback gets a non-null error on failure and null on success.
            if (it != null) {
                Messages.showErrorDialog(
                  project, it.message, JpaModelBundle.message("idea.data.source.refresh.exception")
                )
            } else {
                if (initItems) {
                    dataSourceField.initItems(dataSource as DataStore)
                }
                if (afterRefresh != null) {
                    afterRefresh.run()
                }
            }
        }
    }

    companion object {
        fun DataSourceField.wrapToRefreshableIfNeeded(afterRefresh: Runnable? = null): JComponent {
            return when {
                JpaUtils.useDasDatabaseModel() -> {
                    // The wrapper panel, not the bare field, must be added to the layout.
                    RefreshableDataSourceField(this, afterRefresh).also { panel ->
                        setAddActionPerformed {
                            // invokeLater defers the refresh until after the current event has
                            // been handled.
                            ApplicationManager.getApplication().invokeLater { panel.refresh(true) }
                        }
                    }
                }
                else -> this
            }
        }
    }
}
