// Stand-in for the Kotlin plug-in's KtEnumEntry.
package org.jetbrains.kotlin.psi;

public interface KtEnumEntry extends KtClass {
}
