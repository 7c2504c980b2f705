// Stand-in for the host platform's PsiClassLogicalElementProvider.
package com.intellij.lang.java.logical;

public abstract class PsiClassLogicalElementProvider<T> {
}
