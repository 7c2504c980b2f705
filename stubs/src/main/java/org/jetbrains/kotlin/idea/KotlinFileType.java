// Stand-in for the Kotlin plug-in's KotlinFileType.
package org.jetbrains.kotlin.idea;

public class KotlinFileType implements com.intellij.openapi.fileTypes.FileType {

  public static final KotlinFileType INSTANCE = new KotlinFileType();

  @Override
  public String getName() { return "Kotlin"; }

  @Override
  public String getDefaultExtension() { return "kt"; }
}
