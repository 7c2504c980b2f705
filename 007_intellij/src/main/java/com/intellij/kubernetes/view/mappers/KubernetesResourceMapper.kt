package com.intellij.kubernetes.view.mappers

import com.intellij.ide.util.treeView.FileNameComparator
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesTableCellRenderer
import com.intellij.kubernetes.view.ui.formatAge
import com.intellij.ui.components.JBTextArea
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.custom.Quantity
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import javax.swing.SortOrder
import javax.swing.table.TableCellRenderer
import kotlin.reflect.KClass

val Map<String, String>.iterable: Iterable<String>
  get() = with(entries) {
    // Sorting by key keeps label order stable between refreshes, e.g. {b=2, a=1} gives "a: 1", "b:
    // 2".
    this.sortedBy { it.key }.map { "${it.key}: ${it.value}" }
  }

/**
 * How one kind of resource ([entity]) is shown: the columns of its table, its display name, its directory in
 * the in-memory file system, and which navigation targets it accepts.
 */
abstract class KubernetesResourceMapper<T : KubernetesObject, out L : KubernetesListObject>(val entity: KubernetesEntity<T, out L>) {

  abstract fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<T, *>>

  /** The directory of the kind, for example "pods". */
  val directoryName: String
    get() = entity.resources

  /** The directory above [directoryName], null for resources of the cluster as a whole. */
  open val T.rootDirectoryName: String?
    get() = null

  open fun getResourceDisplayableName(resource: T): String =
    KubernetesBundle.message("KubernetesResourceMapper.resourceDisplayableName.template", entity.displayableKind, resource.metadata.name)

  open fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean = navigationData.kind == entity.kind

  /** Whether the list of this kind may hold the target at all, before its resources are looked at. */
  open fun mayBeInList(navigationData: KubernetesResourceNavigationData, getApiModel: () -> KubernetesApiModel): Boolean = true

  open fun isAcceptedFor(resource: T, navigationData: KubernetesResourceNavigationData, getApiModel: () -> KubernetesApiModel): Boolean =
    resource.metadata?.name == navigationData.name

  protected fun addNameField(): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.nameField.name"),
                     type = String::class,
                     comparator = FileNameComparator.getInstance(),
                     defaultSortOrder = SortOrder.ASCENDING) { metadata?.name }

  protected fun addLabelsField(): ColumnDescriptor<T, Iterable<*>> =
    addMultilineField(KubernetesBundle.message("KubernetesResourceMapper.labelsField.name")) { metadata?.labels?.iterable }

  /** Shows a time cell as its age; the cells hold the time, so such a column sorts by time: the youngest first. */
  private val ageRenderer = object : KubernetesTableCellRenderer() {
    override fun setValue(textArea: JBTextArea, value: Any?, row: Int) {
      textArea.text = (value as? OffsetDateTime)?.formatAge()
    }
  }

  protected fun addAgeField(): ColumnDescriptor<T, OffsetDateTime> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.ageField.name"),
                     type = OffsetDateTime::class,
                     textRenderer = ageRenderer,
                     comparator = reverseOrder()) { metadata?.creationTimestamp }

  protected fun addMultilineField(name: String, getValue: T.() -> Iterable<*>?): ColumnDescriptor<T, Iterable<*>> =
    ColumnDescriptor(name = name, type = Iterable::class, getValue = getValue)

  protected fun addTimestampField(name: String, getTooltip: (String) -> String, getTimestamp: T.() -> OffsetDateTime?): ColumnDescriptor<T, OffsetDateTime> =
    ColumnDescriptor(name = name, type = OffsetDateTime::class, textRenderer = ageRenderer, comparator = reverseOrder(),
                     getTooltip = { getTimestamp(this)?.let { getTooltip(it.toString()) } }) {
      getTimestamp(this)
    }

  protected fun addStatusField(getStatus: T.() -> String?): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.statusField.name"), type = String::class, getValue = getStatus)

  protected fun addReasonField(getReason: T.() -> String?): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.reasonField.name"), type = String::class, getValue = getReason)

  protected fun addCapacityField(getCapacity: T.() -> Map<String, Quantity>?): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.capacityField.name"), type = String::class) {
      getCapacity()?.get("storage")?.toSuffixedString()
    }

  protected fun addAccessModesField(getAccessModes: T.() -> List<String>?): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.accessModesField.name"), type = String::class) {
      getAccessModes()?.joinToString(", ")
    }

  protected fun addStorageClassField(getStorageClass: T.() -> String?): ColumnDescriptor<T, String> =
    ColumnDescriptor(name = KubernetesBundle.message("KubernetesResourceMapper.storageClassField.name"), type = String::class, getValue = getStorageClass)

  /**
   * One column of a resource table: its header, the class of its cells, how a cell is computed from a
   * resource, shown and sorted.
   */
  class ColumnDescriptor<T, V : Any>(
    val name: String,
    val type: KClass<out V>,
    val tableCellRenderer: TableCellRenderer? = null,
    val textRenderer: TableCellRenderer? = null,
    val minWidth: Int = 0,
    val comparator: Comparator<in V>? = null,
    val defaultSortOrder: SortOrder = SortOrder.UNSORTED,
    val getTooltip: T.() -> String? = { null },
    val getValue: T.() -> V?,
  ) {
    fun valueOf(item: T): V? = item.getValue()

    fun tooltipOf(item: T): String? = item.getTooltip()

    companion object {
      /** A column of values of class [V] with no special rendering or order. */
      inline fun <T, reified V : Any> simple(name: String, noinline getValue: T.() -> V?): ColumnDescriptor<T, V> =
        ColumnDescriptor(name = name, type = V::class, getValue = getValue)
    }
  }

  companion object {
    private val mappers = ConcurrentHashMap<KubernetesEntity<*, *>, () -> KubernetesResourceMapper<*, *>>()

    /** Makes [mapper] the one of [entity]; it is created when first asked for. */
    fun registerMapper(entity: KubernetesEntity<*, *>, mapper: () -> KubernetesResourceMapper<*, *>) {
      mappers[entity] = mapper
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : KubernetesObject, L : KubernetesListObject> getMapper(entity: KubernetesEntity<T, L>): KubernetesResourceMapper<T, L>? =
      mappers[entity]?.invoke() as KubernetesResourceMapper<T, L>?
  }
}
