// Stand-in for the host platform's PsiElementListNavigator.
package com.intellij.codeInsight.daemon.impl;

public class PsiElementListNavigator {
}
