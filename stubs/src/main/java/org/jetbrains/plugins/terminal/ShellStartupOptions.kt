// Stand-in for the terminal plug-in's ShellStartupOptions: where a shell starts and which command runs it.
package org.jetbrains.plugins.terminal

class ShellStartupOptions(val workingDirectory: String? = null, val shellCommand: List<String>? = null)
