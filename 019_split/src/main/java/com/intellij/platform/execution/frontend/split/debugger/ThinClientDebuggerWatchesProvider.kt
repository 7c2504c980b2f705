/*
 * Turns a watch-editor document into a single DebuggerWatchesInfo extension, built from the user
 * data that ThinClientEditorsProviderBase.createDocument attached to it. Documents from another
 * provider kind, with no source position box, or with no project id yield an empty list instead.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Document
import com.jetbrains.codeWithMe.model.DebuggerWatchesInfo
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rdclient.document.FrontendDocumentExtensionsProvider

class ThinClientDebuggerWatchesProvider : FrontendDocumentExtensionsProvider {

  override fun getExtensions(document: Document): List<DocumentExtension> {
    // The with block brings the companion's Document extension properties into scope.
    with(ThinClientEditorsProviderBase.Companion) {
      if (document.providerKind != ThinClientEditorsProviderBase.Kind.Watch) return emptyList()

      // A missing box ends here, but a box holding null still proceeds with a null position.
      val sourcePosition = document.sourcePosition ?: return emptyList()
      val codeWithMeSourcePosition = sourcePosition.value?.toModel()

      // Falls back to a default expression built from the document's current text.
      val initialExpression = document.initialExpression
                              ?: ThinExpression.createDefault(document.text)

      val rdProjectId = document.debuggerRdProjectId
      if (rdProjectId != null) {
        return listOf(
          DebuggerWatchesInfo(
            rdProjectId,
            initialExpression.toCodeWithMeExpressionModel(),
            codeWithMeSourcePosition
          )
        )
      } else {
        // A missing project id is logged as an error rather than thrown, so the caller still gets
        // an empty list.
        thisLogger().error("rdProjectId is not set for document: $document")
        return emptyList()
      }
    }
  }
}
