package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiFile

/** Kinds of files. */
object FileTypeUtil {
    /** An SQL script: a .sql file, or a file of an SQL file type. */
    @JvmStatic
    fun isSqlFile(psiFile: PsiFile): Boolean =
        psiFile.name.endsWith(".sql", ignoreCase = true) || psiFile.fileType.name.equals("SQL", ignoreCase = true)
}
