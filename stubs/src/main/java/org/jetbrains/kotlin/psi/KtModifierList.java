// Stand-in for the Kotlin plug-in's KtModifierList.
package org.jetbrains.kotlin.psi;

public interface KtModifierList extends KtElement {
}
