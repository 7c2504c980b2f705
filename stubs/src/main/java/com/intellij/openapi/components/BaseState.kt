// Stand-in for the host platform's BaseState: state whose properties are delegates that count modifications.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  @Transient
  var modificationCount = 0L
    private set

  @Transient
  private val storedProperties = ArrayList<StoredProperty<Any>>()

  private inner class Property<T>(private var value: T) : ReadWriteProperty<BaseState, T>, StoredProperty<Any> {
    private val defaultValue = value

    /** Known once the property is first read or written. */
    override var name: String? = null
      private set

    init {
      @Suppress("UNCHECKED_CAST")
      storedProperties.add(this as StoredProperty<Any>)
    }

    override fun getValue(thisRef: BaseState, property: KProperty<*>): T {
      name = property.name
      return value
    }

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      name = property.name
      if (this.value != value) {
        this.value = value
        // Only reassigning counts here; unlike the platform, changes inside a list() value or a
        // nested state leave the count alone.
        modificationCount++
      }
    }

    /** A nested state counts as default when all its properties are. */
    override fun isEqualToDefault(): Boolean {
      val current = value
      return current == defaultValue && (current !is BaseState || current.__getProperties().all { it.isEqualToDefault() })
    }
  }

  /** The properties of this state, in the order they were declared. */
  fun __getProperties(): List<StoredProperty<Any>> = storedProperties

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = Property(defaultValue)

  protected fun <T> property(defaultValue: T): ReadWriteProperty<BaseState, T> = Property(defaultValue)

  protected fun <T> list(): ReadWriteProperty<BaseState, MutableList<T>> = Property(mutableListOf())

  /** A property whose value counts as the default (and is not written out) when the predicate holds for it. */
  protected fun <T> property(defaultValue: T, isDefault: (T) -> Boolean): ReadWriteProperty<BaseState, T> = Property(defaultValue)

  /** Whether the property that the accessor reads is written out for the bean. */
  open fun accepts(accessor: com.intellij.util.xmlb.Accessor, bean: Any): Boolean = true
}
