package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.usages.Usage
import com.intellij.usages.UsageView
import com.jetbrains.rd.ide.model.FindUsagesModel
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdTextUsage
import com.jetbrains.rd.ide.model.RdUsageBase
import com.jetbrains.rd.ide.model.RdUsageSession
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A usage view that a client shows: the usages found, each also as the protocol model the client sees, by index. */
class RdUsageView(val usageSession: RdUsageSession = RdFindUsagesSession()) : UsageView, Disposable {
  /**
   * Indexes start at 0 and are not reused while the view lives.
   */
  private val nextIndex = AtomicInteger()

  /** The usages by the index of their protocol models. */
  @get:JvmName("getUsageMap")
  val usages: MutableMap<Int, Usage> = ConcurrentHashMap()

  /**
   * Sorted by index, so usages come back in the order they were appended, whatever the map's own
   * order.
   */
  override fun getUsages(): List<Usage> = usages.entries.sortedBy { it.key }.map { it.value }

  fun convertUsage(usage: Usage): RdUsageBase = RdTextUsage(nextIndex.getAndIncrement(), usage.toString())

  /** Adds a found usage to the view and to the client's session. */
  fun appendUsage(usage: Usage) {
    // The model's index becomes the map key, so a usage and its protocol model share one index.
    val model = convertUsage(usage)
    usages[model.index] = usage
    usageSession.usages.items.add(model)
  }

  override fun dispose() {
    // Empties both the host's usages and the client's list.
    usages.clear()
    usageSession.usages.items.clear()
  }
}

/** The usage views of a client's project: each find usages session of the client, by id. */
@Service(Service.Level.PROJECT)
class BackendUsageViewManager(private val session: ClientProjectSession) {
  val sessionId = AtomicInteger()
  private val model = FindUsagesModel()

  /**
   * Every call on this project session returns the same model.
   */
  fun getCurrentClientFindUsagesModel(): FindUsagesModel = model
}
