// Stand-in for the host platform's IdeBundle.
package com.intellij.ide;

public class IdeBundle {
}
