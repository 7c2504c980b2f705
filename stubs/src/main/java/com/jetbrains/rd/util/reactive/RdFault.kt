// Stand-in for the rd library's RdFault: the failure of a call on the other side of the protocol, with its reason.
package com.jetbrains.rd.util.reactive

class RdFault(val reasonMessage: String, cause: Throwable? = null) : Exception(reasonMessage, cause)
