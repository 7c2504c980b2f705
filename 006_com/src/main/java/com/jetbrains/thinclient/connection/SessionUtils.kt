/*
 * Declares an internal class whose companion object holds no members.
 */
package com.jetbrains.thinclient.connection

internal class SessionUtils {
	companion object {
	}
}
