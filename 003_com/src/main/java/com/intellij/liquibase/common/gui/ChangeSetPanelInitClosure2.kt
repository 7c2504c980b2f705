/*
 * Wraps a coroutine body that configures the change-set form and lays out the panel. The id and
 * author fields follow the dialog's changeSetEditingAllowed setting, and dbms is read-only. The
 * form goes on top and the XML preview fills the rest.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.jpa.jpb.model.ui.propertyform.SimplePropertyForm
import kotlinx.coroutines.CoroutineScope
import java.awt.BorderLayout

internal class ChangeSetPanelInitClosure2(
    private val changeSetForm: SimplePropertyForm<ChangeSetModel>,
    private val panel: ChangeSetPanel,
    private val xmlFileEditor: PreviewTextEditor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        changeSetForm.setEnabledField("id", panel.dialog.settings.changeSetEditingAllowed)
        changeSetForm.setEnabledField("author", panel.dialog.settings.changeSetEditingAllowed)
        // dbms is always disabled here, and it is shown only when the panel's change-set item has
        // a non-null dbms.
        changeSetForm.setEnabledField("dbms", false)
        changeSetForm.setVisibleField("dbms", panel.changeSetItem.dbms != null)
        panel.add(changeSetForm, BorderLayout.NORTH)
        panel.add(xmlFileEditor.component, BorderLayout.CENTER)
    }
}
