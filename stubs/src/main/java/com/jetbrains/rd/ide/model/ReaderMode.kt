// Stand-in for the rd protocol model's ReaderMode: which files the editor's reader mode applies to.
package com.jetbrains.rd.ide.model

enum class ReaderMode { LIBRARIES, READ_ONLY, LIBRARIES_AND_READ_ONLY }
