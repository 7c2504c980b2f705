package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.openapi.ui.ValidationInfo
import java.beans.Introspector

/**
 * The bean a form edits, property by property: a property is read and written through the bean's
 * getter and setter (see java.beans). Commit listeners run when the form asks to commit its edits.
 */
open class FormPresentationModel<T>(private val bean: T) {
    /**
     * Keyed by property id, null included. Insertion order is the order in which fields first
     * asked for a model, and initialPropertyChange and validate follow it.
     */
    private val models = LinkedHashMap<String?, FormValueModel>()
    private val commitListeners = mutableListOf<() -> Unit>()

    /**
     * Introspected once, on the first read or write. A null bean has no properties, so every read
     * gives null and every write does nothing.
     */
    private val properties by lazy {
        bean?.let { Introspector.getBeanInfo(it.javaClass).propertyDescriptors.associateBy { descriptor -> descriptor.name } }.orEmpty()
    }

    fun getBean(): T = bean

    fun getModel(propertyId: String?): FormValueModel = models.getOrPut(propertyId) { FormValueModel(this, propertyId) }

    fun getValue(propertyId: String?): Any? = getModel(propertyId).getValue()

    fun setValue(propertyId: String?, value: Any?) = getModel(propertyId).setValue(value)

    /**
     * An unknown property id, or one without a getter, reads as null rather than failing.
     */
    internal open fun readProperty(propertyId: String?): Any? = properties[propertyId]?.readMethod?.invoke(bean)

    /**
     * Writing an unknown or read-only property is skipped without an error.
     */
    internal open fun writeProperty(propertyId: String?, value: Any?) {
        properties[propertyId]?.writeMethod?.invoke(bean, value)
    }

    /** Tells every field's listeners the current value, once the fields are in place. */
    fun initialPropertyChange() = models.values.toList().forEach { it.fireChange() }

    fun validate(): List<ValidationInfo> = models.values.flatMap { it.validate() }

    fun addCommitListener(listener: () -> Unit) {
        commitListeners += listener
    }

    /** The fields that JFormHelper binds write their edits to the bean when it fires. */
    val triggerChannel: FormTrigger = FormTrigger()

    /** Writes the fields' edits to the bean, then tells the commit listeners. */
    fun triggerCommit() {
        // The fields write their edits first, so the commit listeners see the bean already
        // updated.
        triggerChannel.commit()
        // Copied, so a listener may add listeners while the commit runs without a
        // ConcurrentModificationException.
        commitListeners.toList().forEach { it() }
    }
}
