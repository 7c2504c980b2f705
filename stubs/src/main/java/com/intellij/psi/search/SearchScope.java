// Stand-in for the host platform's SearchScope.
package com.intellij.psi.search;

public abstract class SearchScope {
}
