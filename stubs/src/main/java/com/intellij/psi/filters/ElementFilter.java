// Stand-in for the host platform's ElementFilter.
package com.intellij.psi.filters;

/**
 * Empty in this stub; the platform's filter declares isAcceptable and isClassAcceptable.
 */
public interface ElementFilter {
}
