// Stand-in for the host's plug-in's JsonSchemaFileProvider.
package com.jetbrains.jsonSchema.extension;

public interface JsonSchemaFileProvider {
  /**
   * Abstract in the real interface.
   */
  default boolean isAvailable(com.intellij.openapi.vfs.VirtualFile file) { return false; }

  default String getName() { return ""; }

  default com.intellij.openapi.vfs.VirtualFile getSchemaFile() { return null; }

  default SchemaType getSchemaType() { return SchemaType.userSchema; }
}
