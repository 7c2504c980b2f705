/*
 * Finds the Ktor application modules that a routing call belongs to and gathers plugin facts from
 * them: content types, status-page mappings and known schemas. getApplicationInfoByRouting gets
 * the modules from getModules and runs a single PluginsInformationVisitor over all of them. It
 * then stores the resulting ApplicationInfo as a cached value on the routing call. A null call
 * returns the default empty ApplicationInfo.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasSchema
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import io.ktor.ide.actions.test.TestActionsUtils
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

internal data class ApplicationInfo(
    val modules: List<UElement> = emptyList(),
    val contentTypes: Set<String> = emptySet(),
    val statusPagesMapping: Map<TypeDescriptor, List<PartiallyKnownOasResponse>> = emptyMap(),
    val knownSchemas: Map<String, OasSchema> = emptyMap()
) {

    companion object {

        /**
         * The result is cached on the routing call element and depends on
         * PsiModificationTracker.MODIFICATION_COUNT. Any PSI change in the project therefore
         * discards it, and the next call recomputes it.
         */
        fun getApplicationInfoByRouting(routingCall: KtCallExpression?): ApplicationInfo {
            return routingCall?.let {
                CachedValuesManager.getManager(it.project).getCachedValue(it) {
                    val allIncludedModules = getModules(it);
                    val pluginsInformationVisitor = PluginsInformationVisitor();
                    // One visitor instance is shared by every module, so its mapping, content
                    // types and schemas collect findings from all of them.
                    allIncludedModules.forEach { it.accept(pluginsInformationVisitor) }

                    val statusCodeMapping = pluginsInformationVisitor.mapping
                    val contentTypes = pluginsInformationVisitor.contentTypes;

                    val application = ApplicationInfo(
                        allIncludedModules, contentTypes, statusCodeMapping, pluginsInformationVisitor.knownSchemas
                    );

                    CachedValueProvider.Result.create(
                        application,
                        PsiModificationTracker.MODIFICATION_COUNT,
                    )
                }
            } ?: ApplicationInfo()
        }

        /**
         * Returns nothing when the call has no UAST form or no enclosing application config.
         * Otherwise it returns the included modules followed by the containing module last.
         */
        private fun getModules(routingCall: KtCallExpression): List<UElement> {
            return routingCall.toUElement()?.let {
                val containingAppModule = TestActionsUtils.findKtorApplicationConfig(it);
                containingAppModule?.let {
                    val allIncludedModules = IncludedModulesSearcher.getIncludedApplicationModules(it);
                    allIncludedModules + containingAppModule
                }
            } ?: emptyList()
        }

    }

}
