/*
 * Property delegate that stores a value of T as a string under a property name. Subclasses supply
 * the conversion both ways, and reads fall back to defaultValue.
 */
package com.intellij.jpa.jpb.model.core.util

import com.intellij.openapi.project.Project
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ConvertableStringPropComponentProperty<T>(
    private val project: Project?,
    private val name: String?,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    /**
     * Lazy, so the abstract convertToString is not called while the superclass is still being
     * constructed.
     */
    private val defaultToStringValue: String by lazy { convertToString(defaultValue) }

    abstract fun convertToString(value: T): String

    abstract fun convertFromString(str: String): T

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A missing entry and a string that fails convertFromString both yield defaultValue.
        val str = propComponent(project).getValue(propName(name, thisRef, property)) ?: return defaultValue
        return runCatching { convertFromString(str) }.getOrDefault(defaultValue)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val str = convertToString(value)
        propComponent(project).setValue(propName(name, thisRef, property), str, defaultToStringValue)
    }
}
