package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.model.PartTree

/** A Spring Data repository method, read from source (RepositoryMethodPsi) or designed in a dialog (RepositoryMethodModel). */
abstract class RepositoryMethod {
    abstract val name: String
    abstract val type: MethodType
    abstract val isQueryDistinct: Boolean
    abstract val partTree: PartTree
    /**
     * Indices for getParameterName run from 0 to parametersCount - 1.
     */
    abstract val parametersCount: Int

    /** The name the parameter at this 0-based index goes by in a query. */
    abstract fun getParameterName(parameterIdx: Int): String

    /** "First" or "Top" with its number when the method limits its results. */
    open val limitPrefix: String?
        get() = partTree.limitPrefix

    /**
     * False by default, and subclasses override it.
     */
    open val isCollectionWrapType: Boolean
        get() = false

    enum class MethodType { Find, Count, Exists, Delete, Update, Query, Procedure }
}
