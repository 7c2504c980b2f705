// Stand-in for the host platform's asSafely: the value as the type, or null.
package com.intellij.util

inline fun <reified T> Any?.asSafely(): T? = this as? T
