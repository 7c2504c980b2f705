/*
 * Creates one shared data flavor at load, which RemoteFileListTransferable both advertises and
 * matches requests against.
 */
@file:JvmName("RemoteFileListTransferableKt")

package com.jetbrains.rdserver.clipboard

import com.intellij.ide.dnd.FileCopyPasteUtil
import java.awt.datatransfer.DataFlavor

private val remoteFileListDataFlavor: DataFlavor = FileCopyPasteUtil.createDataFlavor("", List::class.java, false)

fun getRemoteFileListDataFlavor(): DataFlavor = remoteFileListDataFlavor
