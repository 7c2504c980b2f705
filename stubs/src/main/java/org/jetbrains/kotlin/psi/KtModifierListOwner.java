// Stand-in for the Kotlin plug-in's KtModifierListOwner.
package org.jetbrains.kotlin.psi;

public interface KtModifierListOwner extends KtElement {
}
