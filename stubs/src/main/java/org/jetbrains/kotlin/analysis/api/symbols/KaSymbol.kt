// Stand-in for the Kotlin plug-in's KaSymbol: a declaration as Kotlin analysis sees it.
package org.jetbrains.kotlin.analysis.api.symbols

import com.intellij.psi.PsiElement

interface KaSymbol {
    val psi: PsiElement?
}
