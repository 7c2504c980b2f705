@file:JvmName("ConfigFiles")

package com.intellij.microservices.jvm.config.utils

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope

/**
 * The files of this name directly in a META-INF directory within the scope, such as metadata that libraries ship,
 * parsed to the given kind of file.
 */
inline fun <reified T : PsiFile> GlobalSearchScope.findConfigFilesInMetaInf(fileName: String): List<T> {
  // A scope without a project yields no files.
  val psiManager = PsiManager.getInstance(project ?: return emptyList())
  // Only files whose direct parent is named META-INF count. Files deeper inside are skipped.
  return FilenameIndex.getVirtualFilesByName(fileName, this)
    .filter { it.parent?.name == "META-INF" }
    .mapNotNull { psiManager.findFile(it) as? T }
}

/**
 * The name of the jar that holds the file, such as "ktor-server-core-2.3.4.jar"; null for a file outside any jar.
 */
fun getLibraryOrContainingJarName(project: Project, file: VirtualFile): String? {
  val path = file.path
  val jarEnd = path.indexOf(".jar!/")
  if (jarEnd < 0) return null
  // Only the first ".jar!/" counts. For "/x/lib/a.jar!/META-INF/b" the path is cut to
  // "/x/lib/a.jar", then after the last '/' gives "a.jar".
  return path.substring(0, jarEnd + 4).substringAfterLast('/')
}
