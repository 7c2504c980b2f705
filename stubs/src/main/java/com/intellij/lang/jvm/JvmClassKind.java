// Stand-in for the host platform's JvmClassKind: what kind of class a JVM class is.
package com.intellij.lang.jvm;

public enum JvmClassKind { CLASS, INTERFACE, ANNOTATION, ENUM }
