/*
 * Wraps a list of remote file addresses as a clipboard payload offered under one flavor.
 * getTransferData hands back the same list given at construction, with nothing converted.
 */
package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException

class RemoteFileListTransferable(private val remoteFiles: List<RemoteFileAddress>) : Transferable {
    override fun getTransferDataFlavors(): Array<DataFlavor> {
        return arrayOf(getRemoteFileListDataFlavor())
    }

    override fun isDataFlavorSupported(flavor: DataFlavor?): Boolean {
        return getRemoteFileListDataFlavor() == flavor
    }

    @Throws(UnsupportedFlavorException::class)
    override fun getTransferData(flavor: DataFlavor?): List<RemoteFileAddress> {
        // Any other flavor, including null, throws here, so callers must ask for exactly the
        // shared remote-file-list flavor.
        if (!isDataFlavorSupported(flavor)) {
            throw UnsupportedFlavorException(flavor)
        }

        return remoteFiles
    }
}
