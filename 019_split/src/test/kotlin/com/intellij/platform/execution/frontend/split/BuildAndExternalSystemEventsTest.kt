package com.intellij.platform.execution.frontend.split

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.FailureResult
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.SuccessResult
import com.intellij.build.events.impl.FinishBuildEventImpl
import com.intellij.build.events.impl.FinishEventImpl
import com.intellij.build.events.impl.MessageEventImpl
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemFinishEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStartEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStatusEvent
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.ExternalSystemFinishEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStartEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStatusEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskExecutionEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskTypeModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OperationDescriptorModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.ThinClientBuildModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File

class BuildAndExternalSystemEventsTest {
  private val project = standin.host.StandIn.project()
  private val buildModel = ThinClientBuildModel()

  @Test
  fun `the host's build events become the platform's events with their ids, results, flags and file positions`() {
    // The id, title, working dir and start time are 7, "Build", "/work" and 100. The when-failed
    // flag is left null so the default must hold.
    val descriptor = BuildDescriptorModel(7, "Build", "/work", 100, activateToolWindowWhenAdded = true,
                                          activateToolWindowWhenFailed = null, isAutoFocusContent = false)
    val start = StartBuildEventModel(descriptor, null, 7, 1, null, 100, "started").fromProtocolModel(project, buildModel)
    start as StartBuildEvent
    val platformDescriptor = start.buildDescriptor as DefaultBuildDescriptor
    assertEquals(listOf<Any>(7L, "Build", "/work", 100L), listOf(platformDescriptor.id, platformDescriptor.title, platformDescriptor.workingDir, platformDescriptor.startTime))
    // only the flags the model sets replace the defaults
    assertTrue(platformDescriptor.isActivateToolWindowWhenAdded)
    // The model had null here, so the true is the descriptor's own default.
    assertTrue(platformDescriptor.isActivateToolWindowWhenFailed)
    assertFalse(platformDescriptor.isAutoFocusContent)
    // The supplier builds the content descriptor on demand with the same flags. Its component is
    // the console's own component.
    val content = platformDescriptor.contentDescriptorSupplier!!()!!
    assertTrue(content.isActivateToolWindowWhenAdded)
    assertFalse(content.isAutoFocusContent)
    assertSame(content.executionConsole!!.component, content.component)

    // Event id 2, parent 1, time 200 and message come out as the Long ids and values checked
    // below.
    val finish = FinishBuildEventModel(BuildResultKindModel.Failure, 7, 2, 1, 200, "failed").fromProtocolModel(project, buildModel)
    assertInstanceOf(FinishBuildEventImpl::class.java, finish)
    assertInstanceOf(FailureResult::class.java, (finish as FinishBuildEventImpl).result)
    assertEquals(listOf<Any?>(2L, 1L, 200L, "failed"), listOf(finish.id, finish.parentId, finish.eventTime, finish.message))
    // Other has no known result class, so the check only rules out the three known ones.
    val results = listOf(BuildResultKindModel.Success, BuildResultKindModel.Skipped, BuildResultKindModel.Other)
      .map { (FinishEventModel(it, 7, 3, 1, 300, "").fromProtocolModel(project, buildModel) as FinishEventImpl).result }
    assertInstanceOf(SuccessResult::class.java, results[0])
    assertInstanceOf(SkippedResult::class.java, results[1])
    assertFalse(results[2] is SuccessResult || results[2] is FailureResult || results[2] is SkippedResult)

    val output = OutputBuildEventModel(false, 7, 4, 1, 400, "err").fromProtocolModel(project, buildModel) as OutputBuildEvent
    assertFalse(output.isStdOut)
    // A total of 10, progress 4 and unit "files" carry over unchanged.
    val progress = ProgressBuildEventModel(10, 4, "files", 7, 5, 1, 500, "compiling").fromProtocolModel(project, buildModel) as ProgressBuildEvent
    assertEquals(listOf<Any>(10L, 4L, "files"), listOf(progress.total, progress.progress, progress.unit))
    // A plain event of no known kind becomes an UnknownBuildEvent that keeps its message.
    val plain = PlainBuildEventModel(7, 6, 1, 600, "something").fromProtocolModel(project, buildModel)
    assertInstanceOf(UnknownBuildEvent::class.java, plain)
    assertEquals("something", plain.message)
  }

