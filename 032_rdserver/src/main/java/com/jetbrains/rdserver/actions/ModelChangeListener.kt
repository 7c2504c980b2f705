/*
 * On each property change of the watched action, rebuilds its model through the host's converter
 * with the stored options and fires it as a one-element list on registerActions.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

class ModelChangeListener(
    private val host: BackendActionsRegistrationHost,
    private val action: AnAction,
    private val options: BackendActionConverter.Options,
    private val actionsModel: AsyncActionsModel,
) : PropertyChangeListener {
    override fun propertyChange(evt: PropertyChangeEvent) {
        val model = host.converter.createModel(action, options)
        // When the converter returns null, this change sends nothing.
        if (model != null) {
            actionsModel.registerActions.fire(arrayListOf(model))
        }
    }
}
