/*
 * Invoking it fetches the command line of the process at the stored index for the current OS.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

internal class CommandLineReader(private val index: Int){
    suspend operator fun invoke(): String {
        return ProcessInfoUtil.forCurrentOs.get(index).commandLine
    }
}
