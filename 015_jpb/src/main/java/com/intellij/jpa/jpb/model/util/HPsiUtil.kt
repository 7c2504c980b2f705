/*
 * Extension helpers over PSI. They find the module source folder that contains an element, derive
 * a path relative to it, pick a file's first class, and find typed elements under the editor
 * caret. getClassPathRelativePath builds on getSourceRoot, and getElementWithType builds on
 * getElementAtOffset.
 */
@file:JvmName("HPsiUtil")

package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil

fun PsiElement.getSourceRoot(): PsiDirectory? {

    // A directory is used as it is; any other element is replaced by its containing file, giving
    // null when it has none.
    val item = if (this is PsiDirectory) {
        this
    } else {
        this.containingFile ?: return null
    }

    val module = ModuleUtilCore.findModuleForPsiElement(item) ?: return null
    // Scans the source folders of every content entry in order and returns the first one that
    // contains the item, the folder itself included.
    return ModuleRootManager.getInstance(module).contentEntries.asSequence()
        .flatMap { it -> it.sourceFolders.asSequence().mapNotNull { it.file } }
        .filter { VfsUtil.isAncestor(it, item.virtualFile, false) }
        .mapNotNull { PsiManager.getInstance(project).findDirectory(it) }
        .firstOrNull()
}

/**
 * Return relative path within source root
 */
fun PsiFileSystemItem.getClassPathRelativePath(separatorChar: Char = '/'): String? {

    getSourceRoot()?.let {
        return VfsUtil.findRelativePath(it.virtualFile, this.virtualFile, separatorChar)
    }

    // With no source root, local files outside unit-test mode give null; other files get a path
    // relative to their file system root.
    return if (this.virtualFile.isInLocalFileSystem && !ApplicationManager.getApplication().isUnitTestMode) {
        null
    } else
        VfsUtil.findRelativePath(VfsUtil.getRootFile(this.virtualFile), this.virtualFile, separatorChar)
}

fun PsiFile?.getFirstClass(): PsiClass? {
    return if (this is PsiClassOwner) this.classes.firstOrNull() else null
}


inline fun <reified T : PsiElement> PsiFile.getElementWithType(editor: Editor): T? {
    val element = this.getElementAtOffset(editor) ?: return null;
    // Tries the element itself, then its direct parent, then the nearest strict ancestor of type
    // T.
    if (element is T) {
        return element
    }

    val parentElement = element.parent
    return when (parentElement) {
        is T -> parentElement
        else -> PsiTreeUtil.getParentOfType(element, T::class.java, true)
    }
}

fun PsiFile.getElementAtOffset(editor: Editor): PsiElement? {
    val offset = editor.caretModel.offset
    return this.findElementAt(offset)
}

fun <T : PsiElement> T?.psiDelegate(): PsiDelegate<T> {
    // A null receiver yields a PsiDelegate built with no argument.
    return this?.let { PsiDelegate(it) } ?: PsiDelegate()
}
