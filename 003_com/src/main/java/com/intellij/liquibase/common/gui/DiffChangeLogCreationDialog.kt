package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.ui.component.DataSourceField
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.getSelectedItemTyped
import com.intellij.liquibase.common.PersistenceUnitField
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DiffGenerationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.util.ui.FormBuilder
import java.awt.FlowLayout
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Asks what a diff changelog compares: a source (the JPA model of a persistence unit, in a scope,
 * or a database) against a target database; the choices are kept in [DiffGenerationConfig].
 */
open class DiffChangeLogCreationDialog(project: Project) : HDialogWrapper(project), ChangeLogCreationInfo {
  protected val diffGenerationConfig: DiffGenerationConfig = DiffGenerationConfig.getInstance(project)
  protected val dataSourceConfig: JpbDataSourceConfig = JpbDataSourceConfig.getInstance(project)

  protected val sourceModelBtn = JBRadioButton(LiquibaseResourceBundle.message("model"))
  protected val sourceDbBtn = JBRadioButton(LiquibaseResourceBundle.message("db"))
  protected val sourceModelField = PersistenceUnitField(project)
  protected val sourceDbField = DataSourceField(project)
  protected val diffScopeComboBox = DiffScopeComboBox(project, null)
  protected val targetDbField = DataSourceField(project)
  protected val defaultDbConnectionCheckBox = JBCheckBox(LiquibaseResourceBundle.message("default.connection.persistence.unit"))

  init {
    title = LiquibaseResourceBundle.message("diff.liquibase.changelog")
    init()
  }

  override fun createCenterPanel(): JComponent {
    // The fields are filled when the panel is built, which happens during init().
    sourceModelField.init()
    initDbField(sourceDbField)
    initDbField(targetDbField)
    // The group makes the two source buttons mutually exclusive.
    ButtonGroup().apply { add(sourceModelBtn); add(sourceDbBtn) }
    sourceModelBtn.addActionListener { updateSourceFields() }
    sourceDbBtn.addActionListener { updateSourceFields() }
    // Choosing a persistence unit narrows the scope choices to that unit.
    sourceModelField.addActionListener {
      sourceModelField.field.getSelectedItemTyped<OrmUnit>()?.let { diffScopeComboBox.updateByPU(it) }
    }
    val panel = FormBuilder.createFormBuilder()
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("source.type"), JPanel(FlowLayout(FlowLayout.LEFT)).apply {
        add(sourceModelBtn)
        add(sourceDbBtn)
      })
      .addLabeledComponent(JpaModelBundle.messageWithColon("EntityPropertiesPanel.persistenceUnit"), sourceModelField)
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("scope"), diffScopeComboBox)
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("source.value"), sourceDbField)
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("target.type"), targetDbField)
      .addComponent(defaultDbConnectionCheckBox)
      .panel
    // Applied after the listeners are attached, so restoring the source kind also sets which
    // fields are visible.
    applySettingsValues()
    return panel
  }

  protected fun initDbField(field: DataSourceField) {
    field.initItems()
  }

  /**
   * A model source shows the unit and scope fields; a database source shows only the source
   * connection.
   */
  private fun updateSourceFields() {
    val isModel = sourceModelBtn.isSelected
    sourceModelField.isVisible = isModel
    diffScopeComboBox.isVisible = isModel
    sourceDbField.isVisible = !isModel
  }

  /** Restores the last choices: the source kind, the persistence unit and the connections. */
  protected fun applySettingsValues() {
    // doClick rather than setSelected, so the action listener runs updateSourceFields.
    if (diffGenerationConfig.isSnapshotDb) sourceDbBtn.doClick() else sourceModelBtn.doClick()
    sourceModelField.selectByPersistenceName(diffGenerationConfig.sourceModelValue)
    sourceDbField.selectByDataSourceId(diffGenerationConfig.snapshotDbValue)
    targetDbField.selectByDataSourceId(diffGenerationConfig.targetDbValue)
    // Decided once, from the unit selected at this point; the check box does not follow later
    // changes of the unit.
    defaultDbConnectionCheckBox.isVisible = persistenceUnitName != null
  }

  var selectedPersistenceUnit: String?
    get() = sourceModelField.persistenceUnitName
    set(value) {
      sourceModelField.selectByPersistenceName(value)
    }

  val targetDbValue: AbstractRdbmsStore?
    get() = targetDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()

  fun setSearchScope(diffScope: DiffScope, selectedEntities: List<EntityPsi>) {
    diffScopeComboBox.setSearchScope(diffScope, selectedEntities)
  }

  /** Fills the dialog from where the action was invoked: the persistence unit and the connection of the event. */
  fun initByActionEvent(e: AnActionEvent) {
    e.getData(StructureKeys.ORM_UNIT)?.let { selectedPersistenceUnit = it.name }
    EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)?.let { targetDbField.selectByDataSourceId(it.id) }
  }

  /**
   * The database button decides; otherwise, even with neither selected, the source is the model.
   */
  override val sourceDiffType: ChangelogDiffType get() = if (sourceDbBtn.isSelected) ChangelogDiffType.DB else ChangelogDiffType.MODEL

  /**
   * The target is a database unless a subclass says otherwise.
   */
  open val targetDiffType: ChangelogDiffType get() = ChangelogDiffType.DB

  /**
   * Null for a model source, even when a source connection is chosen.
   */
  override val sourceDbProperties: DbProperties? get() =
    if (sourceDiffType == ChangelogDiffType.DB) sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()?.dbProperties else null

  override val targetDbProperties: DbProperties? get() = targetDbValue?.dbProperties

  override val persistenceUnitName: String? get() = sourceModelField.persistenceUnitName

  /**
   * With no scope chosen, all places are compared.
   */
  override val diffScope: DiffScope get() = diffScopeComboBox.childComponent.getSelectedItemTyped<DiffScope>() ?: DiffScope.AllPlaces

  /**
   * Checked in order, source then target; only the first missing field is reported.
   */
  override fun doValidate(): ValidationInfo? {
    if (sourceDiffType == ChangelogDiffType.MODEL && persistenceUnitName == null) {
      return ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("EntityPropertiesPanel.persistenceUnit")), sourceModelField)
    }
    if (sourceDiffType == ChangelogDiffType.DB && sourceDbProperties == null) {
      return ValidationInfo(JpaModelBundle.message("field.required", LiquibaseResourceBundle.message("source.value")), sourceDbField)
    }
    if (targetDbValue == null) {
      return ValidationInfo(JpaModelBundle.message("field.required", JpaModelBundle.message("db.connection")), targetDbField)
    }
    return null
  }

  override fun doOKAction() {
    // All choices are stored on OK, including the field of the source kind not in use, so both are
    // restored next time.
    diffGenerationConfig.isSnapshotDb = sourceDbBtn.isSelected
    diffGenerationConfig.sourceModelValue = persistenceUnitName
    diffGenerationConfig.snapshotDbValue = sourceDbField.field.getSelectedItemTyped<AbstractRdbmsStore>()?.id
    diffGenerationConfig.targetDbValue = targetDbValue?.id
    val unit = persistenceUnitName
    val target = targetDbValue
    // The default connection is saved only when the box is ticked and both a unit and a target are
    // chosen.
    if (defaultDbConnectionCheckBox.isSelected && unit != null && target != null) {
      dataSourceConfig.saveDefaultDbConnection(unit, target.id)
    }
    super.doOKAction()
  }

  override fun getConfigurableName(): String = LiquibaseResourceBundle.message("database.versioning")
}
