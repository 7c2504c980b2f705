// Stand-in for the host platform's GlobalSearchScopesCore.
package com.intellij.psi.search;

public final class GlobalSearchScopesCore {
}
