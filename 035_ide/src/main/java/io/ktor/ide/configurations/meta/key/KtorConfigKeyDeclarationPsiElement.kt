/*
 * Stands in as the PSI declaration of one config key, giving the key name as its name and the
 * library name as its location.
 */
package io.ktor.ide.configurations.meta.key

import com.intellij.microservices.jvm.config.ConfigKeyDeclarationPsiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType

/**
 * The parent is supplied by the caller, so navigating up from this element reaches whatever
 * element created it.
 */
class KtorConfigKeyDeclarationPsiElement(
    private val libraryName: String,
    private val parent: PsiElement,
    private val configKeyName: String,
    type: PsiType?,
) : ConfigKeyDeclarationPsiElement(type) {
    override fun getParent(): PsiElement = parent
    /**
     * Presentable text and name both return the same key name.
     */
    override fun getPresentableText(): String = configKeyName
    override fun getName(): String = configKeyName
    override fun getLocationString() = libraryName
}
