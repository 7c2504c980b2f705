// Stand-in for the devcontainers command line module's LogRecord: one log line of the command line tool.
package com.intellij.clouds.docker.devcontainers.cli.logging

class LogRecord(val level: Level, val message: String, val stackTrace: String? = null) {
  enum class Level { ERROR, WARN, INFO, DEBUG, TRACE }
}
