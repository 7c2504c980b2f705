// Stand-in for the host platform's BaseIdeSerializationContext: the extension points of the project model's storage.
package com.intellij.workspaceModel.ide.impl.jps.serialization

import com.intellij.openapi.extensions.ExtensionPointName

object BaseIdeSerializationContext {
  val CUSTOM_FACET_RELATED_ENTITY_SERIALIZER_EP: ExtensionPointName<CustomFacetRelatedEntitySerializer<*>> =
    ExtensionPointName.create("com.intellij.workspaceModel.customFacetRelatedEntitySerializer")
}
