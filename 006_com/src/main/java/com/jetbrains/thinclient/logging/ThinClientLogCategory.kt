package com.jetbrains.thinclient.logging

/** The log category of the thin client. */
class ThinClientLog private constructor()
