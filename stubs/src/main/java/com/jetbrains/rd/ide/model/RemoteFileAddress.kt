// Stand-in for the rd protocol model's RemoteFileAddress: a file on the other side of a remote session.
package com.jetbrains.rd.ide.model

data class RemoteFileAddress(val path: String)
