// Stand-in for the host platform's ContainerElementsProvider.
package com.intellij.ide.structureView.logical;

public interface ContainerElementsProvider<P, C> {
}
