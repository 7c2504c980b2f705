package com.intellij.liquibase.common.gui.settings.db

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.liquibase.common.config.DatabaseInfo
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

/** The type mappings page: per DBMS, the SQL types that Java types map to in generated changelogs. */
class TypeMappingsConfigurable(private val project: Project) : Configurable {
  private val dbTypeField = ComboBox(DbType.uniqueMainTypes.toTypedArray())
  private val model = ListTableModel<MappingType>(
    column(LiquibaseResourceBundle.message("column.name.attribute.type")) { it.javaClass },
    column(LiquibaseResourceBundle.message("column.name.target.type")) { it.sqlType },
    column(LiquibaseResourceBundle.message("column.name.type.parameter")) { it.sqlTypeParameter?.name },
  )
  /**
   * These are working copies of the stored DBMS entries; the project state changes only on apply.
   */
  private var edited: MutableList<DatabaseInfo> = mutableListOf()
  private var modified = false

  override fun getDisplayName(): String = LiquibaseResourceBundle.message("typeMappings.configurable.title")

  override fun createComponent(): JComponent {
    val table = TableView(model)
    // Switching the DBMS shows that DBMS's mappings.
    dbTypeField.addActionListener { showMappings() }
    val decorated = ToolbarDecorator.createDecorator(table)
      .setAddAction {
        val info = currentInfo()
        val mapping = MappingType()
        // The new mapping joins the list only if the editor is closed with OK.
        if (MappingTypeEditor(project, info, mapping).showAndGet()) {
          info.mappingTypes.add(mapping)
          modified = true
          showMappings()
        }
      }
      .setRemoveAction {
        table.selectedObject?.let { currentInfo().mappingTypes.remove(it); modified = true; showMappings() }
      }
      .createPanel()
    // reset fills the copies and the table before the component is shown.
    reset()
    return BorderLayoutPanel().apply {
      addToTop(dbTypeField)
      addToCenter(decorated)
    }
  }

  private fun currentInfo(): DatabaseInfo {
    val id = (dbTypeField.selectedItem as DbType).id
    // A DBMS without an entry gets a new empty one, even when it is only viewed, so apply also
    // stores it.
    return edited.firstOrNull { it.dbmsId == id } ?: DatabaseInfo().apply { dbmsId = id }.also { edited.add(it) }
  }

  private fun showMappings() {
    // The table gets a snapshot of the list, so it is refreshed after every add and remove.
    model.items = currentInfo().mappingTypes.toList()
  }

  override fun isModified(): Boolean = modified

  override fun apply() {
    // The copies are copied again, so further edits don't reach the state until the next apply.
    DatabaseMigrationConfig.getInstance(project).state.databaseInfos = edited.map { copy(it) }.toMutableList()
    modified = false
  }

  override fun reset() {
    edited = DatabaseMigrationConfig.getInstance(project).state.databaseInfos.map { copy(it) }.toMutableList()
    modified = false
    showMappings()
  }

  /**
   * Only dbmsId, isEnabled and each mapping's three fields are carried over.
   */
  private fun copy(info: DatabaseInfo) = DatabaseInfo().also { copy ->
    copy.dbmsId = info.dbmsId
    copy.isEnabled = info.isEnabled
    copy.mappingTypes = info.mappingTypes.map { type ->
      MappingType().apply { javaClass = type.javaClass; sqlType = type.sqlType; sqlTypeParameter = type.sqlTypeParameter }
    }.toMutableList()
  }

  private fun column(name: String, value: (MappingType) -> String?) = object : ColumnInfo<MappingType, String>(name) {
    override fun valueOf(item: MappingType?): String? = item?.let(value)
  }
}
