// Stand-in for the Kotlin plug-in's KotlinAsJavaSupport.
package org.jetbrains.kotlin.asJava;

public abstract class KotlinAsJavaSupport {

  public static KotlinAsJavaSupport getInstance(com.intellij.openapi.project.Project project) {
    KotlinAsJavaSupport support = project.getService(KotlinAsJavaSupport.class);
    return support != null ? support : new KotlinAsJavaSupport() { };
  }

  /** The Java view of a Kotlin class; the stand-in host has no Kotlin light classes. */
  public org.jetbrains.kotlin.asJava.classes.KtLightClass getLightClass(org.jetbrains.kotlin.psi.KtClassOrObject classOrObject) { return null; }
}
