// Stand-in for the host platform's ContainerElementsProvider.
package com.intellij.ide.structureView.logical

/** Children shown grouped under a container node with a name. */
interface ContainerElementsProvider<P, C> : LogicalStructureElementsProvider<P, C> {

    val containerName: String

    /** Whether the container is shown for the parent. */
    fun isApplicable(parent: P): Boolean = true
}
