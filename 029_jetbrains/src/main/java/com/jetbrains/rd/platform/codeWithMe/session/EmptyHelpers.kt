/*
 * Empty class; its private constructor stops any code outside creating instances.
 */
package com.jetbrains.rd.platform.codeWithMe.session

internal class EmptyHelpers private constructor()
