// Stand-in for the Kotlin plug-in's ConvertToBlockBodyUtils.
package org.jetbrains.kotlin.idea.codeinsight.utils;

public class ConvertToBlockBodyUtils {
}
