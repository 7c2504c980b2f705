// Stand-in for the host platform's OrderRootType.
package com.intellij.openapi.roots;

public class OrderRootType {
}
