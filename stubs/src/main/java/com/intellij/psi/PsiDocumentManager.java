// Stand-in for the host platform's PsiDocumentManager.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import com.intellij.openapi.editor.Document;

public abstract class PsiDocumentManager {

  /** The stand-in host keeps no PSI of documents: every document counts as committed and has no PSI file. */
  public static PsiDocumentManager getInstance(Project project) { return new PsiDocumentManager() { }; }

  public void commitDocument(Document document) { }

  public boolean isCommitted(Document document) { return true; }

  public PsiFile getPsiFile(Document document) { return null; }

  public com.intellij.openapi.editor.Document getDocument(PsiFile file) { return null; }

  public void commitAllDocuments() { }

  /** Has the files parsed again; the stand-in host keeps no PSI to redo. */
  public void reparseFiles(java.util.Collection<? extends com.intellij.openapi.vfs.VirtualFile> files, boolean includeOpenFiles) { }

  public void doPostponedOperationsAndUnblockDocument(com.intellij.openapi.editor.Document document) { }
}
