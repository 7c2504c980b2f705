// Stand-in for the Kotlin plug-in's KtTypeReference.
package org.jetbrains.kotlin.psi;

public interface KtTypeReference extends KtElement {
}
