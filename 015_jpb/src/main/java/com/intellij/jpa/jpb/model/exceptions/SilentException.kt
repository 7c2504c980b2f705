package com.intellij.jpa.jpb.model.exceptions

/** A failure that callers expect and handle quietly; it is not reported to the user. */
class SilentException(message: String) : RuntimeException(message)
