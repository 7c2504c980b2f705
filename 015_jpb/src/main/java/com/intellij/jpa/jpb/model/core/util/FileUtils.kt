/*
 * Helpers that resolve or create a directory as a PsiDirectory, look up a file inside it, and add
 * or strip a file-name extension.
 */
package com.intellij.jpa.jpb.model.core.util

import com.intellij.ide.util.DirectoryUtil
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager

class FileUtils {
    companion object {
        fun getOrCreateDir(path: String, project: Project): PsiDirectory? {
            // Refreshing first lets the lookup see a directory created outside the IDE.
            val vFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
            val psiManager = PsiManager.getInstance(project)
            if (vFile != null) {
                // findDirectory returns null when the path exists but is a regular file.
                return psiManager.findDirectory(vFile)
            }
            // Creating directories changes the VFS, so it runs inside a write action.
            return WriteAction.compute<PsiDirectory, RuntimeException> { DirectoryUtil.mkdirs(psiManager, path) }
        }

        fun getFileInDirectory(directory: String, fileName: String, extension: String, project: Project): PsiFile? {
            // Looking up a file creates the directory if it is missing.
            val dir = getOrCreateDir(directory, project) ?: return null
            return dir.findFile(getFileNameWithExt(fileName, extension))
        }

        fun getFileNameWithExt(fileName: String, vararg extensions: String): String {
            assert(extensions.isNotEmpty())
            // Example: "report" with ("xml","json") becomes "report.xml", while "a.json" is
            // returned as is.
            return if (extensions.any { fileName.endsWith(".$it") }) fileName else "$fileName.${extensions.first()}"
        }

        fun getFileNameWithoutExt(fileName: String, vararg extensions: String): String {
            assert(extensions.isNotEmpty())
            val ext = extensions.find { fileName.endsWith(".$it") }
            // substringBefore cuts at the first occurrence: "a.xml.bak.xml" with "xml" gives "a",
            // not "a.xml.bak".
            return if (ext != null) fileName.substringBefore(".$ext") else fileName
        }
    }
}
