package com.intellij.flyway.ui

import com.intellij.flyway.action.FlywayChangeModel
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.liquibase.common.gui.AbstractChangePanel
import com.intellij.openapi.application.EDT
import java.awt.BorderLayout
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The details of one change of a Flyway migration preview: the SQL generated for it. */
class FlywayChangePanel(
  private val previewDialog: FlywayDiffPreviewDialog,
  changeNode: DefaultMutableTreeNode,
  private val changeModel: FlywayChangeModel,
  @Suppress("UNUSED_PARAMETER") dbProperties: DbProperties,
) : AbstractChangePanel(previewDialog, changeNode) {

  override suspend fun init() {
    // Adding the editor component is Swing work, so it is done on the EDT wherever init is called
    // from.
    withContext(Dispatchers.EDT) {
      add(previewDialog.getTextEditor(changeModel.sql).component, BorderLayout.CENTER)
    }
  }
}
