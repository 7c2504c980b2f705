/*
 * Wraps the Kotlin position manager, passing every position, class, location, prepare-request and
 * condition call to it unchanged, and only post-processes the stack frames it creates.
 * createStackFrames takes the Kotlin frames and, for source files in modules with the Ktor server
 * library, tries to replace each one with a KtorXStackFrame labelled by a plugin name and a
 * handler name or intercept phase. computeKtorFrame matches handler calls by receiver type and
 * reads the plugin name from the live `this` object of the suspended frame.
 * computeKtorFrameForOldPlugin is the fallback, a purely syntactic match on intercept calls inside
 * install overrides.
 */
package io.ktor.ide.kotlin.debug.stacktrace

import com.intellij.debugger.MultiRequestPositionManager
import com.intellij.debugger.SourcePosition
import com.intellij.debugger.engine.DebugProcessImpl
import com.intellij.debugger.engine.PositionManagerAsync
import com.intellij.debugger.engine.PositionManagerWithMultipleStackFrames
import com.intellij.debugger.engine.SuspendManagerUtil
import com.intellij.debugger.engine.evaluation.EvaluationContext
import com.intellij.debugger.engine.evaluation.EvaluationContextImpl
import com.intellij.debugger.jdi.StackFrameProxyImpl
import com.intellij.debugger.requests.ClassPrepareRequestor
import com.intellij.debugger.ui.impl.watch.StackFrameDescriptorImpl
import com.intellij.openapi.project.DumbService
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ThreeState
import com.intellij.xdebugger.frame.XStackFrame
import com.sun.jdi.Location
import com.sun.jdi.ReferenceType
import com.sun.jdi.request.ClassPrepareRequest

import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.utils.fqNameForType
import io.ktor.ide.utils.receiverType

import java.util.Locale
import java.util.concurrent.CompletableFuture

import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.idea.base.psi.getLineStartOffset
import org.jetbrains.kotlin.idea.base.psi.kotlinFqName
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.idea.debugger.KotlinPositionManager
import org.jetbrains.kotlin.idea.debugger.core.stackFrame.KotlinStackFrame
import org.jetbrains.kotlin.idea.debugger.coroutine.util.findPosition
import org.jetbrains.kotlin.idea.references.mainReference
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtReferenceExpression
import org.jetbrains.kotlin.psi.psiUtil.containingClass
import org.jetbrains.kotlin.psi.psiUtil.containingClassOrObject

/**
 * The wrapped manager supplies all base behaviour; this class adds only the frame relabelling in
 * createStackFrames.
 */
class KtorPositionManager(private val kotlinPositionManager: KotlinPositionManager) : PositionManagerWithMultipleStackFrames, MultiRequestPositionManager, PositionManagerAsync {
    override fun getSourcePosition(location: Location?): SourcePosition? {
        return kotlinPositionManager.getSourcePosition(location)
    }

    override fun getSourcePositionAsync(location: Location?): CompletableFuture<SourcePosition> {
        return kotlinPositionManager.getSourcePositionAsync(location)
    }

    override fun getAllClasses(classPosition: SourcePosition): List<ReferenceType> {
        return kotlinPositionManager.getAllClasses(classPosition)
    }

    override fun locationsOfLine(type: ReferenceType, position: SourcePosition): List<Location> {
        return kotlinPositionManager.locationsOfLine(type, position)
    }

    override fun createPrepareRequest(requestor: ClassPrepareRequestor, position: SourcePosition): ClassPrepareRequest? {
        // Keeps only the first of the requests from createPrepareRequests, so it is null when the
        // Kotlin manager produced none.
        return createPrepareRequests(requestor, position).firstOrNull()
    }

    override fun createPrepareRequests(requestor: ClassPrepareRequestor, position: SourcePosition): List<ClassPrepareRequest> {
        return kotlinPositionManager.createPrepareRequests(requestor, position)
    }

    override fun evaluateCondition(context: EvaluationContext, frame: StackFrameProxyImpl, location: Location, expression: String): ThreeState {
        return kotlinPositionManager.evaluateCondition(context, frame, location, expression)
    }

