/*
 * Abstract base for errors that carries an optional cause into SafeException.
 */
package com.jetbrains.rd.platform.codeWithMe.errors

abstract class CodeWithMeError(cause: Throwable? = null) : SafeException(cause)
