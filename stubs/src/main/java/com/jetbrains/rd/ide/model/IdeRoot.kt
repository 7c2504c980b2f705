// Stand-in for the rd protocol model IdeRoot: the root of the IDE's protocol models, whose types the models register.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner

class IdeRoot private constructor() {
  companion object : ISerializersOwner {
    /** The host's root types are not modelled here; the parts' models register their own. */
    override fun registerSerializersCore(serializers: ISerializers) {}
  }
}
