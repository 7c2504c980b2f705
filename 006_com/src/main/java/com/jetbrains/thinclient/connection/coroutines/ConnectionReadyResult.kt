package com.jetbrains.thinclient.connection.coroutines

import com.jetbrains.thinclient.coroutines.ConnectionFlow

/** The client is connected already and waits for the host to open a project. */
class ConnectionReadyResult : ConnectionFlow
