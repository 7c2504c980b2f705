package com.jetbrains.rdserver.session

/** Where the listener binds: exactly at a port ([Index]) or at the first free port from one on ([FixedPort]). */
sealed interface Indexed {
  companion object {
    /**
     * Reads a port spec: "N" binds exactly at port N, "N+" at the first free port from N on. Returns null for anything
     * else, or a port outside 0..65535.
     */
    fun parse(spec: String): Indexed? {
      val text = spec.trim()
      val scan = text.endsWith("+")
      // Out-of-range or non-numeric text gives null: "+", "70000" and "80 +" (the space stays
      // after removing "+").
      val port = text.removeSuffix("+").toIntOrNull()?.takeIf { it in 0..65535 } ?: return null
      // A trailing "+" gives Offset, else Index: "5990+" is Offset(5990), "5990" is Index(5990).
      return if (scan) Offset(port) else Index(port)
    }
  }
}

/** A spec that scans for a free port from its [value] on. */
sealed interface FixedPort : Indexed {
  val value: Int
}

/** The listener's port unless a caller names one: any free port (the system picks it; the listener logs it). */
val DefaultPort: Indexed = Offset(0)
