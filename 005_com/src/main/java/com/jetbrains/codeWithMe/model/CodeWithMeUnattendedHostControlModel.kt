/*
 * Defines a reactive Rd protocol extension with two integer signals for backend shutdown and
 * restart, two optional JSON string properties and a nullable remote control session property. The
 * protocol property at the end obtains it through getOrCreateExtension, which calls create; create
 * registers IdeRoot serializers and then builds fresh children through the private no-arg
 * constructor. Both init blocks run for every instance, deep clones included, and print and
 * deepClone walk the same five children in declaration order.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IdeRoot
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.ReplaceWith
import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class CodeWithMeUnattendedHostControlModel private constructor(
    private val _backendShouldShutdown: RdSignal<Int>,
    private val _backendShouldRestart: RdSignal<Int>,
    private val _licensingFacadeJson: RdOptionalProperty<String>,
    private val _jbAccountInfoJson: RdOptionalProperty<String>,
    private val _session: RdProperty<RemoteControlSession?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing itself; create adds the serializers this model relies on through
         * IdeRoot.register.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): CodeWithMeUnattendedHostControlModel  {
            // Only forwards to create, so it has the same effect, including serializer
            // registration.
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.codeWithMeUnattendedHostControlModel or revise the extension scope instead", ReplaceWith("protocol.codeWithMeUnattendedHostControlModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): CodeWithMeUnattendedHostControlModel  {
            // Runs on each call, before construction, so the IdeRoot serializers are added to this
            // protocol's set before the model exists.
            IdeRoot.register(protocol.serializers)
            
            // The private no-arg constructor creates all five children, with null as the session's
            // starting value.
            return CodeWithMeUnattendedHostControlModel()
        }
        
        /**
         * Wraps the session serializer so the property can carry null.
         */
        private val __RemoteControlSessionNullableSerializer = nullable(RemoteControlSession)
        
        const val serializationHash = 8588238648757084273L
        
    }
    override val serializersOwner: ISerializersOwner get() = CodeWithMeUnattendedHostControlModel
    /**
     * Every instance reports the same companion constant, and serializersOwner likewise points at
     * the companion.
     */
    override val serializationHash: Long get() = CodeWithMeUnattendedHostControlModel.serializationHash
    
    //fields
    val backendShouldShutdown: ISignal<Int> get() = _backendShouldShutdown
    val backendShouldRestart: ISignal<Int> get() = _backendShouldRestart
    val licensingFacadeJson: IOptProperty<String> get() = _licensingFacadeJson
    val jbAccountInfoJson: IOptProperty<String> get() = _jbAccountInfoJson
    val session: IProperty<RemoteControlSession?> get() = _session
    //constructor
    init {
        // This block runs before the next, so both JSON properties are configured before they are
        // added to bindableChildren.
        _licensingFacadeJson.optimizeNested = true
        _jbAccountInfoJson.optimizeNested = true
    }
    
    init {
        // These string keys name each child within the extension; print writes the same names as
        // literal text, so rename both together.
        bindableChildren.add("backendShouldShutdown" to _backendShouldShutdown)
        bindableChildren.add("backendShouldRestart" to _backendShouldRestart)
        bindableChildren.add("licensingFacadeJson" to _licensingFacadeJson)
        bindableChildren.add("jbAccountInfoJson" to _jbAccountInfoJson)
        bindableChildren.add("session" to _session)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdSignal(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.String),
        RdOptionalProperty(FrameworkMarshallers.String),
        RdProperty(null, __RemoteControlSessionNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeWithMeUnattendedHostControlModel (")
        printer.indent {
            print("backendShouldShutdown = "); _backendShouldShutdown.print(printer); println()
            print("backendShouldRestart = "); _backendShouldRestart.print(printer); println()
            print("licensingFacadeJson = "); _licensingFacadeJson.print(printer); println()
            print("jbAccountInfoJson = "); _jbAccountInfoJson.print(printer); println()
            print("session = "); _session.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeWithMeUnattendedHostControlModel   {
        // The copy is built through the primary constructor, so both init blocks run again on the
        // cloned children.
        return CodeWithMeUnattendedHostControlModel(
            _backendShouldShutdown.deepClonePolymorphic(),
            _backendShouldRestart.deepClonePolymorphic(),
            _licensingFacadeJson.deepClonePolymorphic(),
            _jbAccountInfoJson.deepClonePolymorphic(),
            _session.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
/**
 * Reuses this protocol's existing extension of this class or builds one with the lambda; the
 * warning is suppressed because create is deprecated in favour of this property.
 */
val IProtocol.codeWithMeUnattendedHostControlModel get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { 
    @Suppress("DEPRECATION")
    CodeWithMeUnattendedHostControlModel.create(lifetime, this)
}
