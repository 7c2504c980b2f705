package com.jetbrains.thinclient.lux.rendering

/** The log category of the remote-UI renderer. */
class LuxRenderer private constructor()
