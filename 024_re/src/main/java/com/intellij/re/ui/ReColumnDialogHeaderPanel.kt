package com.intellij.re.ui

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.FormBuilder
import liquibase.structure.core.Relation

/**
 * The top of the attributes-from-DB dialog: the DB connection, the table (a combo box, and a button that opens the table
 * chooser) and whether default values are migrated. Choosing a table tells the table action listener.
 */
class ReColumnDialogHeaderPanel(
    project: Project,
    ormFramework: OrmFramework,
    private var tableNameToSelect: String?,
    isInitDbConnectionListener: Boolean,
) : DbTablesLoaderPanel(project, ormFramework, isInitDbConnectionListener) {

    val tablesField = ComboBox<Relation>().apply {
        renderer = SimpleListCellRenderer.create("") { it.name }
    }
    val migrateDefaultValuesField = JBCheckBox(JpaModelBundle.message("migrate.default.values"), projectConfig.isMigrateDefaultValues)

    val selectedTable: Relation?
        get() = tablesField.selectedItem as? Relation

    init {
        // Fires on every selection change, including those made by the chooser and by
        // selectTableByName; the listener gets null when nothing is selected.
        tablesField.addActionListener { tableActionListener?.actionPerformed(selectedTable) }
        val tableChooser = ComponentWithBrowseButton(tablesField) {
            val dialog = ChooseTableDialog(project, dbSnapshotModel.relations)
            // Cancelling the chooser leaves the selection as it was.
            if (dialog.showAndGet()) dialog.selectedTable?.let { tablesField.selectedItem = it }
        }
        addToCenter(FormBuilder.createFormBuilder()
            .addLabeledComponent(JpaModelBundle.messageWithColon("db.connection"), createDbConnectionComponent())
            .addComponent(snapshotPanel)
            .addLabeledComponent(JpaModelBundle.messageWithColon("table"), tableChooser)
            .addComponent(migrateDefaultValuesField)
            .panel)
    }

    override fun afterLoadedTables(relations: List<Relation>) {
        // A reload selects nothing, then applies any table name still waiting to be selected.
        tablesField.model = CollectionComboBoxModel(relations, null)
        tableNameToSelect?.let { selectTableByName(it) }
    }

    /** Selects the table with this name; before the tables are loaded, it is selected once they are. */
    fun selectTableByName(tableName: String) {
        // Kept first, so a name asked for before the tables load is selected by afterLoadedTables.
        tableNameToSelect = tableName
        // Names match as DB identifiers; a name not found stays pending for the next load.
        val table = (0 until tablesField.itemCount).map { tablesField.getItemAt(it) }
            .firstOrNull { DbIdentifierHelper.compareIdentifier(it.name, tableName) } ?: return
        // Cleared only once found, so later reloads do not select it again.
        tableNameToSelect = null
        tablesField.selectedItem = table
    }

    override fun validateAll(): List<ValidationInfo> =
        super.validateAll() + listOfNotNull(
            if (selectedTable == null) ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("table")), tablesField) else null
        )

    override fun saveSettings() {
        super.saveSettings()
        // The checkbox reaches the project settings only here.
        projectConfig.isMigrateDefaultValues = migrateDefaultValuesField.isSelected
    }
}
