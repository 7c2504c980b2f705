/*
 * Collects the application modules reported by every registered extension, falling back to the
 * current module alone.
 */
package io.ktor.ide.oas

import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.uast.UElement

interface IncludedModulesSearcher {
    fun getIncludedApplicationModules(currentModule: UElement): List<UElement>

    companion object {
        private val EP_NAME = ExtensionPointName<IncludedModulesSearcher>("io.ktor.ide.oas.includedModulesSearcher")

        fun getIncludedApplicationModules(currentModule: UElement): List<UElement> {
            // If no extension reports a module, the result is a list holding only currentModule.
            return EP_NAME.extensionList.flatMap { it.getIncludedApplicationModules(currentModule) }.takeIf { it.isNotEmpty() } ?: listOf(currentModule)
        }
    }
}
