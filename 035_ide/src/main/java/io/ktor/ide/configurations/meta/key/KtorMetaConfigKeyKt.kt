/*
 * Turns an optional description into description text, giving NONE for null, empty or
 * whitespace-only input.
 */
@file:JvmName("KtorMetaConfigKeyKt")

package io.ktor.ide.configurations.meta.key

import com.intellij.microservices.jvm.config.MetaConfigKey

fun getDescription(description: String?): MetaConfigKey.DescriptionText {
    return if (description.isNullOrBlank()) {
        MetaConfigKey.DescriptionText.NONE
    } else MetaConfigKey.DescriptionText(description)
}
