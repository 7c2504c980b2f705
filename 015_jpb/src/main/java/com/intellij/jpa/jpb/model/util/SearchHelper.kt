package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope

/** Finds classes, files and libraries of the project. */
@Service(Service.Level.PROJECT)
class SearchHelper(private val project: Project) {
    /** A class of the project or its libraries. */
    fun findClass(fqn: String): PsiClass? = JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project))

    /** A file of the given type found by its path (the last part names the file, the rest must end its path). */
    fun <T : PsiFile> findFile(path: String, type: Class<T>, scope: GlobalSearchScope): T? {
        // The index is keyed by file name only. For "META-INF/persistence.xml" it looks up
        // persistence.xml, then keeps files whose path ends in META-INF/persistence.xml.
        val name = path.substringAfterLast('/')
        return FilenameIndex.getVirtualFilesByName(name, scope)
            .filter { it.path.endsWith(path.trimStart('/')) }
            .firstNotNullOfOrNull { com.intellij.psi.PsiManager.getInstance(project).findFile(it) }
            ?.let { if (type.isInstance(it)) type.cast(it) else null }
    }

    /** The file of the given type at the absolute path, when the scope holds it. */
    fun <T : PsiFile> findFileFromAbsolutePath(path: java.nio.file.Path, type: Class<T>, scope: GlobalSearchScope): T? {
        val file = com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(path.toString()) ?: return null
        // A file that exists on disk but lies outside the scope is treated as not found.
        if (!scope.contains(file)) return null
        // A file without PSI fails the type check below, so the result is null.
        val psiFile = com.intellij.psi.PsiManager.getInstance(project).findFile(file)
        return if (type.isInstance(psiFile)) type.cast(psiFile) else null
    }

    /** The library that holds the file, null for a file of the project's sources. */
    fun findLibraryContainingFile(file: VirtualFile?): Library? {
        // A file held by several libraries gives the first library in the order entries.
        file ?: return null
        return ProjectFileIndex.getInstance(project).getOrderEntriesForFile(file)
            .firstNotNullOfOrNull { (it as? LibraryOrderEntry)?.library }
    }

    /**
     * There is one instance per project, held by the project's service container.
     */
    companion object {
        @JvmStatic
        fun getInstance(project: Project): SearchHelper = project.service()
    }
}
