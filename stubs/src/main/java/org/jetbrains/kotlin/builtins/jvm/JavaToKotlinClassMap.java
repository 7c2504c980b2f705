// Stand-in for the Kotlin plug-in's JavaToKotlinClassMap.
package org.jetbrains.kotlin.builtins.jvm;

public class JavaToKotlinClassMap {
}
