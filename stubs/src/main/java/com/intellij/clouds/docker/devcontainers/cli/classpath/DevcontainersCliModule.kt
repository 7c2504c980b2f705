// Stand-in for the devcontainers command line module's class list: the classes whose jars make up its class path; the
// stand-in module is its LogRecord.
package com.intellij.clouds.docker.devcontainers.cli.classpath

import com.intellij.clouds.docker.devcontainers.cli.logging.LogRecord

object DevcontainersCliModule {
  val devcontainersCliModuleClasses: List<Class<*>> = listOf(LogRecord::class.java)
}
