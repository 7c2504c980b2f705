// Stand-in for the rd protocol library's RdId: the id of an entity of a protocol model.
package com.jetbrains.rd.framework

data class RdId(val hash: Long)
