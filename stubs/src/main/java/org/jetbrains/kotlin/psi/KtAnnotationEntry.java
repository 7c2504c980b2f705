// Stand-in for the Kotlin plug-in's KtAnnotationEntry.
package org.jetbrains.kotlin.psi;

public interface KtAnnotationEntry extends KtCallElement {
}