    override fun createStackFrames(descriptor: StackFrameDescriptorImpl): List<XStackFrame>? {
        val result = kotlinPositionManager.createStackFrames(descriptor)
        // A null or empty result is passed through unchanged, so nothing below runs on it.
        if (result == null || result.isEmpty()) {
            return result
        }

        val project = descriptor.debugProcess.project

        // While indexing is in progress PSI resolution is unavailable, so the Kotlin frames are
        // returned unmodified.
        if (DumbService.isDumb(project)) {
            return result
        }

        // mapNotNull drops any frame that is not a KotlinStackFrame or has no source position, as
        // well as any frame for which the read action below returns null.
        val destination = result.mapNotNull {
            val frame = it as? KotlinStackFrame
            val sourcePosition = frame?.descriptor?.sourcePosition
            if (frame == null || sourcePosition == null) {
                return@mapNotNull null
            }

            // Waits for smart mode and holds a read lock while the PSI is inspected; the lambda's
            // value is the frame that goes into the result.
            DumbService.getInstance(project).runReadActionInSmartMode {
                val file = sourcePosition.file
                val module = file.module
                // The element at the start of the frame's line anchors the search for the
                // enclosing call; a null offset leaves sourceElement null and the frame unchanged.
                val lineStartOffset = file.getLineStartOffset(sourcePosition.line)
                val sourceElement = lineStartOffset?.let { file.findElementAt(it) }
                // Frames from modules without the Ktor server library are kept as they are.
                if (!hasKtorServerLibrary(module)) {
                    return@runReadActionInSmartMode frame
                }

                val debugProcess = descriptor.debugProcess as DebugProcessImpl

                // If the JDI location maps to no position, or to a negative line, the frame is
                // removed from the list entirely instead of being kept.
                if ((descriptor.location?.let { it.findPosition(debugProcess) }?.line ?: -1) < 0) {
                    return@runReadActionInSmartMode null
                }

                if (frame !is KotlinStackFrame || sourceElement == null) {
                    return@runReadActionInSmartMode frame
                }

                // Nearest call expression enclosing the line start; a line outside any call keeps
                // the original frame.
                val currentCall = PsiTreeUtil.getParentOfType(sourceElement, KtCallExpression::class.java) ?: return@runReadActionInSmartMode frame


                val frameProxy = descriptor.frameProxy

                // Handler-based detection is tried first; the legacy intercept-inside-install form
                // is only checked when it yields nothing.
                val ktorFrame = computeKtorFrame(currentCall, frame, debugProcess, frameProxy)

                if (ktorFrame != null) {
                    return@runReadActionInSmartMode ktorFrame
                }

                val oldPluginKtorFrame = computeKtorFrameForOldPlugin(currentCall, frame)

                if (oldPluginKtorFrame != null) {
                    return@runReadActionInSmartMode oldPluginKtorFrame
                }

                return@runReadActionInSmartMode frame
            }
        }

        // When every frame was filtered out, null is returned instead of an empty list.
        if (destination.isNotEmpty()) {
            return destination
        }
        return null
    }

    private fun computeKtorFrame(currentCall: KtCallExpression, frame: KotlinStackFrame, debugProcess: DebugProcessImpl, frameProxy: StackFrameProxyImpl): XStackFrame? {
        // With no suspend context available for evaluation, no runtime plugin name can be read, so
        // no Ktor frame is built.
        val suspendContextImpl = run {
            SuspendManagerUtil.getContextForEvaluation(debugProcess.suspendManager)
        } ?: return null

        val evaluationContext = EvaluationContextImpl(suspendContextImpl, frameProxy)
        // thisObject is null for static frames, which also ends the attempt.
        val thisObject = frameProxy.thisObject() ?: return null

        val handlerName = computeHandlerName(currentCall) ?: return null

        // The plugin name comes from the runtime `this` object via the evaluation context, not
        // from source.
        val pluginName = PluginNameExtractor.extractPluginName(thisObject, evaluationContext) ?: return null

        return KtorXStackFrame(
            currentCall.containingKtFile,
            frame,
            pluginName,
            handlerName
        )
    }

