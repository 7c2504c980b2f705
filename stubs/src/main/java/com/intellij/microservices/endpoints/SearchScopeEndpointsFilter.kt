// Stand-in for the host's microservices plug-in: SearchScopeEndpointsFilter, endpoints within a search scope.
package com.intellij.microservices.endpoints

import com.intellij.psi.search.GlobalSearchScope

interface SearchScopeEndpointsFilter : EndpointsFilter {
  fun getSearchScope(): GlobalSearchScope
}
