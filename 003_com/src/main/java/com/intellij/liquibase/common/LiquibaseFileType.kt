/*
 * Maps a file name's extension to the Liquibase changelog format that lists it, returning null
 * when no entry lists that extension.
 */
package com.intellij.liquibase.common

import com.intellij.psi.PsiFile
import com.intellij.util.PathUtil

enum class LiquibaseFileType(vararg val fileExtensions: String) {
  XML("xml"),
  YAML("yaml", "yml"),
  SQL("sql"),
  JSON("json");

  companion object {
    fun fromFile(psiFile: PsiFile): LiquibaseFileType? {
      val fileExtension = PathUtil.getFileExtension(psiFile.name)
      // Matching uses exact string equality, so "yml" and "yaml" both give YAML while "XML" in
      // capitals gives null.
      return entries.firstOrNull { fileExtension in it.fileExtensions }
    }

    fun fromFileName(fileName: String): LiquibaseFileType? {
      val fileExtension = PathUtil.getFileExtension(fileName)
      return entries.firstOrNull { fileExtension in it.fileExtensions }
    }
  }
}
