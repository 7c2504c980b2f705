package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory

/** The name of the package the directory stands for, or null outside the source roots. */
fun PsiDirectory.getPackage(): String? = JavaDirectoryService.getInstance().getPackage(this)?.qualifiedName

/** True when no Java or Kotlin source named after the class exists yet in the package under the source root. */
fun classNameIsAvailable(sourceRoot: PsiDirectory, packageName: String?, className: String): Boolean {
    val relativePath = packageName.orEmpty().replace('.', '/')
    // A missing package directory means no file can clash there yet. The empty package is the
    // source root itself.
    val packageDir = if (relativePath.isEmpty()) sourceRoot.virtualFile else sourceRoot.virtualFile.findFileByRelativePath(relativePath) ?: return true
    // Every extension of every source language is checked, so a Kotlin file blocks a Java class of
    // the same name.
    return SourceLanguage.allExtensions().none { packageDir.findChild("$className.$it") != null }
}
