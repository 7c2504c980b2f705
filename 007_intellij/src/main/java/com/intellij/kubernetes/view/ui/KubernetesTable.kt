package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper.ColumnDescriptor
import com.intellij.openapi.Disposable
import com.intellij.ui.table.JBTable
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.RowSorter
import javax.swing.SortOrder
import javax.swing.table.AbstractTableModel
import javax.swing.table.TableRowSorter

/**
 * The rows of a resource table: one resource a row, one [ColumnDescriptor] a column.
 */
class KubernetesTableModel<T>(val columnDescriptors: List<ColumnDescriptor<T, *>>) : AbstractTableModel() {
  var items: List<T> = emptyList()
    set(value) {
      // Only assigning a new list notifies the table; changing the old list in place would not be
      // shown.
      field = value
      fireTableDataChanged()
    }

  override fun getRowCount(): Int = items.size

  override fun getColumnCount(): Int = columnDescriptors.size

  override fun getColumnName(column: Int): String = columnDescriptors[column].name

  /**
   * The boxed class, such as Integer for Int, so the sorter and default renderers treat the values
   * as objects.
   */
  override fun getColumnClass(column: Int): Class<*> = columnDescriptors[column].type.javaObjectType

  override fun getValueAt(row: Int, column: Int): Any? = columnDescriptors[column].valueOf(items[row])
}

/**
 * A table of resources whose columns come from a mapper's [ColumnDescriptor]s.
 */
class KubernetesTable<T>(columnDescriptors: List<ColumnDescriptor<T, *>>) : JBTable(KubernetesTableModel(columnDescriptors)) {
  @Suppress("UNCHECKED_CAST")
  val tableModel: KubernetesTableModel<T>
    get() = model as KubernetesTableModel<T>

  init {
    autoResizeMode = AUTO_RESIZE_ALL_COLUMNS
    columnDescriptors.forEachIndexed { index, descriptor ->
      val column = columnModel.getColumn(index)
      // A column's table renderer wins over its text renderer; with neither, the plain cell
      // renderer is used.
      column.cellRenderer = descriptor.tableCellRenderer ?: descriptor.textRenderer ?: KubernetesTableCellRenderer()
      // A zero or negative minimum leaves the table's own minimum width.
      if (descriptor.minWidth > 0) column.minWidth = descriptor.minWidth
    }
  }

  /** The resources of the selected rows, in the order of the rows shown. */
  val selectedItems: List<T>
    get() = selectedRows.map { tableModel.items[convertRowIndexToModel(it)] }
}

/**
 * A panel holding a resource table, sorted by the columns' comparators and default orders.
 */
abstract class KubernetesTableBasedPanel(parentDisposable: Disposable) : JPanel(BorderLayout()), Disposable {
  protected abstract val placeName: String

  init {
    com.intellij.openapi.util.Disposer.register(parentDisposable, this)
  }

  @Suppress("UNCHECKED_CAST")
  protected fun setupTableSorter(table: KubernetesTable<*>) {
    // The cast only reads the descriptors; their comparators are then applied to the model's
    // values.
    val descriptors = (table.tableModel as KubernetesTableModel<Any?>).columnDescriptors
    val sorter = TableRowSorter(table.model)
    val sortKeys = mutableListOf<RowSorter.SortKey>()
    descriptors.forEachIndexed { index, descriptor ->
      descriptor.comparator?.let { sorter.setComparator(index, it as Comparator<Any?>) }
      // The keys follow column order, so the first column with a default order sorts first; with
      // no such column the rows stay in model order.
      if (descriptor.defaultSortOrder != SortOrder.UNSORTED) sortKeys += RowSorter.SortKey(index, descriptor.defaultSortOrder)
    }
    sorter.sortKeys = sortKeys
    table.rowSorter = sorter
  }

  /** Shows the table, with [actions] as its context menu. */
  protected fun addTable(table: KubernetesTable<*>, actions: com.intellij.openapi.actionSystem.ActionGroup) {
    // The menu's actions are created for placeName, the place of the subclass.
    table.componentPopupMenu = com.intellij.openapi.actionSystem.ActionManager.getInstance()
      .createActionPopupMenu(placeName, actions).component
    add(com.intellij.ui.components.JBScrollPane(table), BorderLayout.CENTER)
  }

  override fun dispose() {}
}

/**
 * The table of one kind of resources and the panel that shows it: [updateUI] puts the current resources into
 * the table.
 */
class KubernetesTablePanelController<T> private constructor(val table: KubernetesTable<T>) {
  /**
   * Set by create right after the controller is built; createPanel must not read it, since it is
   * not set yet while createPanel runs.
   */
  lateinit var component: JComponent
    private set

  /** Shows [resources]; null, not loaded yet, shows none. */
  fun updateUI(resources: List<T>?) {
    // Each call replaces all rows, so the table never keeps resources that are missing from the
    // new list.
    table.tableModel.items = resources.orEmpty()
  }

  /** The resource of the first selected row, null when no row is selected. */
  val selectedItem: T?
    get() = table.selectedItems.firstOrNull()

  /** Shows that the resources could not be loaded. */
  fun updateUI(throwable: Throwable) {
    // Clearing the rows makes the table show its empty text, which then holds the error message.
    table.tableModel.items = emptyList()
    table.emptyText.text = throwable.message ?: throwable.toString()
  }

  companion object {
    fun <T> create(columnDescriptors: List<ColumnDescriptor<T, *>>,
                   createPanel: (KubernetesTablePanelController<T>) -> JComponent): KubernetesTablePanelController<T> =
      KubernetesTablePanelController(KubernetesTable(columnDescriptors)).also { it.component = createPanel(it) }
  }
}
