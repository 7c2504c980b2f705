// Stand-in for the host platform's FileViewProviderFactory.
package com.intellij.psi;

public interface FileViewProviderFactory {
}
