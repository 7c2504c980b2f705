// Stand-in for the host platform's ArchivePackagingElementMarker: marks a packaging element that is an archive file.
package com.intellij.packaging.elements;

public interface ArchivePackagingElementMarker {
}
