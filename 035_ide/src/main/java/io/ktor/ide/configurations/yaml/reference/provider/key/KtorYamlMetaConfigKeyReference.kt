/*
 * Links a YAML key to Ktor's meta-config key manager, with the highlighted range narrowed to the
 * key text.
 */
package io.ktor.ide.configurations.yaml.reference.provider.key

import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import io.ktor.ide.configurations.meta.key.KtorMetaConfigKeyManager
import org.jetbrains.yaml.psi.YAMLKeyValue

internal class KtorYamlMetaConfigKeyReference(yamlKeyValue: YAMLKeyValue, keyText: String) :
    MetaConfigKeyReference<YAMLKeyValue>(KtorMetaConfigKeyManager.getInstance(), yamlKeyValue, keyText) {

    init {
        // The range is the length of the key text, shifted by the element's manipulator offset.
        // For key port at offset 0, the range is 0 to 4.
        rangeInElement = TextRange.allOf(yamlKeyValue.keyText).shiftRight(ElementManipulators.getOffsetInElement(yamlKeyValue))
    }

    override fun getReferenceDisplayText(): String {
        return ConfigYamlUtils.getReferenceDisplayText(element)
    }
}
