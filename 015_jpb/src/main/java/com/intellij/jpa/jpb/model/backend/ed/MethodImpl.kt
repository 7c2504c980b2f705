package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.model.Method

/** A generated accessor: its description and its source text. */
data class MethodImpl(val method: Method, val implementation: String)
