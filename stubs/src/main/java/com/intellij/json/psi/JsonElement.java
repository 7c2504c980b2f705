// Stand-in for the JSON plug-in's JsonElement: any element of a JSON syntax tree.
package com.intellij.json.psi;

import com.intellij.psi.PsiElement;

public interface JsonElement extends PsiElement {
}
