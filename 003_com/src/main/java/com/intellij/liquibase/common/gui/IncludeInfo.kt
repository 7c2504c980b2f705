package com.intellij.liquibase.common.gui

import com.intellij.psi.PsiFile

/**
 * An include to add to [mainChangeLog]: the written [toIncludeChangeLog] itself, or its whole folder
 * with [includeAsFolder], under the [context] if one is given.
 */
class IncludeInfo(
  val mainChangeLog: PsiFile,
  val toIncludeChangeLog: PsiFile,
  val context: String?,
  val includeAsFolder: Boolean,
)
