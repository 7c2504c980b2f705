// Stand-in for the Kotlin plug-in's KotlinLanguage.
package org.jetbrains.kotlin.idea;

public class KotlinLanguage extends com.intellij.lang.Language {
  public static final KotlinLanguage INSTANCE = new KotlinLanguage();

  private KotlinLanguage() { super("kotlin"); }
}
