package org.jetbrains.idea.maven.ext

import com.intellij.openapi.project.Project
import standin.host.Main
import standin.host.StandIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

/** The stand-in host, started once for the part's tests: each start registers every extension again. */
object TestHost {
  val project: Project by lazy {
    // The host's output is discarded. A non-zero exit code fails the first test that touches the
    // project.
    check(Main.run(arrayOf(Path.of("").toAbsolutePath().toString()), PrintStream(ByteArrayOutputStream())) == 0)
    StandIn.project()
  }
}
