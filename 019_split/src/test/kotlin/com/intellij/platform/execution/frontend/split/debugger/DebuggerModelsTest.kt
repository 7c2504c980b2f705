package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.util.registry.Registry
import com.intellij.xdebugger.impl.DefaultRunToCursorService
import com.jetbrains.codeWithMe.model.LightSuspendContextModel
import com.jetbrains.codeWithMe.model.codeWithMeDebuggerModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientBreakpointHost
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientCustomBreakpointType
import com.intellij.platform.execution.frontend.split.debugger.breakpoint.ThinClientLineBreakpointType
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XFullValueEvaluator
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.XValuePlace
import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.jetbrains.codeWithMe.model.BreakpointTypeModel
import com.jetbrains.codeWithMe.model.CodeWithMeBreakpointsModel
import com.jetbrains.codeWithMe.model.CodeWithMeChildrenListLive
import com.jetbrains.codeWithMe.model.CodeWithMeDebuggerSessionModel
import com.jetbrains.codeWithMe.model.CodeWithMeValueGroupModel
import com.jetbrains.codeWithMe.model.CodeWithMeValueModel
import com.jetbrains.codeWithMe.model.CodeWithMeValuePropertiesLive
import com.jetbrains.codeWithMe.model.CodeWithMeValuePropertiesModel
import com.jetbrains.codeWithMe.model.FullValueEvaluationResult
import com.jetbrains.codeWithMe.model.FullValueEvaluator
import com.jetbrains.codeWithMe.model.ImmutableListChildrenWrapper
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.RdFault
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import javax.swing.Icon

class DebuggerModelsTest {
  private val project = standin.host.StandIn.project()
  private val lifetime = LifetimeDefinition()
  private val debugSession = XDebugSessionImpl(project, "debug", null)

  /** A node of the variables tree that keeps what it is told. */
  private class RecordingNode : XCompositeNode, XValueNode {
    var presentation: List<Any?>? = null
    val batches = mutableListOf<XValueChildrenList>()
    var error: String? = null
    var more: Runnable? = null
    private var evaluator: XFullValueEvaluator? = null

    override fun setPresentation(icon: Icon?, type: String?, value: String, hasChildren: Boolean) { presentation = listOf(type, value, hasChildren) }
    override fun setFullValueEvaluator(fullValueEvaluator: XFullValueEvaluator) { evaluator = fullValueEvaluator }
    override fun getFullValueEvaluator(): XFullValueEvaluator? = evaluator
    override fun setErrorMessage(errorMessage: String) { error = errorMessage }
    override fun addChildren(children: XValueChildrenList, last: Boolean) { batches += children }
    override fun tooManyChildren(remaining: Int, addNextChildren: Runnable) { more = addNextChildren }
  }

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  @Test
  fun `a breakpoint type the host announces is registered while the host keeps it, each line type of a class of its own`() {
    val model = CodeWithMeBreakpointsModel()
    // Hooks the host to this breakpoints model, so types added to it become registered extensions.
    ThinClientBreakpointHost.MyProtocolListener().extensionCreated(lifetime, ClientSessionsUtil.getCurrentSession(project), model)
    val line = LineBreakpointTypeModel("host.line", "Line", isSuspendThreadSupported = false)
    model.breakpointTypes.add(line)
    // A second line type takes the next slot, so its class differs from the first.
    model.breakpointTypes.add(LineBreakpointTypeModel("host.method", "Method"))
    model.breakpointTypes.add(BreakpointTypeModel("host.exception", "Exception"))

    val types = XBreakpointType.EXTENSION_POINT_NAME.extensionList
    val lineType = types.single { it.id == "host.line" } as ThinClientLineBreakpointType
    val methodType = types.single { it.id == "host.method" } as ThinClientLineBreakpointType
    assertNotEquals(lineType.javaClass, methodType.javaClass)
    // The model's false carries over to the type.
    assertFalse(lineType.isSuspendThreadSupported)
    // an icon the model lacks falls back to the default one, except the pending icon
    assertNotNull(lineType.enabledIcon)
    assertNull(lineType.pendingIcon)
    assertInstanceOf(ThinClientCustomBreakpointType::class.java, types.single { it.id == "host.exception" })

    // Removing the type model unregisters the extension.
    model.breakpointTypes.remove(line)
    assertTrue(XBreakpointType.EXTENSION_POINT_NAME.extensionList.none { it.id == "host.line" })
  }

  @Test
  fun `muting breakpoints in the session model or in the client's session reaches the other`() {
    val host = ThinClientDebuggerHost(ClientSessionsUtil.getCurrentSession(project))
    val model = CodeWithMeDebuggerSessionModel("s1")
    host.syncSessionSettingsWithModel(debugSession, model, false)
    model.breakpointsMuted.set(true)
    assertTrue(debugSession.areBreakpointsMuted())
    debugSession.setBreakpointsMuted(false)
    assertFalse(model.breakpointsMuted.value)
    // dispose ends the two-way sync.
    host.dispose()
  }

