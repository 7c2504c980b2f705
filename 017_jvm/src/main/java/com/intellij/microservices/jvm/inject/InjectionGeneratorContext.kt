/*
 * Holds the class, file, editor and caret element for an injection generator, and runs a generator
 * step as a named write command only while the editor is live and its document is committed.
 */
package com.intellij.microservices.jvm.inject

import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.createSmartPointer
import com.intellij.psi.SmartPsiElementPointer
import org.jetbrains.uast.UClass
import java.util.function.Supplier

class InjectionGeneratorContext(
  val uClass: UClass,
  val project: Project,
  val containingFile: PsiFile,
  val editor: Editor,
  val commandContext: InjectionCommandContext,
  val isStartTemplate: Boolean = true,
  val isInsertName: Boolean = false,
  val elementAtCaret: SmartPsiElementPointer<PsiElement>? = editor.getElementAtCaret()?.createSmartPointer()
) {

  /**
   * Returns false without running the supplier when the context is invalid; otherwise returns the
   * supplier's result from inside the write action.
   */
  fun executeCommand(command: Supplier<Boolean>): Boolean {
    if (!isValid()) return false

    // Stays true if the lambda is never run.
    var result = true

    CommandProcessor.getInstance().executeCommand(project, {
      result = runWriteAction { command.get() }
    }, commandContext.commandName, commandContext.commandScope)

    return result
  }

  /**
   * An uncommitted document means the PSI may not match the editor text.
   */
  fun isValid(): Boolean = !editor.isDisposed && PsiDocumentManager.getInstance(project).isCommitted(editor.document)
}
