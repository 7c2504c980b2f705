/*
 * Holds a port and, when invoked, returns the process IDs LsofInfoUtil reports for it.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

internal class GetPidsUsingPortLambda(private val port: Int) {

    suspend fun invoke(): List<Int> {
        return LsofInfoUtil.getPidsUsingPort(port)
    }
}
