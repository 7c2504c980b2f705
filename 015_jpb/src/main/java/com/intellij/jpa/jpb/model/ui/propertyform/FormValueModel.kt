package com.intellij.jpa.jpb.model.ui.propertyform

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import com.intellij.openapi.ui.ValidationInfo

/**
 * One property of a form's bean: reading and writing it goes to the bean; listeners hear of every
 * change; validators check the value.
 */
class FormValueModel(private val presentationModel: FormPresentationModel<*>, val propertyId: String?) {
    private val listeners = mutableListOf<() -> Unit>()
    private val validators = mutableListOf<FormValidator>()

    fun getValue(): Any? = presentationModel.readProperty(propertyId)

    fun setValue(value: Any?) {
        presentationModel.writeProperty(propertyId, value)
        // Listeners fire after every write, even when the value did not change.
        fireChange()
    }

    fun addModelValueChangeListener(listener: () -> Unit) {
        listeners += listener
    }

    /** The listener hears each change as an event of this property with the new value. */
    fun addModelValueChangeListener(listener: PropertyChangeListener) {
        // The old value is always null. The new value is read from the bean when the change fires,
        // not when the listener is added.
        listeners += { listener.propertyChange(PropertyChangeEvent(this, propertyId, null, getValue())) }
    }

    /**
     * Copied, so a listener may add listeners while this runs.
     */
    fun fireChange() = listeners.toList().forEach { it() }

    fun addValidator(validator: FormValidator) {
        validators += validator
    }

    fun removeValidator(validator: FormValidator) {
        // Removes by equality, so a lambda has to be removed as the same instance that was added.
        validators -= validator
    }

    /** The first validator of the class, null when none was added. */
    fun <V : FormValidator> getValidator(validatorClass: Class<V>): V? = validators.firstOrNull { validatorClass.isInstance(it) }?.let(validatorClass::cast)

    /**
     * Each validator gets a fresh read of the value. Only failures are kept, in the order the
     * validators were added.
     */
    fun validate(): List<ValidationInfo> = validators.mapNotNull { it.validate(getValue()) }
}
