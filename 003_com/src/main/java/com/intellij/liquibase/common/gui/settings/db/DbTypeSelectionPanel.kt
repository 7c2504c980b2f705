package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.config.DatabaseInfo
import com.intellij.liquibase.common.config.DatabaseMigrationState
import com.intellij.ui.components.JBCheckBox
import java.awt.FlowLayout
import java.awt.event.ActionListener
import javax.swing.JPanel

/** Tick boxes of the DBMSs that generated changelogs are made for, one per main database type. */
class DbTypeSelectionPanel : JPanel(FlowLayout(FlowLayout.LEFT)) {
  /**
   * There is one box per main type id, kept in the order of uniqueMainTypes.
   */
  private val checkBoxes: Map<String, JBCheckBox> = DbType.uniqueMainTypes.associate { it.id to JBCheckBox(it.caption) }

  init {
    checkBoxes.values.forEach { add(it) }
  }

  fun setSelectedDbIds(ids: List<String?>) {
    // Ids that have no box, and null entries, match nothing.
    checkBoxes.forEach { (id, box) -> box.isSelected = id in ids }
  }

  fun getSelectedDbIds(): List<String> = checkBoxes.filterValues { it.isSelected }.keys.toList()

  fun addActionListener(listener: ActionListener) {
    checkBoxes.values.forEach { it.addActionListener(listener) }
  }

  /** Enables the ticked DBMSs in the state, adding an entry for those it lacks, and disables the others. */
  fun commit(state: DatabaseMigrationState) {
    checkBoxes.forEach { (id, box) ->
      val info = state.databaseInfos.firstOrNull { it.dbmsId == id }
      when {
        // An existing entry is only toggled, so its type mappings stay.
        info != null -> info.isEnabled = box.isSelected
        // An entry is added only for a ticked box; no entry is ever removed.
        box.isSelected -> state.databaseInfos.add(DatabaseInfo().apply { dbmsId = id })
      }
    }
  }
}
