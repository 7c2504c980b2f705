package com.intellij.jpa.jpb.model.repository

/** An attribute a repository method's condition compares: it becomes one parameter of the method. */
class RepositoryAttribute(attributeName: String = "", nullability: Nullability = Nullability.NotSet) :
    BasicRepositoryAttribute(attributeName, nullability)
