/*
 * Converts a Ktor common property into a VM system-property option. The type and short description
 * are taken from its associated meta config key, or left null when there is none. Each lookup
 * element is decorated so accepting it appends an "=" tail.
 */
package io.ktor.ide.run.options.completion

import com.intellij.codeInsight.TailType
import com.intellij.codeInsight.lookup.TailTypeDecorator
import com.intellij.execution.vmOptions.VMOption
import com.intellij.execution.vmOptions.VMOptionLookupElementDecorator
import com.intellij.microservices.jvm.config.properties.AutoPopupTailTypes
import io.ktor.ide.configurations.common.property.KtorCommonProperty

/**
 * Tail that inserts '=' after the accepted option key.
 */
private val EQUAL_TAIL: TailType = AutoPopupTailTypes.charType('=')

internal fun KtorCommonProperty<*>.toVmOptions(): VMOption {
    val metaConfigKey = associatedMetaConfigKey()

    return VMOption.property(
        key,
        metaConfigKey?.type?.presentableText,
        metaConfigKey?.descriptionText?.shortText,
        getLookupElementDecorator(),
    )
}

private fun getLookupElementDecorator(): VMOptionLookupElementDecorator {
    return VMOptionLookupElementDecorator { lookupElement ->
        TailTypeDecorator.withTail(lookupElement, EQUAL_TAIL)
    }
}
