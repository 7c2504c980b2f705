package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A client of a TURN relay; its socket is open while [socketLifetime] lives. */
class TurnClient(val socketLifetime: LifetimeDefinition)
