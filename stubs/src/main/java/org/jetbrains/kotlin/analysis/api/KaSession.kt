// Stand-in for the Kotlin plug-in's analysis session: what analysis tells about Kotlin code. The stand-in host has no Kotlin compiler front end, so it can answer none of it.
package org.jetbrains.kotlin.analysis.api

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.analysis.api.resolution.KaCallInfo
import org.jetbrains.kotlin.analysis.api.symbols.KaFunctionSymbol
import org.jetbrains.kotlin.psi.KtElement
import org.jetbrains.kotlin.psi.KtNamedFunction
import com.intellij.psi.PsiType
import org.jetbrains.kotlin.analysis.api.symbols.KaClassSymbol
import org.jetbrains.kotlin.analysis.api.symbols.KaDeclarationSymbol
import org.jetbrains.kotlin.analysis.api.types.KaType
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtTypeReference

interface KaSession {
    val KtTypeReference.type: KaType
        get() = noAnalysis()

    val KtDeclaration.symbol: KaDeclarationSymbol
        get() = noAnalysis()

    val KtExpression.expressionType: KaType?
        get() = noAnalysis()

    val KaType.expandedSymbol: KaClassSymbol?
        get() = noAnalysis()

    fun asKaType(type: PsiType, useSitePosition: PsiElement): KaType? = noAnalysis()

    /** What the call (or other element that calls something) resolved to. */
    fun KtElement.resolveToCall(): KaCallInfo? = noAnalysis()

    val KtNamedFunction.symbol: KaFunctionSymbol
        get() = noAnalysis()

    /**
     * Every member here throws, where the plug-in's session returns analysis results.
     */
    private fun noAnalysis(): Nothing = throw UnsupportedOperationException("the stand-in host has no Kotlin analysis")
}
