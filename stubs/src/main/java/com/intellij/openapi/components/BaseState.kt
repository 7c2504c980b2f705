// Stand-in for the host platform's BaseState: state whose properties are delegates that count modifications.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Transient
  private var modificationCount = 0L

  private inner class Property<T>(private var value: T) : ReadWriteProperty<BaseState, T> {
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (this.value != value) {
        this.value = value
        modificationCount++
      }
    }
  }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = Property(defaultValue)

  protected fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = Property(defaultValue)

  protected fun <T> list(): ReadWriteProperty<BaseState, MutableList<T>> = Property(mutableListOf())

  /** A property whose value counts as the default (and is not written out) when the predicate holds for it. */
  protected fun <T> property(defaultValue: T, isDefault: (T) -> Boolean): ReadWriteProperty<BaseState, T> = Property(defaultValue)

  /** Whether the property that the accessor reads is written out for the bean. */
  open fun accepts(accessor: com.intellij.util.xmlb.Accessor, bean: Any): Boolean = true

  fun getModificationCount(): Long = modificationCount
}
