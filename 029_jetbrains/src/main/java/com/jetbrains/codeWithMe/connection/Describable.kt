/*
 * Contract for any type that can give a text description.
 */
package com.jetbrains.codeWithMe.connection

interface Describable {
  fun getDescription(): String
}
