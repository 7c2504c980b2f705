// Stand-in for the remote-development launcher's FileSystemItem: what a path on the host is to be created as.
package com.jetbrains.gateway.ssh

enum class FileSystemItem { File, Directory }
