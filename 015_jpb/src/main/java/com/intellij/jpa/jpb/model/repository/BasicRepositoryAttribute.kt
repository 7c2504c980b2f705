package com.intellij.jpa.jpb.model.repository

/** An entity attribute a repository method refers to, by its (dotted) name, with the nullability asked for. */
open class BasicRepositoryAttribute(var attributeName: String = "", var nullability: Nullability = Nullability.NotSet) {
    /**
     * NotSet means nothing was asked for, not that the attribute is nullable.
     */
    enum class Nullability { NotSet, Nullable, NotNull }
}
