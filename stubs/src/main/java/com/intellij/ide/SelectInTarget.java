// Stand-in for the host platform's SelectInTarget.
package com.intellij.ide;

public interface SelectInTarget {
}
