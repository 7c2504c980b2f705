package com.jetbrains.rdserver.session

/** The ids of the processes that listen on [port] (found with lsof). */
internal suspend fun getPidsUsingPort(port: Int): List<Int> = GetPidsUsingPortLambda(port).invoke()

/** The command line of the process with this id. */
internal suspend fun getProcessInfo(pid: Int): String = CommandLineReader(pid).invoke()
