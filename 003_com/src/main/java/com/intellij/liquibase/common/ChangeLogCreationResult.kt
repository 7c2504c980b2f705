package com.intellij.liquibase.common

import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlFile

/** What writing a changelog gave: the written file, and the include to add to a main changelog, if any. */
interface ChangeLogCreationResult<F : PsiFile> {
  var file: F?
  var includeInfo: IncludeInfo?
}

/** Writing failed, for the reason in [error] (null when none is known); nothing was written. */
class ErrorChangeLogCreationResult(val error: Throwable? = null) : ChangeLogCreationResult<PsiFile> {
  /**
   * An error result never carries a file or an include.
   */
  override var file: PsiFile? = null
  override var includeInfo: IncludeInfo? = null
}

/**
 * The result of writing an XML changelog. Both fields default to null and stay writable.
 */
class XmlChangeLogCreationResult(override var file: XmlFile? = null,
                                 override var includeInfo: IncludeInfo? = null) : ChangeLogCreationResult<XmlFile>
