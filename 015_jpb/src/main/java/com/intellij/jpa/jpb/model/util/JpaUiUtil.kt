package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.model.DbTypeIcon
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.ui.ValidationInfo
import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import javax.swing.AbstractAction
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.KeyStroke

/** Small Swing helpers of the plug-in's forms. */
object JpaUiUtil {
    @JvmStatic
    fun getDbTypeIcon(dbType: DbType?): Icon? = DbTypeIcon.getDbTypeIcon(dbType)

    /** Runs the action when Enter is pressed in the component. */
    @JvmStatic
    fun setEnterKeyListener(component: JComponent, action: Runnable) {
        // The key is fixed, so calling this again on the same component replaces the earlier
        // action instead of adding a second one.
        val key = "jpa.enter"
        // The key is bound only while the component has focus, so Enter elsewhere in the dialog is
        // untouched.
        component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), key)
        component.actionMap.put(key, object : AbstractAction() {
            override fun actionPerformed(e: ActionEvent) = action.run()
        })
    }

    /** The validation problem shown at the component. */
    @JvmStatic
    fun createValidationInfo(message: String, component: JComponent?): ValidationInfo = ValidationInfo(message, component)
}
