// Stand-in for the YAML plug-in's YAMLPsiElement.
package org.jetbrains.yaml.psi;

public interface YAMLPsiElement extends com.intellij.psi.NavigatablePsiElement {
}
