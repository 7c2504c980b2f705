// Stand-in for the JSON plug-in's JsonElementTypes: the node types of the JSON syntax tree.
package com.intellij.json;

import com.intellij.psi.tree.IElementType;

public interface JsonElementTypes {
  IElementType COMMA = new IElementType("COMMA", null);
  IElementType L_CURLY = new IElementType("L_CURLY", null);
  IElementType DOUBLE_QUOTED_STRING = new IElementType("DOUBLE_QUOTED_STRING", null);
  IElementType OBJECT = new IElementType("OBJECT", null);
  IElementType PROPERTY = new IElementType("PROPERTY", null);
}
