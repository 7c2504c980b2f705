/*
 * Exception carrying an optional message, which is null when none is given.
 */
package com.jetbrains.rd.platform.codeWithMe.format

@Suppress("SerialVersionUIDInSerializableClass")
class MessageException(message: String? = null) : Exception(message)
