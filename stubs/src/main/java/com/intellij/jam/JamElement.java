// Stand-in for the host platform's JamElement: a semantic model element made from annotated Java code.
package com.intellij.jam;

public interface JamElement {
}
