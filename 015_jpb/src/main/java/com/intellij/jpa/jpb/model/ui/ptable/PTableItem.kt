package com.intellij.jpa.jpb.model.ui.ptable

/** A row of a tree-shaped property table; a root row has no parent. */
interface PTableItem<T> {
    /**
     * Null for a root row; the parent may hold items of any type, not only T.
     */
    val parent: PTableItem<*>?
}
