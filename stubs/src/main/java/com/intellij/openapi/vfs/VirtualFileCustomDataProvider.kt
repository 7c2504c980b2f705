// Stand-in for the host platform's VirtualFileCustomDataProvider: file data that a plug-in sends to the clients.
package com.intellij.openapi.vfs

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

interface VirtualFileCustomDataProvider<T : Any> {
  val id: String

  companion object {
    /** The file's PSI, or null when the file is gone or has none. */
    fun getPsiFileSafe(virtualFile: VirtualFile, project: Project): PsiFile? =
      if (!virtualFile.isValid || project.isDisposed) null else PsiManager.getInstance(project).findFile(virtualFile)
  }
}
