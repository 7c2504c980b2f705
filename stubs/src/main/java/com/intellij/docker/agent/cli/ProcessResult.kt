// Stand-in for the Docker plug-in's ProcessResult: the exit code and output lines of a finished process.
package com.intellij.docker.agent.cli

class ProcessResult(val exitCode: Int, val stdOut: List<String>, val stdErr: List<String>)
