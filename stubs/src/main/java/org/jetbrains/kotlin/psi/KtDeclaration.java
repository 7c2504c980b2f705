// Stand-in for the Kotlin plug-in's KtDeclaration.
package org.jetbrains.kotlin.psi;

public interface KtDeclaration extends KtExpression, KtModifierListOwner, KtAnnotated {
}
