/*
 * Lets the user run a scheduled method on demand in a process that is already running with the
 * scheduled debugger agent attached. It first checks that a scheduled-debugger run configuration
 * covering the element's module is running. If none is, it shows a warning balloon above the click
 * point and stops. Otherwise it finds the UAST method and class that enclose the element, encodes
 * them as a signature string, and hands that string to the project's CallingService.
 */
package com.intellij.microservices.jvm.debugger.scheduled

import com.intellij.codeInsight.hint.HintUtil
import com.intellij.execution.ExecutionManager
import com.intellij.execution.RunManager
import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.openapi.components.service
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiElement
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.JBUI
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getContainingUMethod
import org.jetbrains.uast.toUElement

fun callScheduledMethod(
  element: PsiElement,
  eventPoint: RelativePoint?,
) {
  val module = ModuleUtilCore.findModuleForFile(element.containingFile)
  val project = element.project
  val executionManager = ExecutionManager.getInstance(project)
  // True only when a ScheduledDebuggerRunConfiguration includes this module and has at least one
  // running descriptor with the same name. A null module makes it false at once.
  val containsAgent = module != null && RunManager.getInstance(project).allConfigurationsList
    .asSequence()
    .filter { it is ScheduledDebuggerRunConfiguration && it.containsModule(module) }
    .flatMap { executionManager.getRunningDescriptors { name -> name.name == it.name }.asSequence() }
    .any()

  if (!containsAgent) {
    val label = HintUtil.createWarningLabel(MicroservicesJvmBundle.message("scheduled.target.process.not.started"))
    label.border = JBUI.Borders.empty(2, 7)
    // The warning fades after 3000 ms. No method call is attempted while the agent's process is
    // not running.
    JBPopupFactory.getInstance().createBalloonBuilder(label)
      .setFadeoutTime(3000)
      .setFillColor(HintUtil.getWarningColor())
      .createBalloon()
      .show(eventPoint, Balloon.Position.above)
    return
  }

  val uElement = element.toUElement() ?: return
  val uMethod = uElement.getContainingUMethod() ?: return
  // Only methods whose direct UAST parent is a class go on. Anything else returns with no
  // feedback.
  val uClass = uMethod.uastParent as? UClass? ?: return
  // For example, class com.a.Job with method run returning void gives "com.a.Job:run:()V".
  val msg = calculateJniSignature(uClass, uMethod)

  project.service<CallingService>().callMethod(msg)
}

// Builds "className:methodName:()<JNI return type descriptor>" for the agent
private fun calculateJniSignature(uClass: UClass, uMethod: UMethod): String {
  // A class whose qualified name ends in "Companion" is addressed by its enclosing class, so
  // "a.Foo.Companion" becomes "a.Foo".
  val existingClassName = if (uClass.qualifiedName?.endsWith("Companion") == true) {
    (uClass.uastParent as? UClass?)?.qualifiedName
  } else {
    uClass.qualifiedName
  }

  val builder = StringBuilder()
  builder.append(existingClassName)
  builder.append(':')
  builder.append(uMethod.name)
  builder.append(':')
  // The parameter list is always encoded as empty.
  builder.append("()")

  val returnType = uMethod.returnType
  if (returnType != null) {
    if (returnType is PsiArrayType) {
      // Each array dimension adds one '[' before the element type, so int[][] encodes as "[[I".
      for(i in (0 until returnType.arrayDimensions)) {
        builder.append('[')
      }
    }
  }

  // deepComponentType strips every array level, so only the innermost element type is matched
  // here.
  when (returnType?.deepComponentType?.canonicalText) {
    "int" -> builder.append("I")
    "long" -> builder.append("J")
    "byte" -> builder.append("B")
    "float" -> builder.append("F")
    "double" -> builder.append("D")
    "char" -> builder.append("C")
    "short" -> builder.append("S")
    "void" -> builder.append("V")
    "boolean" -> builder.append("Z")
    else -> {
      val className = returnType?.deepComponentType?.canonicalText ?: return "V"
      val generic = className.indexOf('<')
      val rawClassName = if (generic == -1) {
        className
      } else {
        // Generic arguments are dropped, so "java.util.List<String>" becomes "Ljava/util/List;".
        className.substring(0, generic)
      }
      builder
        .append("L")
        .append(rawClassName.replace(".", "/"))
        .append(';')
    }
  }
  return builder.toString()
}