  @Test
  fun `a value shows its properties and gets its children batch by batch, groups before the first value on top and later ones at the bottom`() {
    // The type "int", value "42", has-children flag and marker 3 are read straight from these
    // properties.
    val model = CodeWithMeValueModel("answer", CodeWithMeValuePropertiesModel(null, "int", "42", true, 3, true))
    val value = ThinClientNamedValue(lifetime, debugSession, model)
    val node = RecordingNode()
    value.computePresentation(node, XValuePlace.TREE)
    assertEquals(listOf("int", "42", true), node.presentation)
    assertEquals(3, value.marker)

    val children = CodeWithMeChildrenListLive()
    // Children come from a live list the host grows, and the node gets one batch per wrapper
    // added.
    model.computeChildrenLive.set { children }
    value.computeChildren(node)
    val statics = CodeWithMeValueGroupModel("statics", null, false, false, "=", null)
    val more = CodeWithMeValueGroupModel("more", null, false, false, "=", null)
    // A group before the first value goes to the top and one after it to the bottom. Values in
    // between keep their order.
    children.children.add(ImmutableListChildrenWrapper(listOf(statics, CodeWithMeValueModel("x", null), more)))
    val batch = node.batches.single()
    assertEquals(listOf("statics"), batch.topGroups.map { it.name })
    assertEquals(listOf("x"), (0 until batch.size()).map { (batch.getValue(it) as ThinClientNamedValue).name })
    assertEquals(listOf("more"), batch.bottomGroups.map { it.name })

    // the "more" link asks the host for the next batch
    var asked = 0
    children.getNextChildren.advise(lifetime) { asked++ }
    // tooManyChildren only hands the node a runnable; running it asks the host for the next batch.
    children.tooManyChildren.fire(100)
    node.more!!.run()
    assertEquals(1, asked)
    // a live list of children only grows
    assertThrows<IllegalArgumentException> { children.children.remove(children.children[0]) }
  }

  @Test
  fun `properties that come later are shown when they arrive, and the full value is offered`() {
    val model = CodeWithMeValueModel("text", null)
    val live = CodeWithMeValuePropertiesLive()
    model.computeObjectPropertiesLive.set { live }
    val node = RecordingNode()
    ThinClientNamedValue(lifetime, debugSession, model).computePresentation(node, XValuePlace.TREE)
    // With no properties yet, nothing is shown until the live value is set.
    assertNull(node.presentation)
    live.value.set(CodeWithMeValuePropertiesModel(null, "String", "\"long...\"", false, null, false))
    assertEquals(listOf("String", "\"long...\"", false), node.presentation)

    val evaluator = FullValueEvaluator("View", true)
    model.fullValueEvaluator.set(evaluator)
    val full = node.getFullValueEvaluator() as ThinClientFullValueEvaluator
    assertEquals("View", full.linkText)
    val outcomes = mutableListOf<String>()
    val callback = object : XFullValueEvaluator.XFullValueEvaluationCallback {
      override fun evaluated(fullValue: String) { outcomes += "value: $fullValue" }
      override fun errorOccurred(errorMessage: String) { outcomes += "error: $errorMessage" }
    }
    // A value wins over an error. An error alone is reported as is. Neither gives a fixed message,
    // and an RdFault is reported with a prefix.
    evaluator.startEvaluation.set { FullValueEvaluationResult("\"long text\"", "ignored") }
    full.startEvaluation(callback)
    evaluator.startEvaluation.set { FullValueEvaluationResult(null, "too big") }
    full.startEvaluation(callback)
    evaluator.startEvaluation.set { FullValueEvaluationResult(null, null) }
    full.startEvaluation(callback)
    evaluator.startEvaluation.set { throw RdFault("session ended") }
    full.startEvaluation(callback)
    assertEquals(listOf("value: \"long text\"", "error: too big", "error: Unexpected result of the full value evaluation",
                        "error: Error while evaluating the full value: session ended"), outcomes)
  }

  @Test
  fun `a value whose properties came with it offers the full value too`() {
    val model = CodeWithMeValueModel("text", CodeWithMeValuePropertiesModel(null, "String", "\"long...\"", false, null, false))
    val node = RecordingNode()
    ThinClientNamedValue(lifetime, debugSession, model).computePresentation(node, XValuePlace.TREE)
    // An evaluator set after presentation still reaches the node.
    model.fullValueEvaluator.set(FullValueEvaluator("View", true))
    assertEquals("View", (node.getFullValueEvaluator() as ThinClientFullValueEvaluator).linkText)
  }

  @Test
  fun `children the host fails to compute show its reason, and a call the host does not answer is not started`() {
    val failing = CodeWithMeValueModel("broken", null)
    // An RdFault from the host becomes the node's error message.
    failing.computeChildrenLive.set { throw RdFault("frame is gone") }
    val node = RecordingNode()
    ThinClientNamedValue(lifetime, debugSession, failing).computeChildren(node)
    assertEquals("frame is gone", node.error)

    val unbound = RecordingNode()
    // With computeChildrenLive never set, no call starts, so neither children nor an error arrive.
    ThinClientNamedValue(lifetime, debugSession, CodeWithMeValueModel("unbound", null)).computeChildren(unbound)
    assertTrue(unbound.batches.isEmpty() && unbound.error == null)
  }

  @Test
  fun `with the host's debugger window, run to cursor stands at the line of the host's file that the paused host names`() {
    // Both keys are switched on for this test and back off in finally, so later tests run without
    // them.
    val keys = listOf("rdct.lux.enabled", "rdct.lux.debugger.toolwindow").map { Registry.get(it) }
    keys.forEach { it.setValue(true) }
    try {
      val service = project.getService(DefaultRunToCursorService::class.java)
      val files = ThinClientVirtualFileManager.getInstance()
      IdeBackend.getInstance(project).solution.codeWithMeDebuggerModel.lightSuspendContext.set(LightSuspendContextModel(true, RdFileId(7), 12))
      assertTrue(service.isAtExecution(files.getVirtualFile(RdFileId(7)), 12))
      assertFalse(service.isAtExecution(files.getVirtualFile(RdFileId(7)), 11))
      assertFalse(service.isAtExecution(files.getVirtualFile(RdFileId(8)), 12))
    }
    finally {
      keys.forEach { it.setValue(false) }
    }
  }
}
