/*
 * Shows a table with one row per incoming Java attribute type, where the user picks an SQL target
 * type and a type parameter for each row, then saves those rows into the project's migration
 * config. createCenterPanel builds the rows with an empty target type. doValidate keeps OK blocked
 * until every row has a non-blank target type. commit then writes the rows into the DatabaseInfo
 * for the main database type. The nested column infos tie each table cell to a field of
 * MappingType and supply the editors and renderer.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.ui.component.TextFieldWithAutoCompletionWithPopupButton
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.renderer.JavaTypeCellRender
import com.intellij.liquibase.common.LiquibaseDataTypeManager
import com.intellij.liquibase.common.config.DatabaseInfo
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.JBColor
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBLabel
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.table.ComboBoxTableCellEditor
import java.awt.Component
import java.awt.Dimension
import javax.swing.AbstractCellEditor
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer

class UnknownMappingTypesDialog(
  project: Project,
  val types: Collection<String>,
  val dbType: DbType
) : HDialogWrapper(project) {

  /**
   * Declared above the init block so it is already built when init() calls createCenterPanel;
   * moving it below would leave it null there.
   */
  private val typesTable: TableView<MappingType> = TableView()

  init {
    isCtrlEnterCommitShortcut = true
    title = LiquibaseResourceBundle.message("undefined.mapping.detected.title")
    setOKButtonText(LiquibaseResourceBundle.message("save.and.run.generation"))
    // Builds the dialog, which runs createCenterPanel, so the title and OK text are set first.
    init()
  }

  override fun createCenterPanel(): JComponent {
    // These names feed the auto-completion of the target type editor for this database type.
    val allDataTypes = LiquibaseDataTypeManager.getInstance(project).getAllDbTargetTypes(dbType)

    typesTable.apply {
      setModelAndUpdateColumns(ListTableModel<MappingType>(JavaTypeColumnInfo(), TargetTypeColumnInfo(project, allDataTypes), TypeParameterColumnInfo()))
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
      autoResizeMode = JTable.AUTO_RESIZE_LAST_COLUMN
      // Width 200 is scaled to the screen; -1 leaves the height to the layout.
      preferredScrollableViewportSize = JBUI.size(200, -1)
      rowHeight = JBUI.scale(32)
    }

    // Rows start with a null sqlType, so validation fails until the user fills each one. A type
    // repeated in types gives repeated rows.
    typesTable.listTableModel.items = types.map { MappingType().apply {
      javaClass = it
      sqlType = null
      sqlTypeParameter = MappingType.SqlTypeParameter.NOTHING
    } }
    return BorderLayoutPanel(10, 4).apply {
      addToTop(JBLabel(LiquibaseResourceBundle.message("undefined.mapping.detected.description")))
      addToCenter(ToolbarDecorator.createDecorator(typesTable)
                    .disableAddAction()
                    .disableUpDownActions()
                    .disableRemoveAction()
                    .createPanel())
      preferredSize = Dimension(800, 300)
    }
  }

  override fun getHelpId(): String? {
    return JpaHelpConstants.PluginDoc.customTypeMappings
  }

  override fun doValidate(): ValidationInfo? {
    val mappingTypes = typesTable.listTableModel.items
    mappingTypes.forEach {
      // Stops at the first row with a null or blank target type and names its Java class in the
      // message, using an empty string when the class is null.
      if (it.sqlType == null || it.sqlType.isNullOrBlank()) {
        return ValidationInfo(LiquibaseResourceBundle.message("target.type.is.empty", it.javaClass ?: ""))
      }
    }
    return null
  }

  override fun commit() {
    val mappingTypes = typesTable.listTableModel.items
    val databaseMigrationState = DatabaseMigrationConfig.getInstance(project).state
    // Mappings are stored under the main type's id, so variants of one database share a single
    // entry.
    val dbTypeId = DbType.getMainType(dbType).id
    //find dbInfo for current dbType or create it
    val databaseInfo = databaseMigrationState.databaseInfos.find { dbTypeId == it.dbmsId } ?: DatabaseInfo().apply {
      dbmsId = dbTypeId
    }.also { databaseMigrationState.databaseInfos.add(it) }
    //add new mapping types with trimmed type value
    mappingTypes.forEach {
      // The trim changes the same object that is then added, so the stored value is trimmed.
      it.sqlType = it.sqlType?.trim()
      // A Java class that is already mapped keeps its old mapping, and the new row is dropped.
      // Among repeated rows, only the first is added.
      if (databaseInfo.mappingTypes.none { existingMappings -> existingMappings.javaClass == it.javaClass }) databaseInfo.mappingTypes.add(it)
    }
  }

  class TypeParameterColumnInfo : ColumnInfo<MappingType, MappingType.SqlTypeParameter>(LiquibaseResourceBundle.message("column.name.type.parameter")) {

    override fun valueOf(item: MappingType?): MappingType.SqlTypeParameter? = item?.sqlTypeParameter

    override fun isCellEditable(item: MappingType?): Boolean = true

    override fun setValue(item: MappingType?, value: MappingType.SqlTypeParameter?) {
      item?.sqlTypeParameter = value
    }

    override fun getEditor(item: MappingType?): TableCellEditor {
      // Returns one shared editor instance for every row.
      return ComboBoxTableCellEditor.INSTANCE
    }
  }

  class TargetTypeColumnInfo(private val project: Project, private val dataTypes: Set<String>)
    : ColumnInfo<MappingType, String>(LiquibaseResourceBundle.message("column.name.target.type")) {

    /**
     * One editor is created on first use and shared by all rows; getTableCellEditorComponent
     * reloads its text for each row.
     */
    private val cellEditor by lazy { TargetTypeCellEditor(project, dataTypes) }

    override fun valueOf(item: MappingType?): String? =  item?.sqlType

    override fun isCellEditable(item: MappingType?): Boolean = true

    override fun setValue(item: MappingType?, value: String?) {
      item?.sqlType = value
    }

    override fun getEditor(item: MappingType?): TableCellEditor {
      return cellEditor
    }
  }

  class TargetTypeCellEditor(project: Project, dataTypes: Set<String>) : AbstractCellEditor(), TableCellEditor {
    private val sqlTypeField: TextFieldWithAutoCompletionWithPopupButton = TextFieldWithAutoCompletionWithPopupButton(project,
                                                                                                                     { editor -> configureEditor(editor) })
      .apply { setAutoCompletionItems(dataTypes) }

    override fun getCellEditorValue(): Any {
      // The raw text becomes sqlType through TargetTypeColumnInfo.setValue; trimming happens only
      // in commit.
      return sqlTypeField.text
    }

    override fun getTableCellEditorComponent(table: JTable?, value: Any?, isSelected: Boolean, row: Int, column: Int): Component {
      // A null cell value opens as an empty field.
      sqlTypeField.text = value?.toString() ?: ""
      return sqlTypeField
    }

    private fun configureEditor(editor: EditorEx) {
      // Draws the standard border colour around the field, with 4 pixels of empty space on top.
      editor.border = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(JBColor.border()), BorderFactory.createEmptyBorder(4, 0, 0, 0))
    }
  }

  class JavaTypeColumnInfo : ColumnInfo<MappingType, String>(LiquibaseResourceBundle.message("column.name.attribute.type")) {

    private val cellRenderer by lazy { JavaTypeCellRender() }

    override fun valueOf(item: MappingType?): String? = item?.javaClass

    override fun getRenderer(item: MappingType?): TableCellRenderer {
      return cellRenderer
    }

    /**
     * This sample string sets the column's preferred width.
     */
    override fun getPreferredStringValue(): String = "com.example.demo.type.CustomHibernateType"
  }
}
