package com.intellij.quarkus.qute.lang.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.psi.FileViewProvider
import com.intellij.quarkus.qute.lang.QuteLanguage

/**
 * A Qute template file.
 */
class QutePsiFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, QuteLanguage)
