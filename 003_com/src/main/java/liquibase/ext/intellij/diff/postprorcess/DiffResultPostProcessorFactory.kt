package liquibase.ext.intellij.diff.postprorcess

import liquibase.diff.DiffResult
import liquibase.snapshot.DatabaseSnapshot

/** Gives the post-processor for a diff of the two snapshots, or null when it has none for them. */
interface DiffResultPostProcessorFactory {
  /**
   * Null means this factory adds no processing for this diff and pair of snapshots.
   */
  fun createPostProcessor(diffResult: DiffResult, referenceSnapshot: DatabaseSnapshot, comparisonSnapshot: DatabaseSnapshot): DiffResultPostProcessor?
}
