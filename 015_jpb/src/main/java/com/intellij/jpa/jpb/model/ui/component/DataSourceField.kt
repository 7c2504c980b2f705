package com.intellij.jpa.jpb.model.ui.component

import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.service.DataStoreManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.ComponentWithBrowseButton
import com.intellij.ui.CollectionComboBoxModel

/**
 * A combo box of the DB connections the ORM framework can work with, and a button that creates a new connection and
 * selects it.
 */
open class DataSourceField @JvmOverloads constructor(val project: Project, private val ormFramework: OrmFramework = JpaOrmFramework) :
    ComponentWithBrowseButton<ComboBox<DataStore>>(ComboBox(), null) {

    private var addActionPerformed: (() -> Unit)? = null

    val field: ComboBox<DataStore>
        get() = childComponent

    val selectedDataSource: DataStore?
        get() = childComponent.selectedItem as? DataStore

    init {
        initItems(null)
        addActionListener {
            // Cancelling the new connection returns null: the list, the selection and the callback
            // are left untouched.
            val created = DataStoreManager.getInstance(project).createDataStoreAction() ?: return@addActionListener
            // The list is loaded again so the new connection appears, and it is selected before
            // the callback runs.
            initItems(created)
            addActionPerformed?.invoke()
        }
    }

    /** Loads the connections again and selects the given one; without one, the first is selected when selectFirst is set. */
    @JvmOverloads
    fun initItems(selected: DataStore? = null, selectFirst: Boolean = true) {
        val items = DataSourceLoader.getInstance(project).getReverseEngineeringDataStores(ormFramework)
        // An explicit selection wins over selectFirst; an empty list leaves nothing selected.
        val toSelect = selected ?: if (selectFirst) items.firstOrNull() else null
        field.model = CollectionComboBoxModel(items, toSelect)
    }

    /**
     * Only AbstractRdbmsStore items are searched; other stores never match an id.
     */
    fun findDataSourceById(id: String?): AbstractRdbmsStore? =
        (0 until field.itemCount).map { field.getItemAt(it) }.filterIsInstance<AbstractRdbmsStore>().firstOrNull { it.id == id }

    /** Selects the connection with this id and tells whether there is one; an unknown id or null keeps the selection. */
    fun selectByDataSourceId(id: String?): Boolean {
        val dataSource = findDataSourceById(id) ?: return false
        field.selectedItem = dataSource
        return true
    }

    /** Runs after the add button has created and selected a new connection. */
    fun setAddActionPerformed(action: () -> Unit) {
        addActionPerformed = action
    }
}
