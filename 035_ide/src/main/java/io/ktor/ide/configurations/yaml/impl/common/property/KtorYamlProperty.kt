/*
 * Wraps a YAML key-value as a common Ktor property holding its qualified key name and value text,
 * so shared property code can look up its meta config key and offer it as a completion entry.
 */
package io.ktor.ide.configurations.yaml.impl.common.property

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.psi.PsiElement
import io.ktor.ide.configurations.common.property.KtorCommonProperty
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKeyManager
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.yaml.psi.YAMLKeyValue

class KtorYamlProperty(
    property: YAMLKeyValue,
    key: String,
    value: String,
): KtorCommonProperty<YAMLKeyValue>(property, key, value) {

    override val psiElement: PsiElement
        get() = property

    /**
     * Resolved on first access and then cached; when the element belongs to no module the result
     * is null and the manager is never queried.
     */
    private val metaConfigKey by lazy {
        property.module?.let {
            KtorMetaConfigKeyManager.getInstance().findCanonicalApplicationMetaConfigKey(it, key)
        }
    }

    override fun associatedMetaConfigKey(): MetaConfigKey? = metaConfigKey

    /**
     * The lookup object is the YAML element itself and the lookup string is the qualified key,
     * drawn by the YAML placeholder renderer.
     */
    override fun toLookupElement(): LookupElement =
        LookupElementBuilder.create(property, key)
            .withRenderer(ConfigYamlUtils.getYamlPlaceholderLookupRenderer())

    companion object {
        // Used by the YAML property searcher for both single-key and all-key results.
        fun YAMLKeyValue.toKtorCommonProperty(): KtorCommonProperty<YAMLKeyValue> =
            KtorYamlProperty(
                this,
                key = ConfigYamlUtils.getQualifiedConfigKeyName(this),
                value = valueText
            )
    }
}
