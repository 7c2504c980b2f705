// Stand-in for the host platform's RootType.
package com.intellij.ide.scratch;

public class RootType {
}
