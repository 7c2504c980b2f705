// Stand-in for the host platform's inspection plug-in's SerialVersionUIDBuilder.
package com.siyeh.ig.fixes;

public class SerialVersionUIDBuilder {

  /**
   * A serialVersionUID for the class. The host computes the JVM's default from the class's members; the stand-in
   * sees no bytecode, so it derives a stable number from the class's qualified name and its field and method names.
   */
  public static long computeDefaultSUID(com.intellij.psi.PsiClass psiClass) {
    StringBuilder text = new StringBuilder(String.valueOf(psiClass.getQualifiedName()));
    for (com.intellij.psi.PsiField field : psiClass.getFields()) text.append(';').append(field.getName());
    for (com.intellij.psi.PsiMethod method : psiClass.getMethods()) text.append(';').append(method.getName());
    try {
      byte[] hash = java.security.MessageDigest.getInstance("SHA").digest(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
      long value = 0;
      for (int i = Math.min(hash.length, 8) - 1; i >= 0; i--) value = (value << 8) | (hash[i] & 0xFF);
      return value;
    }
    catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
