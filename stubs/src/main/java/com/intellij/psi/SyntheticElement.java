// Stand-in for the host platform's SyntheticElement.
package com.intellij.psi;

public interface SyntheticElement {
}
