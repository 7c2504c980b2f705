// Stand-in for the rd protocol's marshallers of the IDE root model.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.MarhallersProviderFromResourcesBase

object IdeRootMarshallersProvider : MarhallersProviderFromResourcesBase("IdeRoot")
