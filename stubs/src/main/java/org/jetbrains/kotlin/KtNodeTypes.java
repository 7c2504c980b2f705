// Stand-in for the Kotlin plug-in's KtNodeTypes.
package org.jetbrains.kotlin;

public class KtNodeTypes {
}
