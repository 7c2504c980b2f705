// Stand-in for the host platform's OuterLanguageElementType.
package com.intellij.psi.tree;

public class OuterLanguageElementType {
}
