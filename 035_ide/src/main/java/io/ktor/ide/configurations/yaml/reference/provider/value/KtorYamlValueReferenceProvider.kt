/*
 * Builds references for scalar values in Ktor YAML files. A scalar that holds an environment
 * variable gets a KtorEnvVariableReference. If the enclosing key resolves to a meta-config key,
 * value references are added, computed either per list item or over one range. In the result,
 * value references come before the environment variable one.
 */
package io.ktor.ide.configurations.yaml.reference.provider.value

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.MicroservicesConfigUtils
import com.intellij.microservices.jvm.config.hints.NumberHintReferenceBase
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext
import io.ktor.ide.configurations.meta.key.reference.value.env.KtorEnvVariableReference
import io.ktor.ide.configurations.meta.key.reference.value.hint.getValueReferences
import io.ktor.ide.configurations.yaml.reference.provider.value.reference.env.getEnvVariableAndValueRange
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLValue

internal class KtorYamlValueReferenceProvider : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        val value = element as? YAMLScalar

        val key = PsiTreeUtil.getParentOfType(value, YAMLKeyValue::class.java)
            ?: return PsiReference.EMPTY_ARRAY
        
        if (value == null) return PsiReference.EMPTY_ARRAY

        // textRange is the part of the scalar treated as the value. It may be null, and then
        // single-value lookup gets an empty range list.
        val (envVariable, textRange) = getEnvVariableAndValueRange(value)
        
        val environmentVariableReferences: Array<PsiReference> = if (envVariable != null) {
            val envVarRef = KtorEnvVariableReference(value, envVariable)
            arrayOf(envVarRef)
        } else {
            emptyArray()
        }
    
        // With no resolved meta-config key there is nothing to check the value against, so only
        // the environment variable references are returned.
        val metaConfigKey = MetaConfigKeyReference.getResolvedMetaConfigKey(key) 
            ?: return environmentVariableReferences

        // This must be stored before getValueReferences runs, so that number hint references can
        // read the YAML number sanitizer from the context.
        context.put(NumberHintReferenceBase.NUMBER_VALUE_SANITIZER_KEY, ConfigYamlUtils.getYamlNumberValueSanitizer())
        val references = if (canHaveMultipleValues(key.value, metaConfigKey)) {
            getMultipleValueReferences(metaConfigKey, value, context)
        } else {
            getSingleValueReferences(metaConfigKey, value, context, textRange)
        }

        return references + environmentVariableReferences
    }

    /**
     * A scalar whose key holds a YAML sequence is one item, so it counts as a single value. NORMAL
     * keys take one value and INDEXED keys take a list. Any other key counts as a list only when
     * its effective value type maps to INDEXED.
     */
    private fun canHaveMultipleValues(valueElement: YAMLValue?, key: MetaConfigKey): Boolean {
        if (valueElement is YAMLSequence) {
            return false
        }

        if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) {
            return false
        }

        if (key.isAccessType(MetaConfigKey.AccessType.INDEXED)) {
            return true
        }

        val mapValueType = key.effectiveValueType ?: return false
        val mapValueAccessType = MetaConfigKey.AccessType.forPsiType(mapValueType)
        return mapValueAccessType == MetaConfigKey.AccessType.INDEXED
    }

    private fun getMultipleValueReferences(
        key: MetaConfigKey,
        yamlScalar: YAMLScalar,
        context: ProcessingContext
    ): Array<PsiReference> {
        val valueRanges = MicroservicesConfigUtils.getListValueRanges(yamlScalar)
        return getValueReferences(key, yamlScalar, valueRanges, context)
    }

    private fun getSingleValueReferences(
        key: MetaConfigKey,
        yamlScalar: YAMLScalar,
        context: ProcessingContext,
        valueRange: TextRange?,
    ): Array<PsiReference> {
        // listOfNotNull turns a null range into an empty list rather than a list holding null.
        return getValueReferences(key, yamlScalar, listOfNotNull(valueRange), context)
    }
}
