// Stand-in for the Kotlin plug-in's FqName.
package org.jetbrains.kotlin.name;

public final class FqName {
}
