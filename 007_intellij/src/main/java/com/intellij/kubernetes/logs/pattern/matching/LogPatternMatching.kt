package com.intellij.kubernetes.logs.pattern.matching

import com.intellij.openapi.util.text.StringUtil

/** The token that stands for any word in a pattern; patterns hold this very instance. */
const val WILDCARD: String = "<*>"

/**
 * Any run of whitespace separates words. With the trim and the filter, a blank message has no
 * tokens.
 */
private val TOKEN_SEPARATOR = Regex("\\s+")

/** Share of equal words above which a message joins a pattern of the same length. */
private const val SIMILARITY_THRESHOLD = 0.5

internal fun tokenize(message: String): List<String> = message.trim().split(TOKEN_SEPARATOR).filter { it.isNotEmpty() }

/**
 * A pattern of log messages: the words they share, with [WILDCARD] where they differ, and how many
 * messages were seen with it. A pattern of one word matches every message that holds that word.
 */
class LogCluster internal constructor(tokens: List<String>, sightings: Int = 1) {
  private val tokens: MutableList<String> = tokens.toMutableList()
  private var sightings: Int = sightings

  fun tokens(): List<String> = tokens.toList()

  fun sightings(): Int = sightings

  internal fun similarity(messageTokens: List<String>): Double {
    if (messageTokens.size != tokens.size || tokens.isEmpty()) return 0.0
    // Share of positions that hold a wildcard or the same word. Pattern "user <*> logged in"
    // against "user bob logged out" gives 3/4 = 0.75. Wildcards are compared by identity, so a
    // message word "<*>" counts as a plain word.
    return tokens.indices.count { tokens[it] === WILDCARD || tokens[it] == messageTokens[it] }.toDouble() / tokens.size
  }

  /** Counts one more message of the pattern; the words where it differs become wildcards. */
  internal fun add(messageTokens: List<String>) {
    for (i in tokens.indices) {
      // Expects messageTokens to have as many words as the pattern. The model calls add only when
      // the similarity is above the threshold, which requires equal length.
      if (tokens[i] !== WILDCARD && tokens[i] != messageTokens[i]) tokens[i] = WILDCARD
    }
    sightings++
  }

  fun fitsCluster(message: String): Boolean {
    val messageTokens = tokenize(message)
    // A one-word pattern matches a message holding that word anywhere, whatever its length.
    if (tokens.size == 1) return tokens[0] === WILDCARD || tokens[0] in messageTokens
    return messageTokens.size == tokens.size && tokens.indices.all { tokens[it] === WILDCARD || tokens[it] == messageTokens[it] }
  }

  /**
   * The wildcard is escaped like other words and also set in italics.
   */
  fun toHTML(): String = tokens.joinToString(" ") { if (it === WILDCARD) "<i>${StringUtil.escapeXmlEntities(it)}</i>" else StringUtil.escapeXmlEntities(it) }

  override fun equals(other: Any?): Boolean = other is LogCluster && other.tokens == tokens

  override fun hashCode(): Int = tokens.hashCode()

  override fun toString(): String = tokens.joinToString(" ")
}

/**
 * Groups the log messages of a context into [LogCluster]s as they arrive: a message joins the first pattern
 * of its length that shares more than half of its words, or starts a pattern of its own. It also counts how
 * often each word is seen.
 */
class LogPatternMatchingModel {
  private val clustersByLength = HashMap<Int, MutableList<LogCluster>>()
  private val wordCounts = HashMap<String, Int>()

  @Synchronized
  fun add(message: String) {
    val messageTokens = tokenize(message)
    if (messageTokens.isEmpty()) return
    // Each word counts once per message: "a a b" adds 1 to "a".
    messageTokens.toSet().forEach { wordCounts.merge(it, 1, Int::plus) }
    val candidates = clustersByLength.getOrPut(messageTokens.size) { mutableListOf() }
    // maxByOrNull keeps the first of equally similar patterns, so older patterns win ties.
    val best = candidates.maxByOrNull { it.similarity(messageTokens) }
    // Strictly more than half: 2 equal words out of 4 (0.5) start a new pattern.
    if (best != null && best.similarity(messageTokens) > SIMILARITY_THRESHOLD) best.add(messageTokens)
    else candidates += LogCluster(messageTokens)
  }

  @Synchronized
  fun clusters(): List<LogCluster> = clustersByLength.values.flatten()

  @Synchronized
  internal fun wordCounts(): Map<String, Int> = HashMap(wordCounts)
}

/** One pattern of one word for each word of the logs, with the number of messages that hold it. */
fun getAllOneWordTokens(model: LogPatternMatchingModel): List<LogCluster> =
  model.wordCounts().map { (word, count) -> LogCluster(listOf(word), count) }
