// Stand-in for the host platform's DeleteProvider.
package com.intellij.ide;

public interface DeleteProvider {
}
