// Stand-in for the Kotlin plug-in's ConvertToBlockBodyContext.
package org.jetbrains.kotlin.idea.codeinsight.utils;

public class ConvertToBlockBodyContext {
}
