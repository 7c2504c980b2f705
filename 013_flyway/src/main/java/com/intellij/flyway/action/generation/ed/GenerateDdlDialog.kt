/*
 * A modal dialog that collects what DDL generation from JPA entities needs: whether to initialise
 * a fresh database of a chosen type or upgrade an existing connection, the source persistence unit
 * and the entity scope. createCenterPanel attaches the listeners, restores earlier choices from
 * DiffGenerationConfig and builds a StudioForm whose rows the radio buttons show or hide. Choosing
 * a persistence unit updates the scope combo, the connection field and the database type. On OK
 * the choices are written back to the project configs, and callers then read the results through
 * getDbProperties, getDiffScope and getPersistenceUnitName.
 */
package com.intellij.flyway.action.generation.ed

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.HorizontalLayoutPanel
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.ui.component.StudioForm
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.gui.DiffScopeComboBox
import com.intellij.liquibase.common.gui.PersistenceUnitValidationDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.Condition
import com.intellij.ui.TitledSeparator
import com.intellij.ui.components.JBRadioButton

import java.awt.event.ActionEvent
import java.awt.event.ActionListener

import javax.swing.ButtonGroup
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent

open class GenerateDdlDialog(project: Project) : HDialogWrapper(project) {

    private val initDbBtn = JBRadioButton(JpaModelBundle.message("scratch.db.initialization"))
    private val upgradeDbBtn = JBRadioButton(JpaModelBundle.message("existing.db.upgrade"))

    protected val persistenceUnitField = PersistenceUnitField(project)
    /**
     * Built from whatever unit the field holds at construction, before persistenceUnitField.init()
     * runs in createCenterPanel; setSearchScope and SourceModelActionListener later refresh it
     * through updateByPU.
     */
    protected val diffScopeComboBox = DiffScopeComboBox(project, persistenceUnitField.field.getSelectedItemTyped<OrmUnit>())

    private val dbField = DataSourceField(project)

    private val initDbTypeField = DbTypeField()

    private val defaultDbConnectionCheckBox = JCheckBox().apply {
        this.text = LiquibaseResourceBundle.message("default.connection.persistence.unit")
    }

    private val diffGenerationConfig = DiffGenerationConfig.getInstance(project)
    private val persistenceUnitConfig = PersistenceUnitConfig.getInstance(project)
    private val dataSourceConfig = JpbDataSourceConfig.getInstance(project)

    private val dbTypeChangeListener = DbTypeChangeListener()

    private val form = StudioForm()

    /**
     * Zero means the dialog is at full height; otherwise it holds the pixels removed, so growing
     * restores exactly that amount and resets it to zero.
     */
    private var shrunkHeight = 0

    init {
        title = JpaModelBundle.message("generate.ddl.by.entities")
        init()
    }

    /**
     * doClick fires the radio buttons' action listeners, so DbTypeChangeListener updates row
     * visibility and dialog size as if the user had clicked.
     */
    private fun applySettingsValues() {
        if (diffGenerationConfig.isInitGenerateDdl) {
            initDbBtn.doClick()
        } else {
            upgradeDbBtn.doClick()
        }
        dbField.selectByDataSourceId(diffGenerationConfig.targetDbValue)
        diffGenerationConfig.snapshotDbType?.let {
            initDbTypeField.selectedItem = it
        }
        persistenceUnitField.selectByPersistenceName(diffGenerationConfig.sourceModelValue)
    }

    /**
     * Only the value for the chosen mode is written, so the other mode's last value stays stored
     * and is restored next time.
     */
    private fun saveSettings() {
        val isInitDb = initDbBtn.isSelected
        diffGenerationConfig.isInitGenerateDdl = isInitDb

        diffGenerationConfig.sourceModelValue = getPersistenceUnitName()

        if (isInitDb) {
            diffGenerationConfig.snapshotDbType = initDbTypeField.getSelectedItemTyped()
        } else {
            diffGenerationConfig.targetDbValue = targetDbValue?.id
        }

        // The checkbox is visible only in upgrade mode; the target id may be null if no connection
        // is selected.
        if (defaultDbConnectionCheckBox.isVisible && defaultDbConnectionCheckBox.isSelected) {
            getPersistenceUnitName()?.let {
                dataSourceConfig.saveDefaultDbConnection(it, targetDbValue?.id)
            }
        }

        saveDefaultSearchScope()
    }

    /**
     * A null selection or an item that is not an AbstractRdbmsStore yields null.
     */
    private val targetDbValue: AbstractRdbmsStore?
        get() {
            return dbField.field.getSelectedItemTyped<Any>() as? AbstractRdbmsStore
        }

    fun setDataSourceId(id: String) {
        dbField.selectByDataSourceId(id)
    }

    /**
     * The combo is refreshed for the current unit first, so the requested scope and entities apply
     * to that unit's list.
     */
    fun setSearchScope(diffScope: DiffScope, selectedEntities: List<EntityPsi>) {
        diffScopeComboBox.updateByPU(persistenceUnitField.field.selectedItem as? OrmUnit)
        diffScopeComboBox.setSearchScope(diffScope, selectedEntities)
    }

