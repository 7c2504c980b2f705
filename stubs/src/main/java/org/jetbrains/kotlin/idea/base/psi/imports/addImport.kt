// Stand-in for the Kotlin plug-in's import helper.
@file:JvmName("AddImportKt")

package org.jetbrains.kotlin.idea.base.psi.imports

import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtFile

/** Adds an import directive to the file; the stand-in has no syntax tree to change. */
fun KtFile.addImport(fqName: FqName, allUnder: Boolean = false) {
    throw UnsupportedOperationException("the stand-in has no syntax tree to change")
}
