// Stand-in for the Kotlin plug-in's KtTypeProjection.
package org.jetbrains.kotlin.psi;

public interface KtTypeProjection extends KtElement {
}
