// Stand-in for the host platform's LogicalStructureElementsProvider.
package com.intellij.ide.structureView.logical

/** Gives the child elements of a parent model object in the logical structure view. */
interface LogicalStructureElementsProvider<P, C> {

    fun getElements(parent: P): List<C>
}