    /**
     * Nothing is stored when the combo is hidden, no unit is selected or the config has no entry
     * of that name.
     */
    private fun saveDefaultSearchScope() {
        if (!diffScopeComboBox.isVisible()) {
            return
        }
        val ormUnit = persistenceUnitField.field.getSelectedItemTyped<OrmUnit>() ?: return
        val pu = persistenceUnitConfig.findByName(ormUnit.name)

        val diffScope = (diffScopeComboBox.getChildComponent() as JComboBox<*>).getSelectedItemTyped<DiffScope>()

        // AllPlaces is stored as null, so picking it clears the unit's default scope.
        val defaultSearchScopeId = diffScope?.takeIf { it != DiffScope.AllPlaces }?.id

        pu?.defaultSearchScope = defaultSearchScopeId
    }

    /**
     * DialogWrapper uses this key to remember the dialog's size and position between openings.
     */
    override fun getDimensionServiceKey(): String =
        "com.intellij.jpa.jpb.model.action.generation.ed.GenerateDdlDialog"


    /**
     * Only upgrade mode needs a connection; init mode relies on the database type field.
     */
    override fun doValidate(): ValidationInfo? {
        if (upgradeDbBtn.isSelected && dbField.selectedDataSource == null) {
            return ValidationInfo(
                JpaModelBundle.message("field.required", JpaModelBundle.message("db.connection")),
                dbField.childComponent
            )
        }
        return super.doValidate()
    }

    /**
     * The early return covers a disabled OK action. If no persistence unit exists, a validation
     * dialog is shown: cancelling it keeps this dialog open, and accepting reloads the unit list
     * before the settings are saved.
     */
    override fun doOKAction() {
        if (!okAction.isEnabled)
            return

        if (persistenceUnitField.isSelectedPersistenceUnitEmpty) {
            if (!PersistenceUnitValidationDialog(persistenceUnitField).showAndGet()) {
                return
            }
            persistenceUnitField.updatePersistenceUnitItems()
        }

        // Settings are saved before closing, so code that reads the configs after the dialog
        // returns sees the new choices.
        saveSettings()

        close(DialogWrapper.OK_EXIT_CODE)
    }

    fun getPersistenceUnitName(): String? {
        return persistenceUnitField.persistenceUnitName
    }

    /**
     * Upgrade mode returns the real connection's properties, and init mode wraps the chosen type
     * in MockDbProperties. The !! throws if nothing is selected; doValidate blocks OK only for a
     * missing connection.
     */
    fun getDbProperties(): DbProperties {
        if (upgradeDbBtn.isSelected) {
            return targetDbValue!!.dbProperties
        } else if (initDbBtn.isSelected) {
            return MockDbProperties(initDbTypeField.getSelectedItemTyped<DbType>()!!)
        } else {
            throw IllegalStateException("Source DB properties not found")
        }
    }

    /**
     * Throws if the scope combo has no selection.
     */
    fun getDiffScope(): DiffScope {
        return (diffScopeComboBox.getChildComponent() as JComboBox<*>).getSelectedItemTyped<DiffScope>()!!
    }

    fun setDbType(mainType: DbType) {
        initDbTypeField.selectedItem = mainType
    }

    /**
     * Items are loaded and listeners attached before applySettingsValues, so the restored
     * selections trigger the same updates as user input.
     */
    override fun createCenterPanel(): JComponent {
        dbField.initItems()

        persistenceUnitField.init()

        initDbBtn.addActionListener(dbTypeChangeListener)
        upgradeDbBtn.addActionListener(dbTypeChangeListener)

        dbField.field.addActionListener(TargetDbActionListener())
        persistenceUnitField.addActionListener(SourceModelActionListener())

        applySettingsValues()

        // The group makes the two buttons mutually exclusive.
        ButtonGroup().apply {
            add(initDbBtn)
            add(upgradeDbBtn)
        }

        val ddlTypeLabel = JpaModelBundle.messageWithColon("ddl.type")
        val panel = HorizontalLayoutPanel().apply {
            add(upgradeDbBtn)
            add(initDbBtn)
        }

        val panelForm = form
        panelForm.addLabeledComponent(ddlTypeLabel, panel)
        panelForm.addComponent(TitledSeparator(JpaModelBundle.message("entities")))
        panelForm.addLabeledComponent(
            JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit"),
            persistenceUnitField
        )
        panelForm.addLabeledComponent(
            JpaModelBundle.messageWithColon("source.scope"),
            diffScopeComboBox
        )

        panelForm.addComponent(TitledSeparator(JpaModelBundle.message("database")))
        panelForm.addLabeledComponent(
            JpaModelBundle.messageWithColon("db.connection"),
            dbField,
            DB_CONNECTION_ID
        )
        // The empty label lines the checkbox up under the connection field, and its own ID lets it
        // hide together with the connection row.
        panelForm.addLabeledComponent("", defaultDbConnectionCheckBox, DEFAULT_DB_CONNECTION_ID)

        panelForm.addLabeledComponent(
            LiquibaseResourceBundle.messageWithColon("db.type"),
            initDbTypeField,
            DB_TYPE_ID
        )

        // Restored a second time now that the rows with these IDs are in the form, so row
        // visibility matches the selected mode.
        applySettingsValues()
        return panelForm
    }

