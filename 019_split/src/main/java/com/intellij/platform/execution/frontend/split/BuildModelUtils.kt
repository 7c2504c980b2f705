/*
 * Converts build models received over the protocol into the platform's build events, results and
 * descriptors. The entry point dispatches on the event model's subtype and hands nested parts
 * (descriptor, result kind, message kind) to the smaller converters below. Start-build events also
 * attach a content descriptor whose console is built from the event's text control id. Message
 * events that carry a file position become position-aware events tied to the client build model.
 * Subtypes not matched here are wrapped in UnknownBuildEvent rather than rejected.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FilePosition
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.impl.FailureResultImpl
import com.intellij.build.events.impl.FinishBuildEventImpl
import com.intellij.build.events.impl.FinishEventImpl
import com.intellij.build.events.impl.MessageEventImpl
import com.intellij.build.events.impl.OutputBuildEventImpl
import com.intellij.build.events.impl.ProgressBuildEventImpl
import com.intellij.build.events.impl.SkippedResultImpl
import com.intellij.build.events.impl.StartBuildEventImpl
import com.intellij.build.events.impl.StartEventImpl
import com.intellij.build.events.impl.SuccessResultImpl
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.project.Project
import com.intellij.platform.execution.frontend.split.configurations.ThinClientRunContentHost
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel
import java.io.File

/**
 * Branches are tested top to bottom, so a model matching several type checks takes the first
 * branch; the build model is used only by message events.
 */
fun BuildEventModel.fromProtocolModel(project: Project, buildModel: ThinClientBuildModel): BuildEvent =
    when (this) {
        is StartBuildEventModel -> StartBuildEventImpl(buildDescriptor.fromProtocolModelEx(project, this), message)
        is FinishBuildEventModel -> FinishBuildEventImpl(id, parentId, eventTime, message, buildResult.fromProtocolModel())
        is MessageEventModel -> createMessageEvent(buildModel)
        is OutputBuildEventModel -> OutputBuildEventImpl(id, parentId, message, stdOut)
        is ProgressBuildEventModel -> ProgressBuildEventImpl(id, parentId, eventTime, message, total, progress, unit)
        is FinishEventModel -> FinishEventImpl(id, parentId, eventTime, message, buildResult.fromProtocolModel())
        is StartEventModel -> StartEventImpl(id, parentId, eventTime, message)
        else -> UnknownBuildEvent(this)
    }

/**
 * parentId!! throws a NullPointerException when the model has no parent id, in both the positioned
 * and the plain case.
 */
private fun MessageEventModel.createMessageEvent(buildModel: ThinClientBuildModel): MessageEvent {
    filePosition?.let {
        // The protocol position is passed as it is, and also converted to a FilePosition on a File
        // built from its path, line and column.
        return FilePositionMessageEvent(
            buildModel,
            it,
            parentId!!,
            kind.fromProtocolModel(),
            group,
            message,
            detailedMessage,
            FilePosition(File(it.filePath), it.line, it.column)
        )
    }

    // Without a file position the message becomes a plain event with the same kind, group and
    // texts.
    return MessageEventImpl(parentId!!, kind.fromProtocolModel(), group, message, detailedMessage)
}

/**
 * The when has no else branch, so a constant added to MessageEventKind stops this from compiling
 * until it is mapped.
 */
fun MessageEventKind.fromProtocolModel() =
    when (this) {
        MessageEventKind.Simple -> MessageEvent.Kind.SIMPLE
        MessageEventKind.Error -> MessageEvent.Kind.ERROR
        MessageEventKind.Warning -> MessageEvent.Kind.WARNING
        MessageEventKind.Info -> MessageEvent.Kind.INFO
        MessageEventKind.Statistics -> MessageEvent.Kind.STATISTICS
    }

fun BuildResultKindModel.fromProtocolModel(): EventResult =
    when (this) {
        BuildResultKindModel.Success -> SuccessResultImpl()
        BuildResultKindModel.Failure -> FailureResultImpl()
        BuildResultKindModel.Skipped -> SkippedResultImpl()
        // Other has no matching platform result, so each call returns a new anonymous EventResult
        // with no extra members.
        BuildResultKindModel.Other -> object : EventResult {}
    }

/**
 * Only flags that are non-null in the model overwrite the descriptor's own values; null keeps the
 * DefaultBuildDescriptor value.
 */
fun BuildDescriptorModel.fromProtocolModel(): DefaultBuildDescriptor =
    DefaultBuildDescriptor(id, title, workingDir, startTime).apply {
        // The this@fromProtocolModel label is needed because inside apply the bare names resolve
        // to the descriptor's properties.
        this@fromProtocolModel.isActivateToolWindowWhenAdded?.let { isActivateToolWindowWhenAdded = it }
        this@fromProtocolModel.isActivateToolWindowWhenFailed?.let { isActivateToolWindowWhenFailed = it }
        this@fromProtocolModel.isAutoFocusContent?.let { isAutoFocusContent = it }
    }

fun BuildDescriptorModel.fromProtocolModelEx(project: Project, eventModel: StartBuildEventModel): DefaultBuildDescriptor {
    // The lambda builds the console from the start event's text control id, so the descriptor's
    // console is tied to that event.
    return fromProtocolModel().withContentDescriptor {
        val runConsole = ThinClientRunContentHost.createTextControlConsole(project, eventModel.consoleTextControlId)
        // The run content descriptor has no process handler and shows the console component; it
        // copies only the added and auto-focus flags, not the failure flag.
        RunContentDescriptor(runConsole, null, runConsole.component, "").apply {
            this@fromProtocolModelEx.isActivateToolWindowWhenAdded?.let { isActivateToolWindowWhenAdded = it }
            this@fromProtocolModelEx.isAutoFocusContent?.let { isAutoFocusContent = it }
        }
    }
}
