// Stand-in for the host platform's DiffContent.
package com.intellij.diff.contents;

public interface DiffContent {
}
