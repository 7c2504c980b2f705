package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel

/**
 * Sets the crumbs session of the editor's text control model to the given offset, if there is one.
 */
class CrumbSessionUpdater(private val editor: Editor, private val offset: Int) {
    operator fun invoke() {
        val textControlModel = editor.getTextControlModel() ?: return
        val crumbsSession = textControlModel.getCrumbsSession() ?: return
        crumbsSession.set(CrumbSession(offset, 0))
    }
}
