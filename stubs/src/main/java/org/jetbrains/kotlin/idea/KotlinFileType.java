// Stand-in for the Kotlin plug-in's KotlinFileType.
package org.jetbrains.kotlin.idea;

public class KotlinFileType implements com.intellij.openapi.fileTypes.FileType {
}
