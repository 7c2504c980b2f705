package liquibase.ext.intellij.diff.postprorcess

import liquibase.diff.DiffResult

/** Works on one diff result before changes are generated from it. */
interface DiffResultPostProcessor {
  /**
   * The one diff result this processor was created for.
   */
  val diffResult: DiffResult
}
