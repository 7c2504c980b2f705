package com.intellij.jpa.jpb.model.repository

/** A repository method that cannot be written as a JPQL query; the message says why. */
class ExtractJpqlQueryException(message: String) : Exception(message)
