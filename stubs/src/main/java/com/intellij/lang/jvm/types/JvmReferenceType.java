// Stand-in for the host platform's JvmReferenceType.
package com.intellij.lang.jvm.types;

/** A type that refers to a class, such as a bound of a type parameter. */
public interface JvmReferenceType {
}
