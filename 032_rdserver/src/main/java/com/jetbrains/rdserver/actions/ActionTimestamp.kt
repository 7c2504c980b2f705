package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/** The name of a kind of timestamp. */
class ActionTimestampKey<TS : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String)

/**
 * The state an action was updated in, as the client sends it back with the action: it tells the data (such as the
 * project) that the action ran on.
 */
abstract class ActionTimestamp<T : ActionTimestampModel>(val key: ActionTimestampKey<*, T>, val model: T) {
  /** The data this timestamp stands for, or null when it is gone. */
  abstract fun getData(): Any?

  companion object {
    // The obfuscator's flag: nothing sets it.
    private var flag: Boolean = false

    @JvmStatic
    fun Z(): Boolean = flag

    // stateFlag, checkFlag and shouldResetState all read the same flag, so they always agree and
    // stay false.
    @JvmStatic
    fun stateFlag(): Boolean = flag

    @JvmStatic
    fun checkFlag(): Boolean = flag

    @JvmStatic
    fun shouldResetState(): Boolean = flag
  }
}

/** The timestamps an action was updated with. */
class ActionTimestampSet(val timestamps: List<ActionTimestamp<*>>)
