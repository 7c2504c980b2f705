/*
 * Shows icons for YAML PSI elements. A YAML file recognized as a Ktor config file gets the Ktor
 * icon. A key-value inside such a file gets the icon of the meta config key it resolves to.
 */
package io.ktor.ide.configurations.yaml.icon

import com.intellij.ide.IconProvider
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.psi.PsiElement
import io.ktor.ide.KtorStarterIcons
import io.ktor.ide.configurations.yaml.isInsideKtorYamlFile
import io.ktor.ide.configurations.yaml.isKtorYamlConfigFile
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import javax.swing.Icon

class KtorYamlIconProvider: IconProvider() {

    override fun getIcon(element: PsiElement, flags: Int): Icon? {
        return when {
            element is YAMLFile && isKtorYamlConfigFile(element) -> KtorStarterIcons.Ktor
            element is YAMLKeyValue && isInsideKtorYamlFile(element) -> {
                // Null when no meta config key resolves or it has no presentation icon, so the
                // platform falls back to other providers.
                MetaConfigKeyReference.getResolvedMetaConfigKey(element)?.presentation?.icon
            }
            else -> null
        }
    }
}
