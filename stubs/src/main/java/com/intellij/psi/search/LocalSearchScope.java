// Stand-in for the host platform's LocalSearchScope.
package com.intellij.psi.search;

public class LocalSearchScope {
}
