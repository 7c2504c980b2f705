// Stand-in for the host platform's ElementDescriptionProvider.
package com.intellij.psi;

public interface ElementDescriptionProvider {
}
