// Stand-in for the host platform's VirtualFile.readText: the file's content in its charset.
@file:JvmName("VirtualFileReadTextKt")

package com.intellij.openapi.vfs

fun VirtualFile.readText(): String = String(contentsToByteArray(), charset)
