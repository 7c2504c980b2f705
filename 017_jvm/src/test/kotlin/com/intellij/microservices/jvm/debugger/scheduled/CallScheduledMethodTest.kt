package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.execution.ExecutionManager
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.util.messages.MessageBus
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastLanguagePlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import standin.host.Extensions
import standin.host.StandIn
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException

class CallScheduledMethodTest {
  private val project: Project = StandIn.project()

  /**
   * The module that the run configuration contains. It offers no services, and asking it for a
   * message bus fails.
   */
  private class App(private val project: Project) : UserDataHolderBase(), Module, ComponentManager {
    override fun getName(): String = "app"
    override fun getProject(): Project = project
    override fun <T : Any?> getService(serviceClass: Class<T>): T? = null
    override fun getMessageBus(): MessageBus = error("no message bus")
    override fun isDisposed(): Boolean = false
  }

  private class Clazz(private val name: String, private val parent: UElement?) : UserDataHolderBase(), UClass {
    override fun getQualifiedName(): String = name
    override fun getUastParent(): UElement? = parent
  }

  private class Method(private val name: String, private val type: PsiType?, private val parent: UElement) : UserDataHolderBase(), UMethod {
    override fun getName(): String = name
    override fun getReturnType(): PsiType? = type
    override fun getUastParent(): UElement = parent
  }

  /** The name identifier of a method, in a file of the module. */
  private class Identifier(private val file: PsiFile, val method: UMethod) : UserDataHolderBase(), PsiElement {
    /**
     * The file is the parent so that the clicked identifier's module is found through the file's
     * user data.
     */
    override fun getParent(): PsiElement = file
  }

  private val module = App(project)
  /**
   * The file carries the module under ModuleUtilCore.KEY_MODULE, which ties a click in it to the
   * running "App" configuration.
   */
  private val file = object : UserDataHolderBase(), PsiFile {
    override fun getProject(): Project = this@CallScheduledMethodTest.project
  }.also { it.putUserData(ModuleUtilCore.KEY_MODULE, module) }

  /**
   * Only Identifier elements are converted. The result's parent is the identifier's method, so a
   * click resolves to that method.
   */
  private val plugin = UastLanguagePlugin { element, _ ->
    (element as? Identifier)?.let { identifier -> object : UElement { override fun getUastParent(): UElement = identifier.method } }
  }
  /**
   * Plays the agent: a loopback socket on a free port with a backlog of one. The 5 s timeout makes
   * a missing message fail the test instead of hanging it.
   */
  private val agent = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }
  private val handler = ProcessHandler()

  /**
   * Registers the UAST plugin, points the agent host at loopback, adds a run configuration
   * containing the module, hooks the handler to a scheduled debugger on the agent's port, and
   * reports the run as started.
   */
  private fun startApplication() {
    Extensions.get(UastLanguagePlugin.EP_NAME.name).add(plugin)
    System.setProperty(CallingService.AGENT_HOST_PROPERTY, InetAddress.getLoopbackAddress().hostAddress)
    val configuration = object : RunConfiguration, ScheduledDebuggerRunConfiguration {
      override fun getName(): String = "App"
      override fun containsModule(module: Module): Boolean = module == this@CallScheduledMethodTest.module
    }
    val settings = RunnerAndConfigurationSettings { configuration }
    RunManager.getInstance(project).addConfiguration(settings)
    // the run state hands the started process to the scheduled debugger, as the framework run states do
    LocalScheduledDebuggerConfiguration(project, agent.localPort).setupProcessHandler(handler)
    ExecutionManager.getInstance(project).started(settings, RunContentDescriptor(null, handler, null, "App"))
  }

  @AfterEach
  fun stop() {
    handler.destroyProcess()
    agent.close()
    Extensions.get(UastLanguagePlugin.EP_NAME.name).remove(plugin)
    System.clearProperty(CallingService.AGENT_HOST_PROPERTY)
  }

  private fun call(method: UMethod): String {
    callScheduledMethod(Identifier(file, method), null)
    // Each call is one connection carrying one line.
    return agent.accept().use { it.getInputStream().bufferedReader().readLine() }
  }

  @Test
  fun `a click on a scheduled method sends its class, name and JNI return type to the running agent`() {
    startApplication()
    val job = Clazz("com.a.Job", null)
    val int = PsiPrimitiveType("int")

    // The message is "class:name:()" followed by the JNI return type, so int[][] becomes "[[I".
    assertEquals("com.a.Job:run:()[[I", call(Method("run", PsiArrayType(PsiArrayType(int)), job)))
    // A method of a companion is sent under the companion's outer class.
    assertEquals("com.a.Job:tick:()V", call(Method("tick", PsiPrimitiveType("void"), Clazz("com.a.Job.Companion", job))))
    val list = object : PsiType() {
      override fun getCanonicalText(): String = "java.util.List<java.lang.String>"
    }
    // Generic arguments are erased: List<String> is sent as "Ljava/util/List;".
    assertEquals("com.a.Job:names:()Ljava/util/List;", call(Method("names", list, job)))
  }

  @Test
  fun `nothing is sent without a running agent or without the agent host setting`() {
    startApplication()
    // Each expected absence waits for the whole timeout, so it is kept short.
    agent.soTimeout = 300
    val run = Method("run", PsiPrimitiveType("void"), Clazz("com.a.Job", null))

    System.clearProperty(CallingService.AGENT_HOST_PROPERTY)
    assertThrows<SocketTimeoutException> { call(run) }

    System.setProperty(CallingService.AGENT_HOST_PROPERTY, InetAddress.getLoopbackAddress().hostAddress)
    handler.destroyProcess()
    assertThrows<SocketTimeoutException> { call(run) }
  }
}
