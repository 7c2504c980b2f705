// Stand-in for the Kotlin plug-in's ClassId.
package org.jetbrains.kotlin.name;

public final class ClassId {
}
