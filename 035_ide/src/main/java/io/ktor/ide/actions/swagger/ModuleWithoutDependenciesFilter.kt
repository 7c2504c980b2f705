/*
 * Limits the endpoint search to the given module's own content minus every project test file, so
 * dependencies and test sources are not searched.
 */
package io.ktor.ide.actions.swagger

import com.intellij.microservices.endpoints.SearchScopeEndpointsFilter
import com.intellij.openapi.module.Module
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore

internal class ModuleWithoutDependenciesFilter(val module: Module) : SearchScopeEndpointsFilter {
    override fun getSearchScope(): GlobalSearchScope {
        val testScope = GlobalSearchScopesCore.projectTestScope(module.project)
        return module.moduleContentScope
            .intersectWith(GlobalSearchScope.notScope(testScope))
    }
}
