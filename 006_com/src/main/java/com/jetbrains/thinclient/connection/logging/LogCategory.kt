package com.jetbrains.thinclient.connection.logging

/** The log category of the connection. */
internal class LogCategory
