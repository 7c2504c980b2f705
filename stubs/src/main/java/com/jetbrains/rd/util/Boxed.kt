// Stand-in for the rd library's Boxed: a value in a box, so that a boxed null differs from no box.
package com.jetbrains.rd.util

data class Boxed<out T>(val value: T)
