/*
 * Memberless class that cannot be instantiated from outside, since its constructor is private.
 */
package com.jetbrains.rd.platform.codeWithMe.session

internal class EmptyUtils private constructor()
