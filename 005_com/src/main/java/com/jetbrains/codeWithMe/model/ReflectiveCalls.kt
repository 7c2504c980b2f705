package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Calls by numeric id, with their arguments packed: the id table is hidden, so no id resolves (as [FieldLookup]). */
object ReflectiveCalls {
  fun noArgs(): Array<Any?> = emptyArray()

  /**
   * Returns the vararg array as it is; a spread array reaches it as a copy.
   */
  fun args(vararg args: Any?): Array<out Any?> = args

  /**
   * Always throws through FieldLookup.
   */
  fun resolve(id: Long, key: Long): Method = FieldLookup.resolve(id, key)
}

/** The same for calls whose arguments the table would give: none are known. */
object InvocationTable {
  /**
   * Always an empty array.
   */
  fun arguments(): Array<Any?> = FieldLookup.arguments()

  /**
   * Always throws through FieldLookup.
   */
  fun method(id: Long, key: Long): Method = FieldLookup.resolve(id, key)
}
