/*
 * Wraps an Int as a FixedPort, overriding its value and comparing by value.
 */
package com.jetbrains.rdserver.session

data class Offset(override val value: Int) : FixedPort
