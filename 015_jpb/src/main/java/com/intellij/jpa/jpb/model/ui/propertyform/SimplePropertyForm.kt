package com.intellij.jpa.jpb.model.ui.propertyform

import com.intellij.jpa.jpb.model.ui.StudioMigLayout
import com.intellij.openapi.project.Project
import net.miginfocom.layout.CC
import net.miginfocom.layout.LC
import javax.swing.JComponent

/** A form of one column of labelled fields, one per property, with the captions the caller gives. */
open class SimplePropertyForm<T>(val project: Project, formFieldFactory: FormFieldFactory<T>) :
    AbstractPropertyForm<T>(StudioMigLayout(LC().insets("0").wrapAfter(2).hideMode(3)), formFieldFactory) {

    /**
     * Property id to caption; empty until setBeanDataSourceAndCaptionsAsync runs.
     */
    private var captions: Map<String, String> = emptyMap()

    /** Shows a field for each property of the map, labelled with its caption, in the map's order. */
    suspend fun setBeanDataSourceAndCaptionsAsync(bean: T, captions: Map<String, String>) {
        // Set before setBeanDataSourceAsync, so any caption lookup during it finds the new
        // captions.
        this.captions = captions
        setBeanDataSourceAsync(project, bean, captions.keys)
    }

    /**
     * A property without a caption is labelled by its id.
     */
    override fun getFieldName(propertyId: String?): String? = captions[propertyId] ?: propertyId

    override fun attachField(propertyId: String?, field: JComponentWrapper<JComponent>?) {
        // A null id, or a property without a form field, adds nothing.
        val formField = formFields[propertyId ?: return] ?: return
        add(formField.first)
        // The given field takes precedence over the one in formFields. It grows to fill the second
        // column, since the layout wraps after two.
        add((field ?: formField.second).getComponent(), CC().growX().pushX())
    }

    /** The field of the property, or null when it has none. */
    fun getComponent(propertyId: String): JComponent? = getField(propertyId)
}
