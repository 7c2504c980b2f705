package com.jetbrains.thinclient.connection

/** The status bar widget of the thin client's connection, which a project's status bar updates by its class. */
class ThinClientStatusBarWidget
