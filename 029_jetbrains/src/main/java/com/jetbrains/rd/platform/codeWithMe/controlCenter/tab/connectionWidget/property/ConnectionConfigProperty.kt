package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** One setting in the widget: its name, its value as the user typed it, and its default. */
abstract class ConnectionConfigProperty<E>(val name: String, val value: IProperty<String>) {
  abstract fun isDefault(): Boolean

  abstract fun reset()

  /** Calls [handler] with the whole entry at each change of the value or its unit. */
  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (E) -> Unit)
}

/** A duration as typed: an amount and its unit. */
data class DurationEntry(val value: String, val unit: DurationUnit) {
  /**
   * Null for text that is not a whole number, such as "" or "1.5"; "250" with MILLISECONDS gives
   * 250ms.
   */
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(name: String, private val default: DurationEntry) :
  ConnectionConfigProperty<DurationEntry>(name, Property(default.value)) {
  val unit: IProperty<DurationUnit> = Property(default.unit)

  /**
   * Compares the text as typed, so "0250" is not the default "250", though both parse to 250ms.
   */
  override fun isDefault(): Boolean = value.value == default.value && unit.value == default.unit

  override fun reset() {
    value.set(default.value)
    unit.set(default.unit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, handler: (DurationEntry) -> Unit) {
    // Each handler pairs the changed part with the other part's current value, so changing both
    // fires twice, first with a mixed entry.
    value.change.advise(lifetime) { handler(DurationEntry(it, unit.value)) }
    unit.change.advise(lifetime) { handler(DurationEntry(value.value, it)) }
  }
}

/** A whole number with a fixed [suffix] (its unit) after it. */
class ConnectionConfigIntProperty(name: String, private val default: Int, val suffix: String) :
  ConnectionConfigProperty<Int?>(name, Property(default.toString())) {
  override fun isDefault(): Boolean = value.value == default.toString()

  override fun reset() = value.set(default.toString())

  /**
   * Text that is not a whole number reaches the handler as null rather than being rejected.
   */
  override fun subscribeOnChange(lifetime: Lifetime, handler: (Int?) -> Unit) =
    value.change.advise(lifetime) { handler(it.toIntOrNull()) }
}

object ConnectionPropertyFactory {
  /** A delay the user sets, empty (none) by default. */
  fun createDurationProperty(lifetime: Lifetime, name: String, unit: DurationUnit, onChange: (DurationEntry) -> Unit) =
    ConnectionConfigDurationProperty(name, DurationEntry("", unit)).also { it.subscribeOnChange(lifetime, onChange) }

  /** A setting whose default is its current [value], in milliseconds. */
  fun createDurationProperty(lifetime: Lifetime, value: Duration, onChange: (DurationEntry) -> Unit) =
    ConnectionConfigDurationProperty("", DurationEntry(value.inWholeMilliseconds.toString(), DurationUnit.MILLISECONDS))
      .also { it.subscribeOnChange(lifetime, onChange) }
}
