package com.intellij.microservices.jvm.inject

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement

internal fun Editor.getElementAtCaret(): PsiElement? {
  // An editor without a project has no PSI file to look in.
  val project = project ?: return null
  val file = PsiDocumentManager.getInstance(project).getPsiFile(document) ?: return null
  // May be null, for example when the caret is at the very end of the file.
  return file.findElementAt(caretModel.offset)
}
