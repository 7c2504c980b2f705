/*
 * Shows candidate type mappings, each pairing an SQL type with a Java class, in a table with a
 * checkbox column, an editable SQL type column and an editable Java type column. When the user
 * saves, the ticked rows are appended to the project's reverse-engineering config under the entry
 * for one database id. Each row wraps a ReMappingType in a MappingTypeNode, and the column infos
 * read and write that ReMappingType directly, so table edits change the objects passed in `types`.
 * doValidate checks the ticked rows, and commit writes them into the config state.
 */
package com.intellij.liquibase.common.gui

import com.intellij.ide.highlighter.JavaFileType
import com.intellij.jpa.jpb.model.core.util.TypeVisibilityChecker
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.jpa.jpb.model.ui.renderer.JavaTypeCellRender
import com.intellij.liquibase.common.config.ReDatabaseInfo
import com.intellij.liquibase.common.config.ReMappingType
import com.intellij.liquibase.common.config.ReverseEngineeringConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.JavaCodeFragmentFactory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiTypeCodeFragment
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.EditorComboBox
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.ListTableModel
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.Component
import java.awt.Dimension

import javax.swing.AbstractCellEditor
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer

/**
 * `dbTypeId` picks which ReDatabaseInfo in the config receives the saved mappings. `types`
 * supplies the rows, and the table edits those objects in place.
 */
class SaveMappingTypeDialog(project: Project, val types: List<ReMappingType>, private val dbTypeId: String) : HDialogWrapper(project) {
  private val typesTable = TableView<MappingTypeNode>()

  init {
    isCtrlEnterCommitShortcut = true
    title = LiquibaseResourceBundle.message("save.mapping")
    okAction.putValue(Action.NAME, LiquibaseResourceBundle.message("save"))
    // init() builds the dialog and calls createCenterPanel, so typesTable has to exist already.
    // Property initializers run before this block in declaration order, which guarantees that.
    init()
  }

  override fun createCenterPanel(): JComponent {
    this.typesTable.setModelAndUpdateColumns(
      ListTableModel(
        *arrayOf(SelectedColumnInfo(),
                 DbTypeColumnInfo(),
                 ModelTypeColumnInfo(project))))
    this.typesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
    this.typesTable.setPreferredScrollableViewportSize(JBUI.size(200, -1))
    this.typesTable.setRowHeight(JBUI.scale(32))
    // Every row starts unticked, so nothing is saved unless the user opts in. The nodes wrap the
    // same ReMappingType instances that were passed in `types`.
    this.typesTable.listTableModel.items = types.map { MappingTypeNode(it).apply { isSelected = false } }
    return BorderLayoutPanel(10, 4).apply {
      addToTop(JBLabel(LiquibaseResourceBundle.message("save.mapping.description")))
      val scrollPane = JBScrollPane(typesTable)
      addToCenter(scrollPane)
      preferredSize = Dimension(600, 300)
    }
  }

  override fun doValidate(): ValidationInfo? {
    val mappingTypes = this.typesTable.listTableModel.items
    // Saving with no ticked row is rejected outright.
    if (mappingTypes.none { it.isSelected }) {
      return ValidationInfo(LiquibaseResourceBundle.message("select.mapping.type"))
    }
    // Only ticked rows are checked, and the first incomplete one produces the error. The message
    // names the filled-in side of the pair, or an empty string if that side is null. For example,
    // a ticked row with a blank sqlType and javaClass "java.util.UUID" reports
    // "target.type.is.empty" with "java.util.UUID".
    for (mappingTypeNode in mappingTypes) {
      if (!mappingTypeNode.isSelected) {
        continue
      }
      if (mappingTypeNode.mappingType.sqlType.isNullOrBlank()) {
        return ValidationInfo(LiquibaseResourceBundle.message("target.type.is.empty", mappingTypeNode.mappingType.javaClass ?: ""))
      }
      if (mappingTypeNode.mappingType.javaClass.isNullOrBlank()) {
        return ValidationInfo(LiquibaseResourceBundle.message("attribute.type.is.empty", mappingTypeNode.mappingType.sqlType ?: ""))
      }
    }

    return null
  }

  override fun commit() {
    val mappingTypesNodes = this.typesTable.listTableModel.items
    val databaseMigrationState = ReverseEngineeringConfig.getInstance(project).state
    // Reuses the config entry whose dbmsId matches, or creates one and adds it to the state list
    // right away. A new entry is therefore stored even if every ticked row is skipped below.
    val databaseInfo = databaseMigrationState.databaseInfos.firstOrNull { it.dbmsId == dbTypeId } ?: ReDatabaseInfo().also {
      it.dbmsId = dbTypeId
      databaseMigrationState.databaseInfos.add(it)
    }
    for (mappingTypeNode in mappingTypesNodes) {
      if (!mappingTypeNode.isSelected) {
        continue
      }
      // Skip types whose Java class is already mapped for this database
      if (databaseInfo.mappingTypes.none { it.javaClass == mappingTypeNode.mappingType.javaClass }) {
        // The row's ReMappingType object itself is added to the config. If two ticked rows share a
        // javaClass, only the first is added, because the check above already sees it once it has
        // been added.
        databaseInfo.mappingTypes.add(mappingTypeNode.mappingType)
      }
    }
  }

