// Stand-in for the Kotlin plug-in's KtSuperTypeListEntry.
package org.jetbrains.kotlin.psi;

public interface KtSuperTypeListEntry extends KtElement {
}
