/*
 * Gives each YAML key-value entry one meta-config key reference, built from the entry's fully
 * qualified key name so the Ktor key manager can resolve it.
 */
package io.ktor.ide.configurations.yaml.reference.provider.key

import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue

internal class KtorYamlKeyReferenceProvider : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        val keyValue = element as YAMLKeyValue
        // An entry with no key token gets no references.
        if (keyValue.key == null) return PsiReference.EMPTY_ARRAY

        val keyText = ConfigYamlUtils.getQualifiedConfigKeyName(keyValue)
        val reference = KtorYamlMetaConfigKeyReference(keyValue, keyText)

        return arrayOf(reference)
    }
}
