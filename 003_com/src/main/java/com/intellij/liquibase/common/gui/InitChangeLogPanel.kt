/*
 * A Swing form for choosing the source of a changelog diff: either a database connection or a
 * persistence unit from the model, picked with two radio buttons. One shared listener reacts to
 * those buttons by switching the card that holds the source field and by showing the DB type and
 * scope rows only in model mode. The constructor restores the last choices from
 * DiffGenerationConfig by clicking a button, which fires that listener. saveSettings writes the
 * choices back. The ChangeLogCreationInfo getters read the live selection to build source and
 * target DbProperties.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnitConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.MockDbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.component.DbTypeField
import com.intellij.jpa.jpb.model.util.OrmUtil
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.util.containers.addIfNotNull
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.CardLayout
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.util.ArrayList

import javax.swing.ButtonGroup
import javax.swing.JPanel

open class InitChangeLogPanel(val project: Project) : BorderLayoutPanel(), ChangeLogCreationInfo {
    val diffGenerationConfig = DiffGenerationConfig.getInstance(project)

    private val persistenceUnitConfig = PersistenceUnitConfig.getInstance(project)

    val sourceDbBtn = JBRadioButton(LiquibaseResourceBundle.message("db"))
    val sourceModelBtn = JBRadioButton(LiquibaseResourceBundle.message("model"))

    val sourceDbField = DataSourceField(project)
    val sourceModelField = PersistenceUnitField(project)

    private val updateSourceFieldChangeListener = UpdateSourceFieldChangeListener()
    val sourceFieldPanel = CardPanel()

    val sourceValueLabel = JBLabel()
    val sourceDbTypeLabel = JBLabel(LiquibaseResourceBundle.messageWithColon("db.type"))
    val sourceDbTypeField = DbTypeField()

    protected val diffScopeLabel = JBLabel(LiquibaseResourceBundle.messageWithColon("scope"))
    /**
     * This initializer runs before the init block calls sourceModelField.init(), so it sees
     * whatever the field holds at construction.
     */
    protected val diffScopeComboBox = DiffScopeComboBox(project,
            sourceModelField.field.getSelectedItemTyped<OrmUnit>())

    /**
     * Built once, on first access, which is the addToTop call at the end of init after every field
     * above exists.
     */
    private val panel by lazy {
        createPanel()
    }

    init {
        sourceDbField.initItems()
        sourceModelField.init()

        sourceFieldPanel.add(sourceDbField, DB_CARD_NAME)
        sourceFieldPanel.add(sourceModelField, MODEL_CARD_NAME)
        
        // Runs when the persistence unit selection changes. It refreshes the scope combo for that
        // unit, copies the DB type from the unit's data source, and reapplies the unit's saved
        // default scope.
        sourceModelField.addActionListener {
            val persistenceUnit = sourceModelField.field.selectedItem as? OrmUnit

            if (persistenceUnit != null) {
                diffScopeComboBox.updateByPU(persistenceUnit)

                val dbConnectionId = JpbDataSourceConfig.getInstance(project).findDbConnectionIdByPersistenceUnitName(persistenceUnit.name)
                // With no data store for the unit's connection id, the listener returns here and
                // skips both the DB type sync and the scope restore.
                val dataStore = DataSourceLoader.getInstance(project).findDataStoreById(dbConnectionId) ?: return@addActionListener

                dataStore.dbProperties.let { dbProperties ->
                    val selectedDbType = DbType.uniqueMainTypes.firstOrNull { it.liquibaseDbms == dbProperties.type.liquibaseDbms }

                    selectedDbType?.let {
                        sourceDbTypeField.selectedItem = selectedDbType
                    }
                }

                persistenceUnitName?.let { pu ->
                    val unit = persistenceUnitConfig.findByName(pu)
                    val searchScopeId = unit?.defaultSearchScope
                    // A null id or unknown scope leaves the combo as updateByPU set it.
                    val scope = DiffScope.findById(searchScopeId)

                    if (scope != null) {
                        (diffScopeComboBox.childComponent as ComboBox<*>).selectedItem = scope
                    }
                }
            }
        }

        // Both buttons share one listener. It is registered before applySettingsValues so that the
        // doClick calls there already switch the card and the row visibility.
        sourceDbBtn.addActionListener(updateSourceFieldChangeListener)
        sourceModelBtn.addActionListener(updateSourceFieldChangeListener)

        applySettingsValues()

        // The group keeps the two buttons mutually exclusive once both are added.
        val group = ButtonGroup()
        group.add(sourceModelBtn)
        group.add(sourceDbBtn)

        addToTop(panel)
    }

    /**
     * Passes the scope to the combo, then switches to model mode for the persistence unit of the
     * first entity that has one. If no entity belongs to a unit, the current selection stays.
     */
    fun setSearchScope(diffScope: DiffScope, selectedEntities: List<EntityPsi>) {
        diffScopeComboBox.setSearchScope(diffScope, selectedEntities)

        // only the first entity that belongs to a persistence unit decides the selection
        for (entity in selectedEntities) {
            val psiClass = entity.psiClass

            val ormUnit = OrmUtil.getOrmUnitForPsiFile(psiClass.containingFile)
            if (ormUnit != null) {
                setSelectedPersistenceUnit(ormUnit.name)
                break
            }
        }
    }

    /**
     * Rows are laid out top to bottom: source type buttons, source value card, scope, DB type.
     * Subclasses may override this to change the form.
     */
    protected open fun createPanel(): JPanel {
        val formBuilder = FormBuilder.createFormBuilder()

        var builder = formBuilder.addLabeledComponent(LiquibaseResourceBundle.messageWithColon("source.type"),
                JPanel(HorizontalLayout(10)).apply {

                    add(sourceModelBtn)
                    add(sourceDbBtn)
                })
        builder = builder.addLabeledComponent(sourceValueLabel, sourceFieldPanel)

        builder = builder.addLabeledComponent(diffScopeLabel, diffScopeComboBox)

        builder = builder.addLabeledComponent(sourceDbTypeLabel, sourceDbTypeField)

        return builder.getPanel()
    }

    /**
     * Shows one of the two source fields, by the card names DB_CARD_NAME and MODEL_CARD_NAME.
     */
    class CardPanel : JPanel() {
        private val cardLayout = CardLayout()

        init {
            layout = cardLayout
        }

        fun show(name: String) {
            cardLayout.show(this, name)
        }
    }

    private fun applySettingsValues() {
        if (diffGenerationConfig.isSnapshotDb) {
            // doClick selects the button and fires its action listeners, so the card and
            // visibility match the saved mode.
            sourceDbBtn.doClick()
        } else {
            sourceModelBtn.doClick()
        }


        // Both the DB and model values are restored whatever the mode, so switching modes shows
        // the previous choice for each.
        sourceDbField.selectByDataSourceId(diffGenerationConfig.getSnapshotDbValue())

        diffGenerationConfig.getSnapshotDbType()?.let {
            sourceDbTypeField.selectedItem = it
        }

        sourceModelField.selectByPersistenceName(diffGenerationConfig.getSnapshotModelValue())
    }

    override val persistenceUnitName: String? get() {
        return sourceModelField.persistenceUnitName
    }

    override val diffScope: DiffScope get() {
        // When nothing is selected, AllPlaces is returned.
        return diffScopeComboBox.childComponent.getSelectedItemTyped<DiffScope>() ?: DiffScope.AllPlaces
    }

    /**
     * The DB branch throws if no data source is selected, so callers should validate first. The
     * model branch builds offline properties from the chosen DB type. For example, unit "main"
     * gives the url "jpab?persistenceUnit=main", and no unit gives just "jpab". With neither
     * button selected, it throws IllegalStateException.
     */
    override val sourceDbProperties: DbProperties get() {
        return if (sourceDbBtn.isSelected) {
            sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()!!.dbProperties
        } else if (sourceModelBtn.isSelected) {
            val dbType = sourceDbTypeField.getSelectedItemTyped<DbType>()!!

            val properties = OfflineDbProperties(dbType)
            properties.url = "jpab"

            persistenceUnitName?.let { property ->
                properties.url += "?persistenceUnit=${property}"
            }

            properties
        } else throw IllegalStateException("Source DB properties")
    }

    override val sourceDiffType: ChangelogDiffType get() {
        // Any state other than DB selected, including neither, counts as MODEL.
        return if (sourceDbBtn.isSelected) {
            ChangelogDiffType.DB
        } else {
            ChangelogDiffType.MODEL
        }
    }

    // DB for target does not matter
    override val targetDbProperties: DbProperties get() {
        // Reads sourceDbProperties, so the same selection preconditions and exceptions apply here.
        return MockDbProperties(sourceDbProperties.type)
    }

    open fun doValidateAll(): List<ValidationInfo> {
        val validationInfoList = ArrayList<ValidationInfo>()

        validationInfoList.addIfNotNull(validateSourceField())

        return validationInfoList
    }

    /**
     * Checks the field of the active mode. With neither button selected, the returned info carries
     * a null component.
     */
    protected fun validateSourceField(): ValidationInfo? {
        val field = if (sourceDbBtn.isSelected) {
            sourceDbField.field
        } else if (sourceModelBtn.isSelected) {
            sourceModelField.field
        } else {
            null
        }

        return if (field?.selectedItem != null) {
            null
        } else {
            ValidationInfo(JpaModelBundle.message(
                    "field.required", LiquibaseResourceBundle.message("source.value")), field)
        }
    }

    /**
     * Only the active mode's values are written. The other mode's stored values keep what they
     * held before.
     */
    fun saveSettings() {
        diffGenerationConfig.isSnapshotDb = sourceDbBtn.isSelected

        if (diffGenerationConfig.isSnapshotDb) {
            val selectedDsItem = sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()
            diffGenerationConfig.setSnapshotDbValue(selectedDsItem?.id)
        } else {
            diffGenerationConfig.setSnapshotModelValue(sourceModelField.persistenceUnitName)
            diffGenerationConfig.setSnapshotDbType(sourceDbTypeField.getSelectedItemTyped())
        }

        // The scope combo is visible only in model mode. Choosing AllPlaces or nothing stores null
        // as the unit's default scope. An unknown unit stores nothing.
        if (diffScopeComboBox.isVisible) {
            val selectedPu = sourceModelField.field.getSelectedItemTyped<OrmUnit>() ?: return

            val persistenceUnit = persistenceUnitConfig.findByName(selectedPu.name)

            val selectedDiffScope = diffScopeComboBox.childComponent.getSelectedItemTyped<DiffScope>()
            val selectedDiffScopeId = if (selectedDiffScope == null || selectedDiffScope == DiffScope.AllPlaces) null else selectedDiffScope.id
            persistenceUnit?.defaultSearchScope = selectedDiffScopeId
        }
    }

    /**
     * Shared by both radio buttons. It keeps the card, the labels and the row visibility
     * consistent with the selected mode.
     */
    open inner class UpdateSourceFieldChangeListener : ActionListener {
        override fun actionPerformed(e: ActionEvent?) {
            val modelIsSelected = sourceModelBtn.isSelected

            if (sourceDbBtn.isSelected) {
                sourceFieldPanel.show(DB_CARD_NAME)
            } else if (modelIsSelected) {
                sourceFieldPanel.show(MODEL_CARD_NAME)
            }

            sourceDbTypeLabel.isVisible = modelIsSelected
            sourceDbTypeField.isVisible = modelIsSelected

            diffScopeLabel.isVisible = modelIsSelected
            diffScopeComboBox.isVisible = modelIsSelected

            sourceValueLabel.text = if (modelIsSelected) {
                JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit")
            } else {
                JpaModelBundle.messageWithColon("db.connection")
            }

            repaintDialog(modelIsSelected)
        }

        /**
         * Switching to DB mode shrinks this panel by the hidden DB type row's height plus 8 on a
         * later UI event. For example, a 600-pixel panel with a 30-pixel field becomes 562. The
         * height is captured before the deferred call, and the call is dropped if the panel is no
         * longer showing.
         */
        protected open fun repaintDialog(modelIsSelected: Boolean) {
            if (!modelIsSelected) {
                val dbTypeFieldHeight = sourceDbTypeField.height
                ApplicationManager.getApplication().invokeLater({
                    val dialogSize = size
                    setSize(dialogSize.width, dialogSize.height - (dbTypeFieldHeight + 8))
                    this@InitChangeLogPanel.repaint()
                }, ModalityState.current()) { !this@InitChangeLogPanel.isShowing }
            }
        }
    }

    /**
     * Clicks the model button first so that the model card and its listener state are active, then
     * selects the unit by name.
     */
    fun setSelectedPersistenceUnit(name: String) {
        sourceModelBtn.doClick()
        sourceModelField.selectByPersistenceName(name)
    }

    companion object {
        /**
         * These names must match those used in sourceFieldPanel.add and show.
         */
        const val DB_CARD_NAME = "db"
        const val MODEL_CARD_NAME = "model"
    }
}
