// Stand-in for the frontend client library's value presentation: shows the properties the backend computed for a value.
@file:JvmName("ValuePresentationKt")

package com.jetbrains.rdclient.debugger

import com.intellij.xdebugger.frame.XValueNode
import com.jetbrains.codeWithMe.model.CodeWithMeValuePropertiesModel
import javax.swing.Icon

fun computePresentation(node: XValueNode, icon: Icon?, properties: CodeWithMeValuePropertiesModel) =
  node.setPresentation(icon, properties.type, properties.value, properties.hasChildren)
