// Stand-in for the host platform's IdeView.
package com.intellij.ide;

public interface IdeView {
}
