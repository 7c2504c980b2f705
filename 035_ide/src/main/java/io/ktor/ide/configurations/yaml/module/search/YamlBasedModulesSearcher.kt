/*
 * Lists the application modules that a YAML config includes together with a given module. It finds
 * a Ktor module reference to the module, takes the YAML sequence enclosing that reference, and
 * resolves each sequence item back to a UAST element. The given module is appended when absent, so
 * the result is never empty.
 */
package io.ktor.ide.configurations.yaml.module.search

import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.PsiTreeUtil
import io.ktor.ide.configurations.meta.key.reference.value.module.KtorModuleMetaConfigKeyReference
import io.ktor.ide.oas.IncludedModulesSearcher
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement
import org.jetbrains.yaml.psi.YAMLSequence

class YamlBasedModulesSearcher : IncludedModulesSearcher {
    override fun getIncludedApplicationModules(currentModule: UElement): List<UElement> {
        // Throws when the UAST element has no source PSI.
        val currentElement = currentModule.sourcePsi!!
        // Only the first reference of type KtorModuleMetaConfigKeyReference is used; with none,
        // the list holds just the current module.
        return (ReferencesSearch.search(currentElement)
            .firstNotNullOfOrNull { it as? KtorModuleMetaConfigKeyReference }
            ?.element
            ?.let {
                // Strict search, so the reference element itself is never returned even if it is a
                // sequence.
                PsiTreeUtil.getParentOfType(it, YAMLSequence::class.java, true)
            }
            ?.items
            ?.mapNotNull {
                // Items with no first child, no reference, or an unresolved reference
                // are skipped.
                val reference = it.children.firstOrNull()?.reference
                val target = reference?.resolve()
                if (target != null && reference != null) {
                    target.toUElement()
                } else {
                    null
                }
            } ?: emptyList())
            .toMutableList()
            .apply {
                // The current module is always part of the result
                if (!contains(currentModule)) {
                    add(currentModule)
                }
            }
    }
}
