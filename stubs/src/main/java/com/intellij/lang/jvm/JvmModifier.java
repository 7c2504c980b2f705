// Stand-in for the host platform's JvmModifier: the modifiers of a JVM declaration.
package com.intellij.lang.jvm;

public enum JvmModifier {
  PUBLIC("public"), PROTECTED("protected"), PRIVATE("private"), PACKAGE_LOCAL("packageLocal"), STATIC("static"),
  ABSTRACT("abstract"), FINAL("final"), NATIVE("native"), SYNCHRONIZED("synchronized"), STRICTFP("strictfp"),
  TRANSIENT("transient"), VOLATILE("volatile"), TRANSITIVE("transitive");

  private final String psiName;

  JvmModifier(String psiName) { this.psiName = psiName; }

  /** The name of the modifier as PsiModifier spells it. */
  public String getPsiName() { return psiName; }
}
