/*
 * Base debugger editors provider for the thin client. createDocument builds in-memory documents
 * tagged with the provider kind, source position, starting expression and project id, then binds
 * them to the frontend document host. Readers such as the watches provider get these tags through
 * the companion properties. createExpression wraps edited text in a new ThinExpression linked to
 * the document's id.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.lang.Language
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.intellij.xdebugger.XExpression
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.EvaluationMode
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.Boxed
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.document.FrontendDocumentHost
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.thinclient.fs.ThinClientFileType

abstract class ThinClientEditorsProviderBase(
  private val kind: Kind
) : XDebuggerEditorsProvider() {
  enum class Kind {
    Watch, BreakpointCondition
  }

  companion object {
    /**
     * Wrapped in Boxed so a document whose stored position is null can be told apart from one that
     * never had a position set.
     */
    var Document.sourcePosition: Boxed<XSourcePosition?>? by userData()
    var Document.providerKind: Kind? by userData()
    var Document.initialExpression: ThinExpression? by userData()
    var Document.debuggerRdProjectId: RdProjectId? by userData()
  }

  /**
   * Subclass hook run inside createDocument after the standard keys are stored and before binding
   * is scheduled.
   */
  protected open fun putAdditionalInfo(document: Document) {
  }

  override fun getFileType(): FileType {
    return ThinClientFileType
  }

  override fun createExpression(
    project: Project,
    document: Document,
    language: Language?,
    mode: EvaluationMode
  ): XExpression {
    val text = document.text
    val expression = ThinExpression(text, language, mode)
    expression.isNew = true
    // Ties the expression to the id of the document its text was read from.
    expression.sandboxDocumentId = document.getDocumentId(project)
    return expression
  }

  override fun createDocument(
    project: Project,
    expression: XExpression,
    sourcePosition: XSourcePosition?,
    mode: EvaluationMode
  ): Document {
    val sourceText = expression.expression
    val document = EditorFactory.getInstance().createDocument(sourceText)
    document.sourcePosition = Boxed(sourcePosition)
    document.providerKind = kind
    // Any expression that is not a ThinExpression is replaced by a default one built from the same
    // text.
    document.initialExpression = expression as? ThinExpression ?: ThinExpression.createDefault(sourceText)
    document.debuggerRdProjectId = project.getRdProjectId()
    putAdditionalInfo(document)
    // Binding runs later via invokeLater, so the document is still unbound when it is returned to
    // the caller.
    application.invokeLater {
      val frontendProjectSession = project.getFrontendProjectSession()
      FrontendDocumentHost.getInstance(frontendProjectSession.appSession).bindDocument(document)
    }
    return document
  }

}
