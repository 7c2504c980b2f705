// Stand-in for the Kotlin plug-in's KtClass.
package org.jetbrains.kotlin.psi;

public interface KtClass extends KtClassOrObject {
}
