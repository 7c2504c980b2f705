/*
 * Shows a dialog where the user picks an entity table and a database type for DDL generation. The
 * table list comes from every entity in the project scope that has a non-blank table name. Each
 * table is paired with the DB type of the first of its persistence units that has a data source
 * with a known type. Picking a table moves the DB type field to that table's type. Validation
 * requires both fields, and commit stores the chosen type's id in the project config. Callers read
 * the result through getSelectedTable and getDbType once the dialog has been accepted.
 */
package com.intellij.flyway.action.generation.ed

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.jpa.jpb.model.config.JpaBuddyIdeaProjectConfig
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.KotlinAsJavaSmartPointerFactory
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.ui.selectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.SqlActionUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.ui.ComboboxSpeedSearch
import com.intellij.util.ui.FormBuilder
import javax.swing.JComboBox
import javax.swing.JComponent

class ChooseDdlTableDialog(val project: Project, private val tableName: String?) : HDialogWrapper(project) {
  private val entitySearch: EntitySearch = EntitySearch.getInstance(project)
  private val tableField = ComboBox<TableWithDbType>()
  private val dbTypeField = DbTypeField()
  private val namingStrategy = PhysicalNamingStrategy.getInstance(project)

  init {
    title = FlywayResourceBundle.message("choose.table")

    init()
  }

  override fun createCenterPanel(): JComponent? {
    // Typing is handled by the speed search, not by the default key selection
    tableField.keySelectionManager = JComboBox.KeySelectionManager { _, _ -> -1 }
    ComboboxSpeedSearch.installOn(tableField)

    // Items are added and the initial DB type is chosen before the action listener is attached, so
    // filling the list cannot overwrite the DB type. The table preselection further down does fire
    // the listener, so a matched table's type replaces the initial one.
    getAllTables().forEach { tableField.addItem(it) }

    selectDbType()

    tableField.addActionListener {
      val tableWithDbType = tableField.selectedItemTyped
      val dbType = tableWithDbType?.dbType
      // A table whose DB type is unknown leaves the DB type field unchanged.
      if (dbType != null) {
        dbTypeField.selectedItem = dbType
      }
    }

    // A null or blank name leaves nothing selected, so doValidate makes the user pick a table.
    if (tableName == null || tableName.isBlank()) {
      tableField.selectedItem = null
    } else {
      // Linear scan: the first item that the naming strategy's compareTable treats as equal to the
      // given name is selected. If nothing matches, the combo box keeps whatever it selected while
      // items were added.
      for (i in 0 until tableField.itemCount) {
        val comboBoxItem = tableField.getItemAt(i)
        val table = comboBoxItem?.table
        if (namingStrategy.compareTable(table, this.tableName)) {
          tableField.selectedIndex = i
          break
        }
      }
    }

    return FormBuilder.createFormBuilder()
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("table.name"),
        tableField)
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("db.type"),
        dbTypeField)
      .panel
  }

  /**
   * Uses the project's initial DB type if one exists; otherwise selects the first entry of the
   * type list.
   */
  private fun selectDbType() {
    val initDbType = SqlActionUtils.getInitDbType(project)
    if (initDbType != null) {
      dbTypeField.selectedItemTyped = initDbType
    } else {
      dbTypeField.selectedIndex = 0
    }
  }

  override fun getPreferredFocusedComponent(): JComponent {
    return tableField
  }

  override fun doValidate(): ValidationInfo? {
    if (tableField.selectedItem == null) {
      return ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("table.name")))
    }

    if (dbTypeField.selectedItem == null) {
      return ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("db.type")))
    }

    return super.doValidate()
  }

  /**
   * The non-null assertion relies on validation having passed; calling this with no selection
   * throws a NullPointerException. getDbType below has the same rule.
   */
  fun getSelectedTable(): TableWithDbType {
    return tableField.selectedItemTyped!!
  }

  fun getDbType(): DbType {
    return dbTypeField.selectedItemTyped!!
  }

  private fun getAllTables(): List<TableWithDbType> {
    // Maps persistence unit names to DB types. Units with no connection id are skipped, and so are
    // units whose data store or type cannot be found.
    val puName2DbType = mutableMapOf<String, DbType>()
    for (pu in PersistenceUnitLoader.getInstance(project).persistenceUnits) {
      val dbConnectionId = JpbDataSourceConfig.getInstance(project)
        .findDbConnectionIdByPersistenceUnitName(pu.name) ?: continue
      val dataStore = DataSourceLoader.getInstance(project).findDataStoreById(dbConnectionId)
      dataStore?.dbProperties?.type?.let { puName2DbType[pu.name] = it }
    }
    return entitySearch.getEntities(GlobalSearchScope.allScope(project))
      .mapNotNull {
        val entity = it
        val table = EntityUtil.getTable(entity)
        if (table != null && !table.isBlank()) {
          val persistenceUnitLoader = PersistenceUnitLoader.getInstance(project)
          // Takes the DB type of the entity's first persistence unit found in the map; the result
          // is null if none of its units has one.
          val dbType = persistenceUnitLoader.getPersistenceUnitsForEntity(entity)
            .firstNotNullOfOrNull { puName2DbType[it.name] }
          TableWithDbType(table, KotlinAsJavaSmartPointerFactory.createPointer(entity), dbType)
        } else null
      }
      .distinctBy { it.table }
      .sortedBy { it.table }
      .toList()
  }

  override fun commit() {
    // Stores the selected type's id, or null if nothing is selected.
    JpaBuddyIdeaProjectConfig.getInstance(project).ddlActionDbTypeId = dbTypeField.selectedItemTyped?.id
  }

  override fun getHelpId(): String {
    return JpaHelpConstants.PluginDoc.ShowDdlAction
  }
}
