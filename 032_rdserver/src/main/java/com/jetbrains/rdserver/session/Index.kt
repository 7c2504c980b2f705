/*
 * Wraps an Int as an Indexed; being a data class, it compares and hashes by value.
 */
package com.jetbrains.rdserver.session

data class Index(val value: Int) : Indexed
