// Stand-in for the host platform's collection helper: null for an empty list.
package com.intellij.util.containers

fun <T> List<T>?.nullize(): List<T>? = if (isNullOrEmpty()) null else this
