// Stand-in for the host platform's ExternalElementsProvider.
package com.intellij.ide.structureView.logical

/** A container whose children live outside the parent, such as the places that refer to it. */
interface ExternalElementsProvider<P, C> : ContainerElementsProvider<P, C>
