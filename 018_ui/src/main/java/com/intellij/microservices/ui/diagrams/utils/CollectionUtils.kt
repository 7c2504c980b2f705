package com.intellij.microservices.ui.diagrams.utils

import com.intellij.openapi.application.runReadAction

/**
 * Split [this] [Sequence] into chunks, evaluate chunks under read actions, and process
 * chunks outside of read actions.
 */
fun <T, R> Sequence<T>.chunkedUnderReadAction(chunkSize: Int, processChunk: (List<T>) -> R): List<R> {
  // The iterator is created under a read action because building it may already read model data.
  val iter = runReadAction { this.iterator() }
  var didEnded = false
  val results = mutableListOf<R>()
  while (!didEnded) {
    val chunk = mutableListOf<T>()
    runReadAction {
      var ind = 0
      while (ind < chunkSize && iter.hasNext()) {
        chunk.add(iter.next())
        ind++
      }
      // This check shares a read action with the reads, so the loop stops right after the final
      // chunk.
      didEnded = !iter.hasNext()
    }
    // An empty sequence gives one empty chunk, which is skipped, so the result is an empty list.
    if (chunk.isNotEmpty()) results.add(processChunk(chunk))
  }
  return results
}
