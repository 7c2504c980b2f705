/*
 * Defines a protocol extension that carries one nullable reactive property of authentication data
 * and five remote calls: fetching the service configuration, logging in, listing licenses, issuing
 * a trial license and recording agreement acceptance. The companion's create registers IdeRoot's
 * serializers on the protocol and then returns a new model built by the private no-argument
 * constructor. That constructor gives each member its marshaller and starts the property at null.
 * The init blocks then mark every member async and add each one to bindableChildren under a string
 * key. print and deepClone both walk the same six members in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

class JbaInfoModel private constructor(
    private val _jbaAuthData: RdProperty<JbaAuthDataModel?>,
    private val _getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel>,
    private val _performLogin: RdCall<LoginParams, LoginResultModel>,
    private val _getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel>,
    private val _issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel>,
    private val _recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * The body is empty, so this owner registers nothing itself; the types used here are
         * registered through IdeRoot.register in create.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * This is a JVM-named alias that only forwards to create, with the same arguments and
         * result.
         */
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): JbaInfoModel  {
            // The suppression is needed because create is itself marked deprecated.
            @Suppress("DEPRECATION")
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.jbaInfoModel or revise the extension scope instead", ReplaceWith("protocol.jbaInfoModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): JbaInfoModel  {
            // IdeRoot's serializers are added to the protocol's set before the model is built, so
            // the AbstractPolymorphic marshallers of the calls can resolve concrete types there.
            IdeRoot.register(protocol.serializers)
            
            return JbaInfoModel()
        }
        
        /**
         * The nullable wrapper lets the property hold and transmit null, which is the initial
         * value the secondary constructor gives it.
         */
        private val __JbaAuthDataModelNullableSerializer = nullable(JbaAuthDataModel)
        
        /**
         * This must stay equal to the serializationHash override on the instance, which returns
         * the same literal.
         */
        const val serializationHash = -6923842276828205790L
        
    }
    /**
     * This points the framework at the companion, so its registerSerializersCore is the one
     * consulted for this extension.
     */
    override val serializersOwner: ISerializersOwner get() = JbaInfoModel
    override val serializationHash: Long get() = -6923842276828205790L
    
    //fields
    val jbaAuthData: IProperty<JbaAuthDataModel?> get() = _jbaAuthData
    /**
     * The calls are exposed as RdCall rather than a narrower interface, so callers can both start
     * requests and install handlers on them.
     */
    val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> get() = _getServiceConfiguration
    val performLogin: RdCall<LoginParams, LoginResultModel> get() = _performLogin
    val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> get() = _getAvailableLicenses
    val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> get() = _issueTrialLicense
    val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> get() = _recordAgreementAcceptance
    //initializer
    init {
        // Only the property gets optimizeNested. Every member, including all five calls, is set
        // async.
        _jbaAuthData.optimizeNested = true
        _jbaAuthData.async = true
        _getServiceConfiguration.async = true
        _performLogin.async = true
        _getAvailableLicenses.async = true
        _issueTrialLicense.async = true
        _recordAgreementAcceptance.async = true
    }
    
    /**
     * This block must run after the flags above. Each member joins the model's binding only
     * through this list, keyed by the given name, so a member left out here would stay unbound.
     */
    init {
        bindableChildren.add("jbaAuthData" to _jbaAuthData)
        bindableChildren.add("getServiceConfiguration" to _getServiceConfiguration)
        bindableChildren.add("performLogin" to _performLogin)
        bindableChildren.add("getAvailableLicenses" to _getAvailableLicenses)
        bindableChildren.add("issueTrialLicense" to _issueTrialLicense)
        bindableChildren.add("recordAgreementAcceptance" to _recordAgreementAcceptance)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdProperty<JbaAuthDataModel?>(null, __JbaAuthDataModelNullableSerializer),
        RdCall<Unit, JbaServiceConfigurationModel>(FrameworkMarshallers.Void, com.jetbrains.rd.ide.model.JbaServiceConfigurationModel),
        RdCall<LoginParams, LoginResultModel>(com.jetbrains.rd.ide.model.LoginParams, AbstractPolymorphic(com.jetbrains.rd.ide.model.LoginResultModel)),
        RdCall<GetLicensesParams, LicenseListResultModel>(AbstractPolymorphic(com.jetbrains.rd.ide.model.GetLicensesParams), AbstractPolymorphic(com.jetbrains.rd.ide.model.LicenseListResultModel)),
        RdCall<IssueTrialLicenseParams, LicenseListResultModel>(com.jetbrains.rd.ide.model.IssueTrialLicenseParams, AbstractPolymorphic(com.jetbrains.rd.ide.model.LicenseListResultModel)),
        RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>(com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams, AbstractPolymorphic(com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is "JbaInfoModel (", then one indented "name = value" line per member in field
        // order, then ")".
        printer.println("JbaInfoModel (")
        printer.indent {
            print("jbaAuthData = "); _jbaAuthData.print(printer); println()
            print("getServiceConfiguration = "); _getServiceConfiguration.print(printer); println()
            print("performLogin = "); _performLogin.print(printer); println()
            print("getAvailableLicenses = "); _getAvailableLicenses.print(printer); println()
            print("issueTrialLicense = "); _issueTrialLicense.print(printer); println()
            print("recordAgreementAcceptance = "); _recordAgreementAcceptance.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): JbaInfoModel   {
        // The clone goes through the primary constructor, so both init blocks run again and the
        // copies get their async flags and bindableChildren entries just as a fresh model would.
        return JbaInfoModel(
            _jbaAuthData.deepClonePolymorphic(),
            _getServiceConfiguration.deepClonePolymorphic(),
            _performLogin.deepClonePolymorphic(),
            _getAvailableLicenses.deepClonePolymorphic(),
            _issueTrialLicense.deepClonePolymorphic(),
            _recordAgreementAcceptance.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
