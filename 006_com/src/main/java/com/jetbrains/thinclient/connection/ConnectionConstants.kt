/*
 * Declares an empty internal class with no members or behavior.
 */
package com.jetbrains.thinclient.connection

internal class ConnectionConstants
