// Stand-in for the host platform's Java LanguageLevel.
package com.intellij.pom.java;

public enum LanguageLevel {
  JDK_1_8, JDK_11, JDK_17, JDK_21
}
