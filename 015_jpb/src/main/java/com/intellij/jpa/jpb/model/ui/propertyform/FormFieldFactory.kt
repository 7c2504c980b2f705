package com.intellij.jpa.jpb.model.ui.propertyform

import javax.swing.JComponent

/** Makes the model of a form's bean and the component that edits each of its properties. */
interface FormFieldFactory<T> {
    /**
     * Override to give the form a model of its own; the default reads and writes the bean through
     * java.beans.
     */
    fun preparePresentationModel(bean: T): FormPresentationModel<T> = FormPresentationModel(bean)

    /** The component for the property; null leaves the property out of the form. */
    fun createComponent(presentationModel: FormPresentationModel<T>, propertyId: String): JComponentWrapper<JComponent>? = null

    /**
     * The default just builds the component synchronously; override when building it has to
     * suspend.
     */
    suspend fun createComponentAsync(presentationModel: FormPresentationModel<T>, propertyId: String): JComponentWrapper<JComponent>? =
        createComponent(presentationModel, propertyId)
}
