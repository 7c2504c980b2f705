package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress

/** The address of a file by its path on the side that owns it. */
fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(this)
