// Stand-in for the Kotlin plug-in's KtCallElement.
package org.jetbrains.kotlin.psi;

public interface KtCallElement extends KtElement {
}