  /**
   * The empty header keeps the column narrow. Reporting Boolean as the column class lets JTable
   * draw and edit the value as a checkbox.
   */
  class SelectedColumnInfo: ColumnInfo<MappingTypeNode, Boolean>("") {
    override fun valueOf(item: MappingTypeNode?): Boolean? = item?.isSelected

    override fun isCellEditable(item: MappingTypeNode?): Boolean = true

    override fun setValue(item: MappingTypeNode?, value: Boolean) {
      if (item != null) {
        item.isSelected = value
      }
    }

    override fun getColumnClass(): Class<*> = Boolean::class.java

    /**
     * Fixed at 30 pixels, which is enough for the checkbox.
     */
    override fun getWidth(table: JTable?) = 30
  }

  class DbTypeColumnInfo: ColumnInfo<MappingTypeNode, String?>(LiquibaseResourceBundle.message("target.type")) {
    override fun valueOf(item: MappingTypeNode): String? = item.mappingType.sqlType

    override fun isCellEditable(item: MappingTypeNode) = true

    /**
     * Any string, including null or blank, is accepted here. Blank values are only caught by
     * doValidate, and only for ticked rows.
     */
    override fun setValue(item: MappingTypeNode, value: String?) {
      item.mappingType.sqlType = value
    }
  }

  /**
   * Edits the Java type through an EditorComboBox backed by a Java type code fragment. The
   * fragment starts empty, allows void and uses TypeVisibilityChecker. Text typed in the combo
   * lives in the fragment's document.
   */
  class ModelTypeCellEditor(project: Project): AbstractCellEditor(), TableCellEditor {
    private var typeCodeFragment: PsiTypeCodeFragment
    private val documentManager: PsiDocumentManager
    private val document: Document
    private var modelTypeField: EditorComboBox
    init {
      this.typeCodeFragment =
        JavaCodeFragmentFactory.getInstance(project).createTypeCodeFragment("", null, true, JavaCodeFragmentFactory.ALLOW_VOID).apply {
          setVisibilityChecker(TypeVisibilityChecker())
        }
      this.documentManager = PsiDocumentManager.getInstance(project)
      // Looking up the PSI document is done inside a read action. The `!!` assumes the fragment
      // always has a document.
      this.document = ReadAction.compute<Document, RuntimeException> {
        documentManager.getDocument(typeCodeFragment)!!
      }
      this.modelTypeField = EditorComboBox(document, project, JavaFileType.INSTANCE).apply {
        // The drop-down history offers the fully qualified names of the non-primitive basic
        // datatypes.
        setHistory(Datatypes.BasicDatatype.values().filterNot { it.isPrimitive }.map { it.fqn }.toTypedArray())
      }
    }

    /**
     * The raw combo text is returned, and the table hands it to ModelTypeColumnInfo.setValue.
     */
    override fun getCellEditorValue() = modelTypeField.text

    override fun getTableCellEditorComponent(
      table: JTable?,
      value: Any?,
      isSelected: Boolean,
      row: Int,
      column: Int
    ): Component {
      // A null cell value shows as an empty field. The same combo component is reused for every
      // row being edited.
      modelTypeField.text = value?.toString() ?: ""
      return modelTypeField
    }
  }

  class ModelTypeColumnInfo(project: Project): ColumnInfo<MappingTypeNode, String?>(LiquibaseResourceBundle.message("java.type")) {
    private val cellRenderer by lazy { JavaTypeCellRender() }
    /**
     * Both renderer and editor are created lazily, on first request, and are then shared by all
     * rows of this column.
     */
    private val cellEditor by lazy { ModelTypeCellEditor(project) }

    override fun isCellEditable(item: MappingTypeNode) = true

    override fun setValue(item: MappingTypeNode, value: String?) {
      item.mappingType.javaClass = value
    }

    override fun valueOf(item: MappingTypeNode): String? = item.mappingType.javaClass

    override fun getRenderer(item: MappingTypeNode): TableCellRenderer {
      return cellRenderer
    }

    override fun getEditor(item: MappingTypeNode): TableCellEditor {
      return cellEditor
    }
  }

  /**
   * Selection is tracked in isSelected, which the checkbox column, doValidate and commit all read.
   */
  class MappingTypeNode(val mappingType: ReMappingType) : CheckedTreeNode() {
    var isSelected: Boolean = false
  }

}
