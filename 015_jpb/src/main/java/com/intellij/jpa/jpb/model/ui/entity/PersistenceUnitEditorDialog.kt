/*
 * Provides the dialog that creates a persistence unit or edits an existing one, covering its name,
 * scanned packages, persistence.xml path, default database connection and entity list. All
 * entities and RDBMS data stores are loaded once, at construction. init() then builds the panel
 * through createCenterPanel, which assigns the lateinit table and connection field that
 * setExistingValues fills. Every change to the package table triggers updateEntitiesList, which
 * recomputes package2entities and rebuilds the entity list. On OK, a fresh PersistenceUnit is
 * assembled from the fields and saved together with its default connection.
 */
package com.intellij.jpa.jpb.model.ui.entity

import com.intellij.icons.AllIcons
import com.intellij.ide.ui.newItemPopup.NewItemPopupUtil
import com.intellij.ide.util.PackageChooserDialog
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.jpa.jpb.model.config.JpbDataSourceConfig
import com.intellij.jpa.jpb.model.config.PersistenceUnit
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.service.DataStoreManager
import com.intellij.jpa.jpb.model.ui.swing.JpbAbstractTableModel
import com.intellij.jpa.jpb.model.ui.swing.JpbComboBoxWithComment
import com.intellij.jpa.jpb.model.ui.swing.JpbItemsWithFilterPopupPanel
import com.intellij.jpa.jpb.model.ui.swing.JpbSelectFileField
import com.intellij.jpa.jpb.model.ui.swing.SFieldWithActions
import com.intellij.jpa.jpb.model.ui.swing.SPathTableCellEditor
import com.intellij.jpa.jpb.model.ui.swing.StudioTable
import com.intellij.jpa.jpb.model.ui.swing.StudioTable.ValueWrapper
import com.intellij.openapi.actionSystem.ActionToolbarPosition
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.JBSplitter
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBPanel
import com.intellij.ui.layout.migLayout.patched.MigLayout
import com.intellij.util.ui.FormBuilder
import com.intellij.util.ui.UIUtil
import java.awt.Dimension
import java.awt.event.KeyEvent
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTextField
import javax.swing.KeyStroke
import javax.swing.SwingConstants
import net.miginfocom.layout.AC
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC

/**
 * A null persistenceUnit means the dialog creates a new unit; module is used only to supply the
 * module name when no existing unit is given.
 */
