// Stand-in for the Kotlin plug-in's KtSuperTypeCallEntry: a supertype with constructor arguments, such as Exception(...).
package org.jetbrains.kotlin.psi;

public interface KtSuperTypeCallEntry extends KtSuperTypeListEntry, KtCallElement {
}
