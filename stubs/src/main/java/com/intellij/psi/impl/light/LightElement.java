// Stand-in for the host platform's LightElement.
package com.intellij.psi.impl.light;

public abstract class LightElement extends com.intellij.psi.impl.PsiElementBase {
}
