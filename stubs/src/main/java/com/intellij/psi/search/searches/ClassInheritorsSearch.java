// Stand-in for the host platform's ClassInheritorsSearch.
package com.intellij.psi.search.searches;

public final class ClassInheritorsSearch {
}
