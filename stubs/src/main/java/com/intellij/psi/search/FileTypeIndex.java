// Stand-in for the host platform's FileTypeIndex.
package com.intellij.psi.search;

public final class FileTypeIndex {
}
