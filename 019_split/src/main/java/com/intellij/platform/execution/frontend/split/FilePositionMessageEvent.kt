package com.intellij.platform.execution.frontend.split

import com.intellij.build.FileNavigatable
import com.intellij.build.FilePosition
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.MessageEventImpl
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel

/** A build message of the host that points at [filePosition] (the model's path, line and column); it navigates there. */
class FilePositionMessageEvent(
  val buildModel: ThinClientBuildModel,
  val filePositionModel: FilePositionModel,
  parentId: Any,
  kind: MessageEvent.Kind,
  group: String,
  message: String,
  detailedMessage: String?,
  val filePosition: FilePosition,
) : MessageEventImpl(parentId, kind, group, message, detailedMessage) {
  /**
   * Navigation uses filePosition alone; the build model and filePositionModel are not read here.
   */
  override fun getNavigatable(project: Project): Navigatable = FileNavigatable(filePosition)
}
