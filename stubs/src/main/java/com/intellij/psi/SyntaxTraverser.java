// Stand-in for the host platform's SyntaxTraverser.
package com.intellij.psi;

public class SyntaxTraverser {
}
