// Stand-in for the host's microservices plug-in: ClientExample, generated client code and its file type.
package com.intellij.microservices.client.generator

import com.intellij.openapi.fileTypes.FileType

data class ClientExample(val text: String, val fileType: FileType)
