/*
 * Abstract base for faults that carries an optional cause into SafeException.
 */
package com.jetbrains.rd.platform.codeWithMe.errors

abstract class CodeWithMeFault(cause: Throwable? = null) : SafeException(cause)
