// Stand-in for the host platform's JamTreeParameters: options of a framework model tree.
package com.intellij.jam.view.tree;

public interface JamTreeParameters {
}
