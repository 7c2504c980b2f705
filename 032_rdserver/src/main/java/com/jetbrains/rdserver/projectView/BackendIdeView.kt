package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem

/** The view that actions create files in: the directories of the items the client selected (a file's own directory). */
class BackendIdeView(private val items: () -> List<PsiFileSystemItem>?) : IdeView {
  /**
   * A file stands for its directory; distinct keeps a directory and a file in it from counting
   * twice.
   */
  override fun getDirectories(): Array<PsiDirectory> =
    items().orEmpty().mapNotNull { it as? PsiDirectory ?: (it as? PsiFile)?.containingDirectory }.distinct().toTypedArray()

  /**
   * Null when there is no directory or more than one.
   */
  override fun getOrChooseDirectory(): PsiDirectory? = directories.singleOrNull()
}
