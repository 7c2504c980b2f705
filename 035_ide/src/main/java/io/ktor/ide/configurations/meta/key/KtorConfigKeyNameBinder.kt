/*
 * Binds config key text to metadata keys by plain string comparison, which the key manager returns
 * as the binder for every module.
 */
package io.ktor.ide.configurations.meta.key

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager

object KtorConfigKeyNameBinder : MetaConfigKeyManager.ConfigKeyNameBinder {

    override fun bindsTo(key: MetaConfigKey, configKeyText: String): Boolean {
        return key.name == configKeyText
    }

    override fun matchesPrefix(key: MetaConfigKey, prefixText: String): Boolean {
        // The false argument is ignoreCase, so prefix matching is case-sensitive: prefix
        // "ktor.dep" matches "ktor.deployment.port" but "Ktor.dep" does not.
        return key.name.startsWith(prefixText, false)
    }

    override fun matchesPart(keyPart: String, text: String): Boolean {
        return keyPart == text
    }

    /**
     * Returns null for every key and text, so no key property is ever bound.
     */
    override fun bindsToKeyProperty(key: MetaConfigKey, keyProperty: String?, configKeyText: String): String? {
        return null
    }
}
