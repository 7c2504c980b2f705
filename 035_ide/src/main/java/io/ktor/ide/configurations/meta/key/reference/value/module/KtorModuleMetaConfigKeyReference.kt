/*
 * Links each value range under the ktor.application.modules config key to Kotlin functions. The
 * companion factory creates one reference per text range. Resolution searches the stub index for
 * top-level Application extensions in the element's module scope, prefers those passing
 * isModuleFunction, and matches their full names against the range text.
 */
package io.ktor.ide.configurations.meta.key.reference.value.module

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import org.jetbrains.kotlin.idea.base.util.GenericPsiUtils
import org.jetbrains.kotlin.idea.stubindex.KotlinTopLevelExtensionsByReceiverTypeIndex
import org.jetbrains.kotlin.psi.KtNamedFunction

internal class KtorModuleMetaConfigKeyReference private constructor(
    psiElement: PsiElement,
    range: TextRange
) : PsiReferenceBase.Poly<PsiElement>(psiElement, range, false), HighlightedReference {

    /**
     * Compares the range text with getFullFunctionName of each function. If no candidate passes
     * isModuleFunction, every indexed candidate is compared instead, so the name can still
     * resolve; several matches give several results.
     */
    override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
        val methodFqName = value
        val modulesCandidates = getKtorModulesCandidates()
        val exactModules = getExactKtorModules(modulesCandidates)
        val modulesForResolve = if (exactModules.isNotEmpty()) exactModules else modulesCandidates

        val result = modulesForResolve.filter { methodFqName == it.getFullFunctionName() }

        return PsiElementResolveResult.createResults(result)
    }

    /**
     * Completion offers only functions passing isModuleFunction, with no fallback to all
     * candidates, and drops null names.
     */
    override fun getVariants(): Array<Any> =
        getExactKtorModules(getKtorModulesCandidates()).mapNotNull { it.getFullFunctionName() }.toTypedArray()

    private fun getExactKtorModules(list: List<KtNamedFunction>) = list.filter { it.isModuleFunction() }

    private fun getKtorModulesCandidates(): List<KtNamedFunction> {
        // With no module for the element there is no scope to search, so nothing resolves and
        // completion is empty.
        val module = GenericPsiUtils.getModule(element) ?: return emptyList()
        return KotlinTopLevelExtensionsByReceiverTypeIndex.Helper.getAllElements<KtNamedFunction>(
            element.project,
            module.getModuleWithDependenciesAndLibrariesScope(false),
            // only extensions whose receiver type is Application
            keyFilter = { it.startsWith("Application\n") },
            valueFilter = { it.isModuleFunctionCandidate() }
        ).asSequence().toList()
    }

    internal companion object {

        fun MetaConfigKey.getKtorModuleReferences(
            psiElement: PsiElement,
            textRanges: List<TextRange>
        ): Array<PsiReference> {
            // Any other key gets no references.
            if (name != "ktor.application.modules") return emptyArray()
            return textRanges.map { KtorModuleMetaConfigKeyReference(psiElement, it) }.toTypedArray()
        }
    }
}
