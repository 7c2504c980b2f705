// Stand-in for the host platform's FileDocumentManagerListener: what happens around saving documents.
package com.intellij.openapi.fileEditor

interface FileDocumentManagerListener {
  fun beforeAllDocumentsSaving() {}
}
