package com.intellij.jpa.jpb.model.ui.structure

/** A tree section with a fixed place among its siblings: a lower order comes first. */
interface OrderSection {
    /**
     * Compared as ints; siblings that are not OrderSection sort after all of these.
     */
    fun getOrder(): Int
}
