/*
 * An exception type that takes no message, cause or other data.
 */
package com.jetbrains.rd.platform.codeWithMe.core

class LicenseException : Exception()