  @Test
  fun `a message with a file position points at the file, one without points nowhere`() {
    val located = MessageEventModel(MessageEventKind.Error, "javac", FilePositionModel("/src/A.java", 3, 8), "details", 7, 8, 1, 700, "error")
      .fromProtocolModel(project, buildModel)
    located as FilePositionMessageEvent
    assertEquals(MessageEvent.Kind.ERROR, located.kind)
    assertEquals("details", located.result.details)
    val position = (located.getNavigatable(project) as FileNavigatable).fileDescriptor!!
    assertEquals(listOf<Any>(File("/src/A.java"), 3, 8), listOf(position.file, position.line, position.column))

    val plain = MessageEventModel(MessageEventKind.Warning, "javac", null, null, 7, 9, 1, 800, "warning").fromProtocolModel(project, buildModel)
    // Without a position, the class is exactly MessageEventImpl, not the file-position subclass,
    // so it has nowhere to navigate.
    assertEquals(MessageEventImpl::class.java, plain.javaClass)
    assertEquals(MessageEvent.Kind.WARNING, (plain as MessageEvent).kind)
    assertNull(plain.getNavigatable(project))
    // The mapped protocol kinds cover every platform kind, so a kind added on one side only fails
    // this.
    assertEquals(MessageEvent.Kind.values().toSet(), MessageEventKind.values().map { it.fromProtocolModel() }.toSet())
  }

  @Test
  fun `the host's task events become external-system events of the task the caller names, and an unknown kind is refused`() {
    // fromModel reuses the caller's task id as is. The event models carry no task id of their own.
    val id = ExternalSystemTaskId.create(ThinClientExternalSystemManager.SYSTEM_ID, ExternalSystemTaskType.EXECUTE_TASK, project)
    val description = OperationDescriptorModel("compile", 42)
    val start = ExternalSystemStartEventModel("e1", null, description).fromModel(id)
    assertSame(id, start.id)
    start.progressEvent as ExternalSystemStartEvent
    assertEquals(listOf<Any?>("e1", null, "compile", 42L),
                 listOf(start.progressEvent.eventId, start.progressEvent.parentEventId, start.progressEvent.descriptor.displayName, start.progressEvent.descriptor.eventTime))
    val status = ExternalSystemStatusEventModel("e2", "e1", description).fromModel(id).progressEvent as ExternalSystemStatusEvent
    // A status model carries no counts, so total and progress come out 0 and the unit "s".
    assertEquals(listOf<Any>(0L, 0L, "s"), listOf(status.total, status.progress, status.unit))
    val finish = ExternalSystemFinishEventModel("e3", "e1", description).fromModel(id).progressEvent as ExternalSystemFinishEvent
    val result = finish.operationResult as com.intellij.openapi.externalSystem.model.task.event.SuccessResult
    // This finish model has no result field. It comes out as an up-to-date success with zero
    // times.
    assertEquals(listOf<Any>(0L, 0L, true), listOf(result.startTime, result.endTime, result.isUpToDate))

    // The task types map, in declaration order, to these three platform types.
    assertEquals(listOf(ExternalSystemTaskType.RESOLVE_PROJECT, ExternalSystemTaskType.REFRESH_TASKS_LIST, ExternalSystemTaskType.EXECUTE_TASK),
                 ExternalSystemTaskTypeModel.values().map { it.fromModel() })
    // A model that is none of start, status or finish is refused with IllegalArgumentException
    // rather than dropped.
    val other = object : ExternalSystemTaskExecutionEventModel("e4", null, description) {}
    assertThrows<IllegalArgumentException> { other.fromModel(id) }
  }
}
