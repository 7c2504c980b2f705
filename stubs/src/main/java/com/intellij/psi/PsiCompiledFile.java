// Stand-in for the host platform's PsiCompiledFile: a file of compiled code, such as a class file.
package com.intellij.psi;

public interface PsiCompiledFile extends PsiFile {
}
