package com.jetbrains.thinclient.internal

/** The factory of the status bar's write-locks indicator, which a project's status bar updates by its class. */
class ThinClientWriteLocksIndicatorFactory
