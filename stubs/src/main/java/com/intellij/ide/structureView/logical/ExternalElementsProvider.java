// Stand-in for the host platform's ExternalElementsProvider.
package com.intellij.ide.structureView.logical;

public interface ExternalElementsProvider<P, C> {
}
