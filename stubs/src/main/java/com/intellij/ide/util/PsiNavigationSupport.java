// Stand-in for the host platform's PsiNavigationSupport.
package com.intellij.ide.util;

public class PsiNavigationSupport {
}