class PersistenceUnitEditorDialog(
    val project: Project, val persistenceUnit: PersistenceUnit? = null,
    val module: Module? = null
) : DialogWrapper(project, true) {
    /**
     * Assigned in createCenterPanel, which runs from init(), so any access before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pathTable: StudioTable<JpbAbstractTableModel<ValueWrapper<String>>, ValueWrapper<String>>
    private lateinit var connectionsField: DbConnectionsField

    private var fileField = JpbSelectFileField(project)

    /**
     * The name at open time; doValidate uses it to skip the unit itself in the uniqueness check,
     * and savePersistenceUnit passes it as the key.
     */
    private var oldName = persistenceUnit?.name
    private val nameTextBox = JTextField()
    private val entityList = JBList<Entity>(DefaultListModel<Entity>())
    /**
     * Entities picked one by one, apart from any package; only these are written to the saved
     * unit's entities.
     */
    private val manuallyAddedEntities = ArrayList<Entity>()
    private val entitySearch = EntitySearch.getInstance(project)
    /**
     * Package row value to the entities it covers, kept in table order so the renderer's
     * firstOrNull picks the earliest matching row.
     */
    private val package2entities = LinkedHashMap<String, List<Entity>>()
    private val persistenceUnitLoader = PersistenceUnitLoader.getInstance(project)
    /**
     * Null for a new unit, so no connection is preselected.
     */
    private val initDefaultDbConnection = persistenceUnit?.name?.let {
        JpbDataSourceConfig.getInstance(project).findDbConnectionIdByPersistenceUnitName(it)
    }
    /**
     * Computed once, at construction; entities indexed while the dialog is open are not offered.
     */
    private val entities: List<Entity> = entitySearch.getEntities(GlobalSearchScope.allScope(project)).map { EntityPsi.getInstance(it) }
    private val dataStores = DataSourceLoader.getInstance(project).getCustomDataStores().filterIsInstance<AbstractRdbmsStore>()

    init {
        // Must run before setExistingValues, because it creates pathTable and connectionsField
        // through createCenterPanel.
        this.init()
        this.title = JpaModelBundle.message("PersistenceUnitEditor.create.title")

        if (persistenceUnit != null) {
            setExistingValues()
            title = JpaModelBundle.message("PersistenceUnitEditor.edit.title")
        }
        entityList.setCellRenderer(object : ColoredListCellRenderer<Entity>() {
            override fun customizeCellRenderer(list: JList<out Entity>, value: Entity?, index: Int, selected: Boolean, hasFocus: Boolean) {
                append(value.toString())
                val commentTextAttributes = SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, UIUtil.getInactiveTextColor())
                // If packages a and a.b both cover an entity, it is labelled with whichever row
                // comes first; an entity covered by no package gets the manually-added label.
                val destination = package2entities.filter { it.value.contains(value) }
                val packageName = destination.keys.firstOrNull()
                when {
                    packageName != null -> append(" ${packageName}", commentTextAttributes, 90, SwingConstants.LEFT)
                    else -> append(" ${JpaModelBundle.message("persistence.unit.manuallyAdded")}", commentTextAttributes, 90, SwingConstants.LEFT)
                }
            }
        })

        isResizable = false
    }

    private fun setExistingValues() {
        // Serves only as a smart cast so the lines below need no !!; the method is called only
        // when persistenceUnit is non-null.
        persistenceUnit!!
        // Each addRow fires the table listener registered in createCenterPanel, so the entity list
        // is rebuilt once per row.
        persistenceUnit.packages.map { ValueWrapper(it) }.forEach {
            pathTable.model.addRow(it)
        }
        nameTextBox.text = persistenceUnit.name
        fileField.field.text = persistenceUnit.persistenceXmlPath
        // Names that entitySearch cannot resolve are dropped here, and since saving writes only
        // manuallyAddedEntities, they are absent from the saved unit.
        manuallyAddedEntities.addAll(persistenceUnit.entities.mapNotNull {
            entitySearch.findByQualifiedName(it)
        }.map { EntityPsi.getInstance(it) }.toMutableList())
        // Selects null, the empty entry, when no store id matches.
        connectionsField.field.selectedItem = dataStores.firstOrNull { it.id == initDefaultDbConnection }
        // Needed because the rows added above ran the listener before manuallyAddedEntities was
        // filled.
        updateEntitiesList()
    }

    private fun updatePackagesMap() {
        package2entities.clear()
        val data = pathTable.model.data
        // associateWith collapses duplicate package rows into one key; each value holds the
        // entities that isSuitableEntityPack accepts for that package.
        package2entities.putAll(keysToMap(data.map { it.value }) {
            entities.filter { entity -> PersistenceUnitLoader.isSuitableEntityPack(entity.fqn, it) }
        })
    }

    private fun <K, V> keysToMap(keys: Iterable<K>, value: (K) -> V): Map<K, V> {
        return keys.associateWith(value)
    }

    private fun updateEntitiesList() {
        updatePackagesMap()

        // The cast holds because entityList is constructed with a DefaultListModel.
        val listModel = entityList.model as DefaultListModel<Entity>
        listModel.clear()
        package2entities.forEach {
            it.value.forEach { entity ->
                if (!listModel.contains(entity))
                    listModel.addElement(entity)
            }
        }
        // The manually added entities are added after the package entities
        // without a duplicate check. An entity that is both listed by name and covered by a
        // package can therefore show twice.
        manuallyAddedEntities.forEach {
            (entityList.model as DefaultListModel<Entity>).addElement(it)
        }
    }

    /**
     * Fixed size, matching isResizable = false set in init.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(600, 600)
    }

    override fun getPreferredFocusedComponent(): JComponent {
        return nameTextBox
    }

    override fun createCenterPanel(): JComponent {
        // Places the form and the entity list side by side, with the form taking 60% of the width.
        val splitter = JBSplitter(false, 0.6f)

        val model: JpbAbstractTableModel<ValueWrapper<String>> = StringTableModel()
        // Two columns, so each label and its field share one row.
        val lc = LC().wrapAfter(2)
        val ac = AC().grow().fill().size(":250px:250px")
        val jbPanel = JBPanel<JBPanel<*>>(MigLayout(lc, ac, null, 4, null))

        pathTable = StudioTable(model)

        val packagesPanel = ToolbarDecorator.createDecorator(pathTable)
            .setToolbarPosition(ActionToolbarPosition.TOP)
            .setAddAction { choosePackage(model) }
            .setRemoveAction { pathTable.removeSelectedRows() }
            .setEditAction {
                // Reopens the package chooser preselected with the row's current value, so the
                // choice replaces that row instead of appending.
                val selectedValue = pathTable.selectedRowValue
                val selectedFqn = selectedValue?.value ?: ""
                it.isEnabled = selectedValue != null
                choosePackage(model, selectedFqn, pathTable.selectedRow)
            }
            .createPanel()
            .apply {
                // Enter commits the cell being edited in the package table.
                registerKeyboardAction(
                    { pathTable.editingStopped(null) },
                    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                    JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
                )
            }

        val pathColumn = pathTable.columnModel.getColumn(0)
        pathColumn.cellEditor = SPathTableCellEditor(project, false)
        pathColumn.cellRenderer = PersistenceUnitCellRender(project)
        // Any add, edit or remove in the package table rebuilds the entity list.
        model.addTableModelListener { updateEntitiesList() }

        // The leading null is the no-connection entry; union removes duplicate stores while
        // keeping null first.
        connectionsField = DbConnectionsField(project, (listOf<AbstractRdbmsStore?>(null) union dataStores).toList())

        jbPanel.add(JBLabel(JpaModelBundle.messageWithColon("name")))
        jbPanel.add(nameTextBox, CC().growPrioX(120))

        jbPanel.add(JBLabel(JpaModelBundle.messageWithColon("scan.packages")))
        jbPanel.add(packagesPanel, CC().height(":250px:250px"))
        jbPanel.add(JBLabel(JpaModelBundle.messageWithColon("persistence.unit.file")))
        jbPanel.add(fileField)
        jbPanel.add(JBLabel(JpaModelBundle.messageWithColon("default.db.connection")))
        jbPanel.add(connectionsField)


        splitter.firstComponent = jbPanel
        splitter.secondComponent =
            FormBuilder.createFormBuilder()
                .addLabeledComponentFillVertically(
                    JpaModelBundle.messageWithColon("entities"),
                    ToolbarDecorator.createDecorator(entityList)
                        .setAddAction { addEntity() }
                        .setRemoveAction { removeEntity() }
                        .setRemoveActionUpdater {
                            // Entities that come from a package can only be removed by removing
                            // that package, so the remove action stays disabled for them.
                            !package2entities.values.flatten().contains(entityList.selectedValue)
                        }
                        .setToolbarPosition(ActionToolbarPosition.TOP)
                        .disableUpDownActions()
                        .createPanel()
                )
                .getPanel()

        splitter.dividerWidth = 20
        return splitter
    }

    override fun doOKAction() {
        // Validation has already passed at this point, and the dialog closes before the unit is
        // saved.
        super.doOKAction()
        savePersistenceUnit()
    }

    /**
     * The default position, rowCount, means append; a smaller index replaces that row.
     */
    private fun choosePackage(
        model: JpbAbstractTableModel<ValueWrapper<String>>,
        defaultSelectedPackage: String = "",
        position: Int = pathTable.rowCount
    ) {
        val chooser = PackageChooserDialog(
            JpaModelBundle.message("PersistenceUnitEditor.package.chooser.title"),
            project
        )
        chooser.selectPackage(defaultSelectedPackage)
        if (chooser.showAndGet()) {
            // Ends any in-progress cell edit so the editor cannot overwrite the chosen value
            // afterwards.
            pathTable.editingStopped(null)
            chooser.selectedPackage?.let {
                val addingValue = it.qualifiedName
                // With 3 rows, editing row 1 calls setValueAt(…, 1, 0), while adding passes
                // position 3, which equals rowCount, so addRow runs.
                if (position < pathTable.rowCount) {
                    model.setValueAt(addingValue, position, 0)
                } else {
                    model.addRow(ValueWrapper(addingValue))
                }
                pathTable.changeSelection(position, 0, false, false)
                pathTable.requestFocus()
            }
        }
    }

    private fun getSelectedEntities(): List<Entity> {
        return manuallyAddedEntities
    }

    private fun savePersistenceUnit() {
        val name = nameTextBox.text
        // An existing unit keeps its module name; a new one takes the module passed in.
        val moduleName = persistenceUnit?.moduleName ?: module?.name
        // Builds a new object; the persistenceUnit passed in is not modified.
        PersistenceUnit().apply {
            this.name = name
            packages = pathTable.model.data.map { it.value }.toMutableList()
            entities = getSelectedEntities().map { it.fqn }.toMutableList()
            persistenceXmlPath = fileField.field.text
            this.moduleName = moduleName

            val store = connectionsField.field.selectedItem as? CustomDataStore
            // An empty string is saved when no store is selected.
            val defaultDbConnection = store?.id ?: ""
            JpbDataSourceConfig.getInstance(project).saveDefaultDbConnection(name, defaultDbConnection)
            // For a new unit oldName is null, so the new name serves as the key.
            persistenceUnitLoader.savePersistenceUnit(oldName ?: name, this, moduleName)
        }
    }

    private fun removeEntity() {
        // Removes the entity from both the backing list and the shown model; the remove updater
        // only allows manually added entries.
        manuallyAddedEntities.remove(entityList.selectedValue)
        (entityList.model as DefaultListModel<Entity>).remove(entityList.selectedIndex)
    }

    private fun addEntity() {
        // Offers only entities that are neither already picked by hand nor covered by a package.
        val list = entities.minus(getSelectedEntities()).minus(package2entities.values.flatten())
        val popupPanel = JpbItemsWithFilterPopupPanel(list)
        val popup = NewItemPopupUtil.createNewItemPopup(
            JpaModelBundle.message("PersistenceUnitEditor.select.entity"),
            popupPanel, popupPanel.filterField
        )
        // A chosen entity goes into both the shown list and manuallyAddedEntities, then the popup
        // closes.
        popupPanel.setApplyAction {
            (entityList.model as DefaultListModel<Entity>).addElement(it)
            manuallyAddedEntities.add(it)
            popup.closeOk(null)
        }
        popup.showInCenterOf(entityList)
    }

    override fun doValidate(): ValidationInfo? {
        // Fails while indexing, because entity lookups depend on indexes.
        if (DumbService.isDumb(project)) return ValidationInfo(JpaModelBundle.message("PersistenceUnitEditor.validation.indexing"))
        val text = nameTextBox.text
        when {
            text.isEmpty() -> return ValidationInfo(
                JpaModelBundle.message("PersistenceUnitEditor.validation.name.empty"), nameTextBox
            )
            // A name that equals oldName is allowed, so saving an unrenamed unit passes; for a new
            // unit oldName is null, so any existing match fails.
            persistenceUnitLoader.persistenceUnits.any { it.name != oldName && it.name == nameTextBox.text } -> return ValidationInfo(
                JpaModelBundle.message("PersistenceUnitEditor.validation.name.unique"), nameTextBox
            )
        }
        return null
    }

    /**
     * Backs the package table with a single editable, unlabeled column bound to ValueWrapper's
     * value.
     */
    class StringTableModel : JpbAbstractTableModel<ValueWrapper<String>>() {
        override fun createColumnMetaInfo(): MutableList<ColumnMetaInfo<ValueWrapper<String>, *>> {
            return mutableListOf(
                EditableColumnMetaInfo("", ValueWrapper<String>::getValue, ValueWrapper<String>::setValue, String::class.java)
            )
        }

        init {
            // Builds the columns from createColumnMetaInfo.
            init()
        }
    }

    /**
     * Combo box of data stores, each shown with its name and its locationString as a comment.
     */
    class DbConnectionsField(
        val project: Project, dataStores: List<AbstractRdbmsStore?>
    ) : SFieldWithActions<ComboBox<AbstractRdbmsStore?>>(
        JpbComboBoxWithComment(JpbComboBoxWithComment.renderer {
            textProvider = { it?.name ?: "" }
            commentProvider = { it?.locationString ?: "" }
            maximumSize = Dimension(230, 50)
        })
    ) {
        init {
            // Items are added in the given order, so the null entry stays on top.
            dataStores.forEach { field.addItem(it) }
            addAction(CreateDataStoreAction())
        }

        inner class CreateDataStoreAction : FieldAction(
            "com.intellij.jpa.jpb.model.createCustomDataSource",
            JpaModelBundle.message("createDbConnection"),
            AllIcons.General.Add
        ) {
            override fun actionPerformed(e: AnActionEvent) {
                // Returns without change if creation yields null; otherwise the new store is added
                // and selected.
                val store = DataStoreManager.getInstance(project).createDataStoreAction() ?: return
                field.addItem(store as? CustomDataStore)
                field.selectedItem = store
            }
        }
    }

}
