// Stand-in for the host platform's ElementDescriptionLocation.
package com.intellij.psi;

public abstract class ElementDescriptionLocation {
}
