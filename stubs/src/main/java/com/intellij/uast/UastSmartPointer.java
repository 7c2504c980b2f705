// Stand-in for the host platform's UastSmartPointer.
package com.intellij.uast;

public interface UastSmartPointer<T> {
}
