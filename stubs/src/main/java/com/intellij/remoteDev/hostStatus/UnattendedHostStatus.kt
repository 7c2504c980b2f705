// Stand-in for the remote-development host status: what a started backend reports about itself.
package com.intellij.remoteDev.hostStatus

class UnattendedHostStatus(val projects: List<String> = emptyList())
