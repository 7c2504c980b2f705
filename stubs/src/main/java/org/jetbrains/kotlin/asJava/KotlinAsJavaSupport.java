// Stand-in for the Kotlin plug-in's KotlinAsJavaSupport.
package org.jetbrains.kotlin.asJava;

public abstract class KotlinAsJavaSupport {
}
