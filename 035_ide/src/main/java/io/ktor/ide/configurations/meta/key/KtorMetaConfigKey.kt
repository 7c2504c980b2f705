/*
 * Describes one Ktor config key to the platform's config support by supplying its description,
 * default value, deprecation and hints. The constructor stores these fixed values and each getter
 * returns one of them unchanged.
 */
package io.ktor.ide.configurations.meta.key

import com.intellij.microservices.jvm.config.AbstractMetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import io.ktor.ide.configurations.meta.key.hint.KtorHintWrapper

/**
 * Only the name, PSI element, type and description are required; by default the key has normal
 * access, no default value, no deprecation and the empty hint wrapper.
 */
class KtorMetaConfigKey(
    keyName: String,
    psiElement: PsiElement,
    type: PsiType,
    accessType: MetaConfigKey.AccessType = MetaConfigKey.AccessType.NORMAL,
    private val description: MetaConfigKey.DescriptionText,
    private val defaultPropertyValue: String? = null,
    private val deprecation: MetaConfigKey.Deprecation = MetaConfigKey.Deprecation.NOT_DEPRECATED,
    private val hint: KtorHintWrapper = KtorHintWrapper.NO_HINT
) : AbstractMetaConfigKey(keyName, psiElement, type, accessType) {
    /**
     * Every key reports the application-level Ktor manager, whatever module it came from.
     */
    override fun getManager(): MetaConfigKeyManager = KtorMetaConfigKeyManager.getInstance()

    /**
     * Always reports JSON as the declaration resolve result, whatever element was passed in.
     */
    override fun getDeclarationResolveResult(): MetaConfigKey.DeclarationResolveResult =
        MetaConfigKey.DeclarationResolveResult.JSON

    override fun getDescriptionText(): MetaConfigKey.DescriptionText = description

    override fun getDefaultValue(): String? = defaultPropertyValue

    override fun getDeprecation(): MetaConfigKey.Deprecation = deprecation

    /**
     * The value hint and the key hint come from two fields of the same wrapper, default and
     * additional, so the wrapper fixes both.
     */
    override fun getItemHint(): MetaConfigKey.ItemHint = hint.defaultHint

    override fun getKeyItemHint(): MetaConfigKey.ItemHint = hint.additionalHint
}
