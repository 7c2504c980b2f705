/*
 * Hooks Ktor YAML support into the IDE reference system by registering two providers, one for
 * key-value entries and one for scalar values. Both patterns carry the shared
 * APPLICATION_YAML_CONDITION, so neither provider is asked about elements outside Ktor YAML files.
 */
package io.ktor.ide.configurations.yaml.reference

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import io.ktor.ide.configurations.yaml.reference.provider.key.KtorYamlKeyReferenceProvider
import io.ktor.ide.configurations.yaml.reference.provider.value.KtorYamlValueReferenceProvider
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

internal class KtorYamlReferenceContributor : PsiReferenceContributor() {

    /**
     * Each provider targets a different PSI element type: YAMLKeyValue for keys and YAMLScalar for
     * values.
     */
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
        registerKeyReferenceProvider(registrar)
        registerValueReferenceProvider(registrar)
    }

    private fun registerKeyReferenceProvider(registrar: PsiReferenceRegistrar) {
        registrar.registerReferenceProvider(
            PlatformPatterns.psiElement(YAMLKeyValue::class.java).with(APPLICATION_YAML_CONDITION),
            KtorYamlKeyReferenceProvider()
        )
    }

    fun registerValueReferenceProvider(registrar: PsiReferenceRegistrar) {
        registrar.registerReferenceProvider(
            PlatformPatterns.psiElement(YAMLScalar::class.java).with(APPLICATION_YAML_CONDITION),
            KtorYamlValueReferenceProvider()
        )
    }
}
