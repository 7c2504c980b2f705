// Stand-in for the host platform's PsiTreeChangeEvent.
package com.intellij.psi;

public class PsiTreeChangeEvent {
}
