// Stand-in for the Kotlin plug-in's KtAnnotated.
package org.jetbrains.kotlin.psi;

public interface KtAnnotated extends KtElement {
}