    private fun computeHandlerName(currentCall: KtCallExpression): String? {
        // The handler call is the call enclosing currentCall, so currentCall is expected to sit
        // inside the handler's lambda argument.
        val handlerMethodCall = PsiTreeUtil.getParentOfType(currentCall, KtCallExpression::class.java) ?: return null
        val handlerMethodRef = handlerMethodCall.reference ?: return null
        val handlerMethodName = run {
            // Takes the name from the resolved function declaration, else from the text of the
            // first reference-expression child (the callee as written); if neither exists, no name
            // results.
            val handlerMethodDefinition = handlerMethodRef.resolve() as? KtFunction
            handlerMethodDefinition?.name ?: handlerMethodCall.children.firstOrNull { it is KtReferenceExpression }?.text ?: return null
        }

        // The receiver type's fully qualified name is obtained inside a Kotlin analysis session on
        // the handler call.
        val handlerFqName = analyze(handlerMethodCall) {
            receiverType(handlerMethodCall)?.let { fqNameForType(it) }?.asString()
        } ?: return null

        // Only receiver types listed in KNOWN_HANDLER_FQNAMES produce a handler name.
        if (!(KNOWN_HANDLER_FQNAMES).contains(handlerFqName)) {
            return null
        }

        // Keeps the last segment of the qualified name and lowercases its first letter, e.g.
        // "a.b.CallHandler" becomes "callHandler"; an empty segment stays empty.
        val handlerName = handlerFqName.split(".").last().let { if(it.isNotEmpty()) it[0].lowercase(Locale.getDefault()) + it.substring(1) else it}

        // A call through invoke shows only the handler name; any other method gives
        // "handlerName.method", e.g. "callHandler.foo".
        return if (handlerMethodName == "invoke") handlerName else "$handlerName.$handlerMethodName"
    }

    // Handles interceptors registered from install() of legacy ApplicationFeature / ApplicationPlugin implementations
    private fun computeKtorFrameForOldPlugin(currentCall: KtCallExpression, frame: KotlinStackFrame): XStackFrame? {
        // The call enclosing currentCall must have a callee whose text is exactly "intercept".
        val interceptCall = PsiTreeUtil.getParentOfType(currentCall, KtCallExpression::class.java) ?: return null

        val interceptMethodName = interceptCall.children.firstOrNull { it is KtReferenceExpression }?.text ?: return null

        if (interceptMethodName != "intercept") return null

        val installMethod = PsiTreeUtil.getParentOfType(interceptCall, KtFunction::class.java) ?: return null

        // Only an override named install that takes exactly two value parameters qualifies.
        if(installMethod.name != "install" || !installMethod.hasModifier(KtTokens.OVERRIDE_KEYWORD) || installMethod.valueParameters.size != 2) return null

        val pluginClass = installMethod.containingClassOrObject ?: return null

        val matchesSupertype =
            pluginClass.superTypeListEntries.any {
                // Each supertype is resolved to its fully qualified name; only the two listed
                // legacy plugin types match.
                val superclassName = it.typeAsUserType?.referenceExpression?.mainReference?.resolve()?.kotlinFqName?.asString()

                superclassName == "io.ktor.application.ApplicationFeature" ||
                        superclassName == "io.ktor.server.application.ApplicationPlugin"
            }

        if (!matchesSupertype) {
            return null
        }

        // The label uses the class that contains the plugin class or object, e.g. an object nested
        // in class Foo gives "Foo".
        val pluginInstanceClass = pluginClass.containingClass() ?: return null

        val pluginName = pluginInstanceClass.name ?: return null

        // The source text of the first argument, the phase as written, becomes the label; an
        // intercept call with no arguments yields no frame.
        val interceptPhase = interceptCall.valueArguments.firstOrNull()?.text ?: return null


        return KtorXStackFrame(
            currentCall.containingKtFile,
            frame,
            pluginName,
            interceptPhase
        )
    }
}
