// Stand-in for the host platform's ResolveResult.
package com.intellij.psi;

public class ResolveResult {
}
