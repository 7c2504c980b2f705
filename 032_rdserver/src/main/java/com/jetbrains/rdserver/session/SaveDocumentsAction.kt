/*
 * Invoking this object saves all unsaved documents through FileDocumentManager, running the save
 * inside a write action.
 */
package com.jetbrains.rdserver.session

import com.intellij.openapi.application.writeAction
import com.intellij.openapi.fileEditor.FileDocumentManager

class SaveDocumentsAction {
    suspend operator fun invoke() =
        writeAction(::saveAllDocuments)

    private fun saveAllDocuments() =
        FileDocumentManager.getInstance().saveAllDocuments()
}
