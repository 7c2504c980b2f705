// Stand-in for the Kotlin plug-in's KaReceiverValue: the receiver a call is made on, with its type.
package org.jetbrains.kotlin.analysis.api.resolution

import org.jetbrains.kotlin.analysis.api.types.KaType

interface KaReceiverValue {
  val type: KaType
}
