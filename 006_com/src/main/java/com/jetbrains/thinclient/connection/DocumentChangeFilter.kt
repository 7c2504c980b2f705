package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.RdDocumentChangeBase

// Matches document change entries of the RD model.
public object DocumentChangeFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = it is RdDocumentChangeBase
}