    /**
     * Init mode shows the database type row and hides both connection rows; upgrade mode does the
     * reverse. Resizing is queued with invokeLater and dropped once the dialog is no longer
     * showing. The shrunkHeight checks make repeated clicks idempotent: clicking init twice
     * shrinks the dialog only once.
     */
    inner class DbTypeChangeListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val isInit = initDbBtn.isSelected
            form.setVisible(DB_CONNECTION_ID, !isInit)
            form.setVisible(DEFAULT_DB_CONNECTION_ID, !isInit)
            form.setVisible(DB_TYPE_ID, isInit)

            val dialog = this@GenerateDdlDialog
            if (isInit) {
                // shrink the dialog by the height of the hidden connection rows
                val extraHeight = defaultDbConnectionCheckBox.height + 8
                ApplicationManager.getApplication().invokeLater({
                    if (shrunkHeight == 0) {
                        val dialogSize = dialog.size
                        dialog.setSize(dialogSize.width, dialogSize.height - extraHeight)
                        shrunkHeight = extraHeight
                        dialog.repaint()
                    }
                }, ModalityState.current(), Condition<Any?> { !dialog.isShowing })
            } else {
                // grow the dialog back when the connection rows are shown again
                ApplicationManager.getApplication().invokeLater({
                    if (shrunkHeight != 0) {
                        val dialogSize = dialog.size
                        dialog.setSize(dialogSize.width, dialogSize.height + shrunkHeight)
                        shrunkHeight = 0
                        dialog.repaint()
                    }
                }, ModalityState.current(), Condition<Any?> { !dialog.isShowing })
            }
        }
    }

    /**
     * Runs when the persistence unit changes. It selects the unit's stored connection and derives
     * the database type from it. If no data store matches that id, it returns before the unit's
     * default scope is restored.
     */
    inner class SourceModelActionListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val persistenceName = getPersistenceUnitName() ?: return

            diffScopeComboBox.updateByPU(persistenceUnitField.field.getSelectedItemTyped<OrmUnit>())

            val dbConnectionId = dataSourceConfig.findDbConnectionIdByPersistenceUnitName(persistenceName)
            // When the stored id selects nothing, a single available connection is picked
            // automatically; otherwise the selection is cleared.
            if (!dbField.selectByDataSourceId(dbConnectionId)) {
                if (dbField.field.itemCount == 1) {
                    dbField.field.selectedIndex = 0
                } else {
                    dbField.field.selectedItem = null
                }
            }

            val dataSourceDefinition = DataSourceLoader.getInstance(project).findDataStoreById(dbConnectionId)
                ?: return

            val dbType = dataSourceDefinition.dbProperties.type
            // Several types can share one Liquibase DBMS, so the first main type with the same
            // DBMS is chosen.
            DbType.uniqueMainTypes.firstOrNull {
                it.liquibaseDbms == dbType.liquibaseDbms
            }?.let {
                initDbTypeField.selectedItem = it
            }

            val pu = persistenceUnitConfig.findByName(persistenceName)

            // An unknown or missing scope id leaves the current selection unchanged.
            DiffScope.findById(pu?.defaultSearchScope)?.let {
                (diffScopeComboBox.getChildComponent() as ComboBox<*>).selectedItem = it
            }
        }
    }

    /**
     * Keeps the checkbox ticked only when the chosen connection already is the unit's stored
     * default, so ticking it means a change. It is ignored while the checkbox is hidden in init
     * mode.
     */
    protected inner class TargetDbActionListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            if (!defaultDbConnectionCheckBox.isVisible) {
                return
            }
            val targetDbValue = this@GenerateDdlDialog.targetDbValue
            val selectedName = getPersistenceUnitName()

            // With no unit or no connection there is nothing to mark as default, so the box is
            // cleared.
            if (selectedName == null || targetDbValue == null) {
                defaultDbConnectionCheckBox.isSelected = false
                return
            }

            val id = dataSourceConfig.findDbConnectionIdByPersistenceUnitName(selectedName)
            defaultDbConnectionCheckBox.isSelected = id == targetDbValue.id
        }
    }

    /**
     * Row IDs passed to StudioForm so DbTypeChangeListener can show or hide each row.
     */
    companion object {
        const val DB_CONNECTION_ID = "DB_CONNECTION_ID"
        const val DEFAULT_DB_CONNECTION_ID = "DEFAULT_DB_CONNECTION_ID"
        const val DB_TYPE_ID = "DB_TYPE_ID"
    }
}
