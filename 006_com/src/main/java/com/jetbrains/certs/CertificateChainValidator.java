package com.jetbrains.certs;

import com.jetbrains.iteration.FieldBox;
import com.jetbrains.iteration.Pair2;
import com.jetbrains.security.iteration.crypto.engine.params.rsa.RsaKeyParameters;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.udp.transport.ReceiveTimeoutException;
import com.intellij.ide.coroutine.PluginDescriptorItem;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Builds and validates a certificate path against the trust anchor held by {@link Pair2},
 * checks the signature of every link and the revocation lists.
 */
public class CertificateChainValidator {
    // Set reflectively by the static initializer.
    private static int seed;
    private static int count;
    private static int mode;
    private final Pair2 pair;
    private static int[] state;
    // Encrypted string table and its lazily decoded entries.
    private static final String[] strings;
    private static final String[] stringCache;

    static {
        try {
            long key = 115455164485080L;
            String[] decoded = new String[8];
            int index = 0;
            String data = "";
            int dataLength = ""
                    .length();
            setState(null);
            char chunkLength = '\u0005';
            int position = -1;
            chunks: while (true) {
                int xorKey = 70;
                position++;
                String chunk = data.substring(position, position + chunkLength);
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int charIndex = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int currentKey = xorKey;
                    int checkLimit;
                    if (charCount <= 1) {
                        checkLimit = 0;
                    } else {
                        checkLimit = 1;
                    }
                    while (true) {
                        if (checkLimit != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int keyCopy = currentKey;
                            limit = limitCopy;
                            if (limitCopy <= charIndex) {
                                String value = new String(buffer).intern();
                                int limitSnapshot = limit;
                                switch (currentStage) {
                                    case 0:
                                        decoded[index++] = value;
                                        if ((position += chunkLength) < dataLength) {
                                            chunkLength = data.charAt(position);
                                            break;
                                        }
                                        strings = decoded;
                                        stringCache = new String[8];
                                        ReflectionHelper.field(1077805397083597410L, key).setInt(null, 0);
                                        ReflectionHelper.field(1078501568156215328L, key).setInt(null, 1);
                                        ReflectionHelper.field(1074199489913317899L, key).setInt(null, 2);
                                        break chunks;
                                    default:
                                        decoded[index++] = value;
                                        if ((position += chunkLength) < dataLength) {
                                            chunkLength = data.charAt(position);
                                            continue chunks;
                                        }
                                        data = "";
                                        dataLength = ""
                                                .length();
                                        chunkLength = 'P';
                                        position = -1;
                                        break;
                                }
                                xorKey = 44;
                                position++;
                                chunk = data.substring(position, position + chunkLength);
                                stage = 0;
                                break;
                            }
                            checkLimit = 0;
                            continue;
                        }
                        int keyValue = currentKey;
                        char[] target = buffer;
                        int targetIndex = charIndex;
                        while (true) {
                            char[] targetChars = target;
                            int slot = targetIndex;
                            int keySnapshot = keyValue;
                            char original = target[targetIndex];
                            int shift;
                            switch (charIndex % 7) {
                                case 0:
                                    shift = 52;
                                    break;
                                case 1:
                                    shift = 5;
                                    break;
                                case 2:
                                    shift = 1;
                                    break;
                                case 3:
                                    shift = 20;
                                    break;
                                case 4:
                                    shift = 11;
                                    break;
                                case 5:
                                    shift = 29;
                                    break;
                                default:
                                    shift = 51;
                                    break;
                            }
                            targetChars[slot] = (char) (original ^ (keySnapshot ^ shift));
                            charIndex++;
                            if (currentKey != 0) {
                                checkLimit = 1;
                                break;
                            }
                            keyValue = currentKey;
                            target = buffer;
                            targetIndex = currentKey;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public CertificateChainValidator(Pair2 pair) {
        this.pair = pair;
    }

    @NotNull
    protected Object readCertificate(long session) throws Exception {
        try {
            Object[] factoryArgs = ReflectionHelper.args(decodeString(1358278410 + (char) -18227, -1358278410 + -(char) -26607, (int) session));
            Method getFactory = ReflectionHelper.method(-9011367244080299244L, session);
            Object factory;
            try {
                factory = getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = ReflectionHelper.field(-9009881466880598775L, session).get(this);
            Object[] streamArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(-9186789581649852537L, session).get(holder)));
            Method generate = ReflectionHelper.method(-9011245606258160466L, session);
            try {
                return (Certificate) generate.invoke(factory, streamArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public final Object validateChain(long session, byte[] certificateBytes, Collection inclusions, boolean revocationCheckEnabled) throws Exception {
        try {
            long anchorKey = session ^ 0x171fd1483912L;
            long algorithmKey = session ^ 0x956af7b3870L;
            long parametersKey = session ^ 0x3186a4308c87L;
            long verifyKey = session ^ 0x161c771c5debL;
            long resultKey = session ^ 0x3cd1538e6d5aL;
            Object[] factoryArgs = ReflectionHelper.args(decodeString(-2118222270 - 8062, -2118222270 - -193, (int) session));
            Method getFactory = ReflectionHelper.method(-4908037234767627770L, session);
            CertificateFactory createdFactory;
            try {
                createdFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            CertificateFactory certFactory = createdFactory;
            Object holder = ReflectionHelper.field(-4907675008127671269L, session).get(this);
            Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(-5073827749789772412L, session).get(holder)));
            Method generateCrls = ReflectionHelper.method(-4907866069464151365L, session);
            Collection loadedLists;
            try {
                loadedLists = (Collection) generateCrls.invoke(certFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Collection revocationLists = loadedLists;
            int[] stateSnapshot = getState();
            Object[] targetArgs = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
            Method generateTarget = ReflectionHelper.method(-4907928799709563460L, session);
            Object generated;
            try {
                generated = generateTarget.invoke(certFactory, targetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            X509Certificate cert = (X509Certificate) generated;
            Set certPool = new HashSet<>();
            certPool.add(cert);
            boolean isValid = false;
            int[] guard = stateSnapshot;
            int serialNumber = ReflectionHelper.field(-4907782916412924045L, session).getInt(null);
            try {
                Object[] anchorArgs = ReflectionHelper.args(anchorKey);
                Method readAnchor = ReflectionHelper.method(-4907547736314895322L, session);
                Object anchorObject;
                try {
                    anchorObject = readAnchor.invoke(this, anchorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                X509Certificate _anchor = (X509Certificate) anchorObject;
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionHelper.args(cert);
                Method setTarget = ReflectionHelper.method(-4908249836772244817L, session);
                try {
                    setTarget.invoke(selector, selectorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                PKIXBuilderParameters _selectedP = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(_anchor,
                        null)), selector);
                configure: {
                    PKIXBuilderParameters params;
                    Object setting;
                    applySetting: {
                        readSetting: {
                            Exception failure;
                            try {
                                params = _selectedP;
                                setting = guard;
                                if (session < 0L) {
                                    break applySetting;
                                }
                                if (setting != null) {
                                    break readSetting;
                                }
                                try {
                                    Object[] disableArgs = ReflectionHelper.args(false);
                                    Method setRevocation = ReflectionHelper.method(-4908348495340342959L, session);
                                    PKIXBuilderParameters target = params;
                                    try {
                                        setRevocation.invoke(target, disableArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!revocationCheckEnabled) {
                                        params = _selectedP;
                                        break readSetting;
                                    }
                                    break configure;
                                } catch (Exception e) {
                                    failure = e;
                                }
                            } catch (Exception e) {
                                try {
                                    throw unwrap(e);
                                } catch (Exception rethrown) {
                                    failure = rethrown;
                                }
                            }
                            throw unwrap(failure);
                        }
                        Object[] readArgs = ReflectionHelper.noArgs();
                        Method readValue = ReflectionHelper.method(-5028208709217882377L, session);
                        try {
                            setting = readValue.invoke(cert, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] applyArgs = ReflectionHelper.args(setting);
                    Method applyMethod = ReflectionHelper.method(-4908083632609304895L, session);
                    PKIXBuilderParameters target = params;
                    try {
                        applyMethod.invoke(target, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Iterator iterator = inclusions.iterator();
                intermediates: while (true) {
                    Object builderSource;
                    buildPath: {
                        addStore: {
                            if (iterator.hasNext()) {
                                byte[] encoded = (byte[]) iterator.next();
                                do {
                                    try {
                                        Object[] intermediateArgs = ReflectionHelper.args(new ByteArrayInputStream(encoded));
                                        Method generateIntermediate = ReflectionHelper.method(-4907928799709563460L, session);
                                        Certificate intermediate;
                                        try {
                                            intermediate = (Certificate) generateIntermediate.invoke(certFactory, intermediateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        certPool.add(intermediate);
                                        builderSource = guard;
                                        if (session <= 0L) {
                                            break buildPath;
                                        }
                                        if (builderSource != null) {
                                            break addStore;
                                        }
                                        if (guard == null) {
                                            continue intermediates;
                                        }
                                    } catch (Exception e) {
                                        throw unwrap(e);
                                    }
                                } while (session <= 0L);
                            }
                            Object[] storeArguments = ReflectionHelper.args(decodeString(-2118222270 - 8059, -2118222270 - 17287, (int) session),
                                    new CollectionCertStoreParameters(certPool));
                            Method getStore = ReflectionHelper.method(-4907631870337490797L, session);
                            Object store;
                            try {
                                store = getStore.invoke(null, storeArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addStoreArgs = ReflectionHelper.args(store);
                            Method addCertStore = ReflectionHelper.method(-4908157170442814642L, session);
                            try {
                                addCertStore.invoke(_selectedP, addStoreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] builderArgs = ReflectionHelper.args(decodeString(-2118222270 - 8060, -2118222270 - 25152, (int) session));
                        Method getBuilder = ReflectionHelper.method(-4906819760805682235L, session);
                        try {
                            builderSource = getBuilder.invoke(null, builderArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] buildArgs = ReflectionHelper.args(_selectedP);
                    Method build = ReflectionHelper.method(-4907399557075363919L, session);
                    Object builder = builderSource;
                    Object buildResult;
                    try {
                        buildResult = build.invoke(builder, buildArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] pathArgs = ReflectionHelper.noArgs();
                    Method getPath = ReflectionHelper.method(-4907453749130335751L, session);
                    CertPath certificatePath;
                    try {
                        certificatePath = (CertPath) getPath.invoke(buildResult, pathArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Exception failure;
                    handleFailure: {
                        boolean validated;
                        try {
                            Object validator = certificatePath;
                            if (session >= 0L) {
                                if (validator == null) {
                                    break;
                                }
                                try {
                                    Object[] validatorArgs = ReflectionHelper.args(decodeString(-2118222270 - 8065, 2118222270 + 30929, (int) session));
                                    Method getValidator = ReflectionHelper.method(-4906893826020847247L, session);
                                    try {
                                        validator = getValidator.invoke(null, validatorArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (Exception e) {
                                    failure = e;
                                    break handleFailure;
                                }
                            }
                            try {
                                Object[] validateArgs = ReflectionHelper.args(certificatePath, _selectedP);
                                Method validate = ReflectionHelper.method(-4907235148448927938L, session);
                                Object validatorInstance = validator;
                                try {
                                    validated = (CertPathValidatorResult) validate.invoke(validatorInstance, validateArgs) != null;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Exception e) {
                                failure = e;
                                break handleFailure;
                            }
                        } catch (Exception e) {
                            try {
                                throw unwrap(e);
                            } catch (Exception rethrown) {
                                failure = rethrown;
                                break handleFailure;
                            }
                        }
                        isValid = validated;
                        Object[] listArgs = ReflectionHelper.noArgs();
                        Method getCertificates = ReflectionHelper.method(-5027342530525209301L, session);
                        List _certificates;
                        try {
                            _certificates = (List) getCertificates.invoke(certificatePath, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        List certificates;
                        try {
                            certificates = _certificates;
                            if (guard == null) {
                                if (certificates == null) {
                                    break;
                                }
                                certificates = _certificates;
                            }
                        } catch (Exception e) {
                            throw unwrap(e);
                        }
                        if (!certificates.isEmpty()) {
                            List __certificates = new ArrayList<>(_certificates);
                            __certificates.add(_anchor);
                            // Each entry is checked as the issuer of the entry visited before it.
                            X509Certificate subjectCert = null;
                            Iterator chainIterator = __certificates.iterator();
                            int[] guardCopy;
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate entry = (Certificate) chainIterator.next();
                                X509Certificate c = (X509Certificate) X509Certificate.class
                                        .cast(entry);
                                checkLink: {
                                    Object keySource;
                                    InvocationTargetException invocationFailure;
                                    castKey: {
                                        readKey: {
                                            Exception linkFailure;
                                            useIssuer: {
                                                rememberSubject: {
                                                    Exception stepFailure;
                                                    try {
                                                        if (session <= 0L || guard != null) {
                                                            break;
                                                        }
                                                        try {
                                                            keySource = subjectCert;
                                                            if (session > 0L) {
                                                                if (guard == null) {
                                                                    if (keySource == null) {
                                                                        break rememberSubject;
                                                                    }
                                                                    break useIssuer;
                                                                }
                                                                break readKey;
                                                            }
                                                            break castKey;
                                                        } catch (Exception e) {
                                                            stepFailure = e;
                                                        }
                                                    } catch (Exception e) {
                                                        try {
                                                            throw unwrap(e);
                                                        } catch (Exception rethrown) {
                                                            stepFailure = rethrown;
                                                        }
                                                    }
                                                    throw unwrap(stepFailure);
                                                }
                                                subjectCert = c;
                                                try {
                                                    guardCopy = guard;
                                                    if (session < 0L) {
                                                        continue;
                                                    }
                                                    if (guardCopy == null) {
                                                        break checkLink;
                                                    }
                                                } catch (Exception e) {
                                                    linkFailure = e;
                                                    throw unwrap(linkFailure);
                                                }
                                            }
                                            try {
                                                keySource = c;
                                                break readKey;
                                            } catch (Exception e) {
                                                linkFailure = e;
                                            }
                                            throw unwrap(linkFailure);
                                        }
                                        Object[] keyArgs = ReflectionHelper.noArgs();
                                        Method getPublicKey = ReflectionHelper.method(-4914665905465480308L, session);
                                        Object keyOwner = keySource;
                                        try {
                                            keySource = getPublicKey.invoke(keyOwner, keyArgs);
                                        } catch (InvocationTargetException e) {
                                            invocationFailure = e;
                                            throw invocationFailure.getTargetException();
                                        }
                                    }
                                    PublicKey key;
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        key = (PublicKey) keySource;
                                    } catch (InvocationTargetException e) {
                                        invocationFailure = e;
                                        throw invocationFailure.getTargetException();
                                    }
                                    PublicKey issuerPk = key;
                                    X509Certificate signed = subjectCert;
                                    Object[] algArgs = ReflectionHelper.noArgs();
                                    Method getSigAlgName = ReflectionHelper.method(-4906734977325186376L, session);
                                    String algorithm;
                                    try {
                                        algorithm = (String) getSigAlgName.invoke(signed, algArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    String sigAlgName = algorithm;
                                    Object[] lookupArgs = ReflectionHelper.args(algorithmKey, sigAlgName);
                                    Method lookup = ReflectionHelper.method(-4906275148973838486L, session);
                                    Pair2 handler;
                                    try {
                                        handler = (Pair2) lookup.invoke(null, lookupArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    verifySignature: {
                                        Object signatureSource;
                                        InvocationTargetException lookupInvocationFailure;
                                        castSignature: {
                                            createSignature: {
                                                boolean verified;
                                                storeResult: {
                                                    Exception verifyFailure;
                                                    rethrowFailure: {
                                                        Exception handlerFailure;
                                                        try {
                                                            signatureSource = handler;
                                                            if (session <= 0L) {
                                                                break castSignature;
                                                            }
                                                            if (signatureSource == null) {
                                                                break createSignature;
                                                            }
                                                            try {
                                                                verified = issuerPk instanceof RSAPublicKey;
                                                                if (guard == null) {
                                                                    try {
                                                                        if (verified) {
                                                                            RSAPublicKey modulusOwner = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(issuerPk);
                                                                            Object[] modulusArgs = ReflectionHelper.noArgs();
                                                                            Method readModulus = ReflectionHelper.method(-4906142952829493230L, session);
                                                                            BigInteger modulus;
                                                                            try {
                                                                                modulus = (BigInteger) readModulus.invoke(modulusOwner,
                                                                                        modulusArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RSAPublicKey exponentOwner = (RSAPublicKey) RSAPublicKey.class
                                                                                    .cast(issuerPk);
                                                                            Object[] exponentArgs = ReflectionHelper.noArgs();
                                                                            Method readExponent = ReflectionHelper.method(-4906211187306530113L, session);
                                                                            BigInteger exponent;
                                                                            try {
                                                                                exponent = (BigInteger) readExponent.invoke(exponentOwner,
                                                                                        exponentArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            RsaKeyParameters parameters = new RsaKeyParameters(parametersKey,
                                                                                    false, modulus, exponent);
                                                                            X509Certificate tbsOwner = subjectCert;
                                                                            Object[] tbsArgs = ReflectionHelper.noArgs();
                                                                            Method getTbs = ReflectionHelper.method(-4906803911857397835L, session);
                                                                            byte[] tbsBytes;
                                                                            try {
                                                                                tbsBytes = (byte[]) getTbs.invoke(tbsOwner,
                                                                                        tbsArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            X509Certificate signatureOwner = subjectCert;
                                                                            Object[] signatureArgs = ReflectionHelper.noArgs();
                                                                            Method getSignature = ReflectionHelper.method(-4907128056900449809L, session);
                                                                            byte[] signatureBytes;
                                                                            try {
                                                                                signatureBytes = (byte[]) getSignature.invoke(signatureOwner,
                                                                                        signatureArgs);
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                            Object[] verifyArgs = ReflectionHelper.args(verifyKey, handler, parameters, tbsBytes, signatureBytes);
                                                                            Method verifyRsa = ReflectionHelper.method(-4906531620442022316L, session);
                                                                            try {
                                                                                verified = (Boolean) verifyRsa.invoke(null, verifyArgs);
                                                                                break storeResult;
                                                                            } catch (InvocationTargetException e) {
                                                                                throw e.getTargetException();
                                                                            }
                                                                        }
                                                                        break createSignature;
                                                                    } catch (Exception e) {
                                                                        verifyFailure = e;
                                                                        break rethrowFailure;
                                                                    }
                                                                }
                                                                break storeResult;
                                                            } catch (Exception e) {
                                                                handlerFailure = e;
                                                            }
                                                        } catch (Exception e) {
                                                            try {
                                                                throw unwrap(e);
                                                            } catch (Exception rethrown) {
                                                                handlerFailure = rethrown;
                                                            }
                                                        }
                                                        try {
                                                            throw unwrap(handlerFailure);
                                                        } catch (Exception e) {
                                                            verifyFailure = e;
                                                        }
                                                    }
                                                    throw unwrap(verifyFailure);
                                                }
                                                isValid = verified;
                                                if (session <= 0L || guard == null) {
                                                    break verifySignature;
                                                }
                                            }
                                            Object[] signatureInstanceArgs = ReflectionHelper.args(sigAlgName);
                                            Method getSignatureInstance = ReflectionHelper.method(-5035635057585464632L, session);
                                            try {
                                                signatureSource = getSignatureInstance.invoke(null, signatureInstanceArgs);
                                            } catch (InvocationTargetException e) {
                                                lookupInvocationFailure = e;
                                                throw lookupInvocationFailure.getTargetException();
                                            }
                                        }
                                        Signature signature;
                                        try {
                                            if (false) {
                                                throw (InvocationTargetException) null;
                                            }
                                            signature = (Signature) signatureSource;
                                        } catch (InvocationTargetException e) {
                                            lookupInvocationFailure = e;
                                            throw lookupInvocationFailure.getTargetException();
                                        }
                                        Signature verifier = signature;
                                        Object[] initArgs = ReflectionHelper.args(issuerPk);
                                        Method initVerify = ReflectionHelper.method(-4907210815994896539L, session);
                                        try {
                                            initVerify.invoke(verifier, initArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate tbsOwner = subjectCert;
                                        Object[] tbsArgs = ReflectionHelper.noArgs();
                                        Method getTbs = ReflectionHelper.method(-4906803911857397835L, session);
                                        byte[] tbsBytes;
                                        try {
                                            tbsBytes = (byte[]) getTbs.invoke(tbsOwner, tbsArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] updateArgs = ReflectionHelper.args(tbsBytes);
                                        Method update = ReflectionHelper.method(-5035900427544006800L, session);
                                        try {
                                            update.invoke(verifier, updateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        X509Certificate signatureOwner = subjectCert;
                                        Object[] signatureArgs = ReflectionHelper.noArgs();
                                        Method getSignature = ReflectionHelper.method(-4907128056900449809L, session);
                                        byte[] signatureBytes;
                                        try {
                                            signatureBytes = (byte[]) getSignature.invoke(signatureOwner, signatureArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                                        Method verify = ReflectionHelper.method(-5035969915359769243L, session);
                                        try {
                                            isValid = (Boolean) verify.invoke(verifier, verifyArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    boolean accepted;
                                    linkChecked: {
                                        keepResult: {
                                            rejectKey: {
                                                Exception outerFailure;
                                                outerRethrow: {
                                                    Exception middleFailure;
                                                    middleRethrow: {
                                                        Exception innerFailure;
                                                        innerRethrow: {
                                                            Exception innermostFailure;
                                                            try {
                                                                accepted = isValid;
                                                                if (guard != null) {
                                                                    break linkChecked;
                                                                }
                                                                try {
                                                                    if (accepted) {
                                                                        try {
                                                                            accepted = issuerPk instanceof RSAPublicKey;
                                                                            if (guard == null) {
                                                                                try {
                                                                                    if (accepted) {
                                                                                        try {
                                                                                            RSAPublicKey exponentOwner = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(issuerPk);
                                                                                            Object[] exponentArgs = ReflectionHelper.noArgs();
                                                                                            Method readExponent = ReflectionHelper.method(-4906211187306530113L, session);
                                                                                            Object exponentValue;
                                                                                            try {
                                                                                                exponentValue = readExponent.invoke(exponentOwner, exponentArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            RSAPublicKey modulusOwner = (RSAPublicKey) RSAPublicKey.class
                                                                                                    .cast(issuerPk);
                                                                                            Object[] modulusArgs = ReflectionHelper.noArgs();
                                                                                            Method readModulus = ReflectionHelper.method(-4906142952829493230L, session);
                                                                                            Object modulusValue;
                                                                                            try {
                                                                                                modulusValue = readModulus.invoke(modulusOwner, modulusArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            Object[] testArgs = ReflectionHelper.args(exponentValue, modulusValue);
                                                                                            Method createTest = ReflectionHelper.method(-4906965551128150275L, session);
                                                                                            Supplier test;
                                                                                            try {
                                                                                                test = (Supplier) createTest.invoke(null,
                                                                                                        testArgs);
                                                                                            } catch (InvocationTargetException e) {
                                                                                                throw e.getTargetException();
                                                                                            }
                                                                                            accepted = (Boolean) test.get();
                                                                                            if (guard != null) {
                                                                                                break linkChecked;
                                                                                            }
                                                                                            if (!accepted) {
                                                                                                break rejectKey;
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            outerFailure = e;
                                                                                            break outerRethrow;
                                                                                        }
                                                                                    }
                                                                                    break keepResult;
                                                                                } catch (Exception e) {
                                                                                    middleFailure = e;
                                                                                    break middleRethrow;
                                                                                }
                                                                            }
                                                                            break linkChecked;
                                                                        } catch (Exception e) {
                                                                            innerFailure = e;
                                                                            break innerRethrow;
                                                                        }
                                                                    }
                                                                    break keepResult;
                                                                } catch (Exception e) {
                                                                    innermostFailure = e;
                                                                }
                                                            } catch (Exception e) {
                                                                try {
                                                                    throw unwrap(e);
                                                                } catch (Exception rethrown) {
                                                                    innermostFailure = rethrown;
                                                                }
                                                            }
                                                            try {
                                                                throw unwrap(innermostFailure);
                                                            } catch (Exception e) {
                                                                innerFailure = e;
                                                            }
                                                        }
                                                        try {
                                                            throw unwrap(innerFailure);
                                                        } catch (Exception e) {
                                                            middleFailure = e;
                                                        }
                                                    }
                                                    try {
                                                        throw unwrap(middleFailure);
                                                    } catch (Exception e) {
                                                        outerFailure = e;
                                                    }
                                                }
                                                throw unwrap(outerFailure);
                                            }
                                            isValid = false;
                                            serialNumber = ReflectionHelper.field(-4907036511000093391L, session).getInt(null);
                                        }
                                        accepted = isValid;
                                    }
                                    if (!accepted) {
                                        break;
                                    }
                                    subjectCert = c;
                                }
                                guardCopy = guard;
                            } while (guardCopy == null);
                        }
                        break;
                    }
                    throw unwrap(failure);
                }
            } catch (Exception e) {
                isValid = false;
                serialNumber = ReflectionHelper.field(-4901748720634110182L, session).getInt(null);
            }
            Exception failure;
            checkRevocation: {
                try {
                    if (session < 0L || !isValid) {
                        break checkRevocation;
                    }
                } catch (Exception e) {
                    try {
                        throw unwrap(e);
                    } catch (Exception rethrown) {
                        failure = rethrown;
                        throw unwrap(failure);
                    }
                }
                Iterator iterator = revocationLists.iterator();
                lists: while (true) {
                    boolean hasNext = iterator.hasNext();
                    advance: while (true) {
                        Object current = null;
                        int listsExhausted;
                        if (hasNext) {
                            current = iterator.next();
                            listsExhausted = 0;
                        } else {
                            listsExhausted = 1;
                        }
                        step: while (true) {
                            if (listsExhausted != 0) {
                                try {
                                    Object[] resultArgs = ReflectionHelper.args(cert, resultKey);
                                    Method createResult = ReflectionHelper.method(-4901834037131640852L, session);
                                    try {
                                        current = (FieldBox) createResult.invoke(null, resultArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (session >= 0L) {
                                        int stateSize = PluginDescriptorItem.isEnabled() ? 1 : 0;
                                        if (session > 0L) {
                                            if (stateSize != 0) {
                                                return current;
                                            }
                                            stateSize = 4;
                                        }
                                        setState(new int[stateSize]);
                                        return current;
                                    }
                                } catch (Exception e) {
                                    throw unwrap(e);
                                }
                                listsExhausted = 0;
                                continue;
                            }
                            CRL crl = (CRL) current;
                            Iterator poolIterator = certPool.iterator();
                            pool: while (true) {
                                hasNext = poolIterator.hasNext();
                                while (true) {
                                    Object pooled = null;
                                    int poolExhausted;
                                    if (hasNext) {
                                        pooled = poolIterator.next();
                                        poolExhausted = 0;
                                    } else {
                                        poolExhausted = 1;
                                    }
                                    while (true) {
                                        if (poolExhausted != 0) {
                                            pooled = guard;
                                            if (session > 0L) {
                                                if (pooled != null) {
                                                    listsExhausted = 1;
                                                    continue step;
                                                }
                                                continue lists;
                                            }
                                            poolExhausted = 0;
                                            continue;
                                        }
                                        Object[] revokedArgs = ReflectionHelper.args((Certificate) pooled);
                                        Method isRevoked = ReflectionHelper.method(-4907315499692958111L, session);
                                        try {
                                            hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (guard != null) {
                                            continue advance;
                                        }
                                        try {
                                            if (session <= 0L) {
                                                break;
                                            }
                                            if (hasNext) {
                                                throw new RevokedCertificateException(this, decodeString(-2118222270 - 8064, 2118222270 + 22103, (int) session));
                                            }
                                        } catch (Exception e) {
                                            throw unwrap(e);
                                        }
                                        if (guard == null) {
                                            continue pool;
                                        }
                                        poolExhausted = 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String suffix;
            try {
                suffix = serialNumber > 0 ? decodeString(-2118222270 - 8066, -2118222270 - 17228, (int) session) + serialNumber + "" : "";
            } catch (Exception e) {
                failure = e;
                throw unwrap(failure);
            }
            throw new ChainValidationException(this, decodeString(-2118222270 - 8063, 2118222270 + 13706, (int) session) + suffix);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Returns a check that compares modPow of a random number against modularExponent.
    private static Supplier<Boolean> primalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long session = 83986973626923L;
                long exponentKey = session ^ 0x60a7b5088496L;
                int[] stateSnapshot = getState();
                Object[] lengthArgs = ReflectionHelper.noArgs();
                Method bitLength = ReflectionHelper.method(-7991105687649300618L, session);
                int bits;
                try {
                    bits = (Integer) bitLength.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger testNumber = new BigInteger(Math.max(bits >> 1, 128), new Random());
                int[] guard = stateSnapshot;
                boolean matches;
                result: {
                    mismatch: {
                        compare: {
                            ReceiveTimeoutException failure;
                            try {
                                Object[] firstArgs = ReflectionHelper.args(testNumber);
                                Method firstStep = ReflectionHelper.method(-7991195745583279554L, session);
                                Object firstValue;
                                try {
                                    firstValue = firstStep.invoke(modulus, firstArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] secondArgs = ReflectionHelper.args(modulus);
                                Method secondStep = ReflectionHelper.method(-7991009289757877500L, session);
                                Object secondValue;
                                try {
                                    secondValue = secondStep.invoke(firstValue, secondArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] equalsArgs = ReflectionHelper.args(secondValue);
                                Method equalsMethod = ReflectionHelper.method(-7990605113936625943L, session);
                                try {
                                    matches = (Boolean) equalsMethod.invoke(testNumber, equalsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (guard != null) {
                                    break compare;
                                }
                                if (!matches) {
                                    break mismatch;
                                }
                            } catch (ReceiveTimeoutException e) {
                                try {
                                    throw unwrap(e);
                                } catch (ReceiveTimeoutException rethrown) {
                                    failure = rethrown;
                                    throw unwrap(failure);
                                }
                            }
                            try {
                                Object[] powArgs = ReflectionHelper.args(exponent, modulus);
                                Method modPow = ReflectionHelper.method(-7991518932227872322L, session);
                                Object expected;
                                try {
                                    expected = modPow.invoke(testNumber, powArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] manualArgs = ReflectionHelper.args(testNumber, exponent, exponentKey, modulus);
                                Method manual = ReflectionHelper.method(-7991571683269100396L, session);
                                Object actual;
                                try {
                                    actual = manual.invoke(null, manualArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] compareArgs = ReflectionHelper.args(actual);
                                Method compareMethod = ReflectionHelper.method(-7990605113936625943L, session);
                                try {
                                    matches = (Boolean) compareMethod.invoke(expected, compareArgs);
                                    break compare;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (ReceiveTimeoutException e) {
                                failure = e;
                            }
                            throw unwrap(failure);
                        }
                        try {
                            if (guard != null) {
                                break result;
                            }
                            if (matches) {
                                matches = true;
                                break result;
                            }
                        } catch (ReceiveTimeoutException e) {
                            throw unwrap(e);
                        }
                    }
                    matches = false;
                }
                return matches;
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        };
    }

    // Square-and-multiply modular exponentiation.
    private static Object modularExponent(BigInteger base, BigInteger exponent, long session, BigInteger modulus) {
        try {
            int[] guard = getState();
            Object result;
            initial: {
                trivial: {
                    ReceiveTimeoutException failure;
                    try {
                        result = (BigInteger) ReflectionHelper.field(1553059508543125304L, session).get(null);
                        InvocationTargetException invocationFailure;
                        if (session > 0L) {
                            if (guard != null) {
                                break initial;
                            }
                            Object[] compareArgs = ReflectionHelper.args(modulus);
                            Method compare = ReflectionHelper.method(1553119941227166335L, session);
                            Object constant = result;
                            try {
                                result = compare.invoke(constant, compareArgs);
                            } catch (InvocationTargetException e) {
                                invocationFailure = e;
                                throw invocationFailure.getTargetException();
                            }
                        }
                        boolean matches;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            matches = (Boolean) result;
                        } catch (InvocationTargetException e) {
                            invocationFailure = e;
                            throw invocationFailure.getTargetException();
                        }
                        if (!matches) {
                            break trivial;
                        }
                    } catch (ReceiveTimeoutException e) {
                        try {
                            throw unwrap(e);
                        } catch (ReceiveTimeoutException rethrown) {
                            failure = rethrown;
                            throw unwrap(failure);
                        }
                    }
                    try {
                        return (BigInteger) ReflectionHelper.field(1552626280851034234L, session).get(null);
                    } catch (ReceiveTimeoutException e) {
                        failure = e;
                    }
                    throw unwrap(failure);
                }
                result = (BigInteger) ReflectionHelper.field(1553059508543125304L, session).get(null);
            }
            Object accumulator = result;
            Object[] reduceArgs = ReflectionHelper.args(modulus);
            Method reduce = ReflectionHelper.method(1552716869615099794L, session);
            BigInteger square;
            try {
                square = (BigInteger) reduce.invoke(base, reduceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                BigInteger remaining = exponent;
                Object[] signArgs = ReflectionHelper.args(ReflectionHelper.field(1552626280851034234L, session).get(null));
                Method compareTo = ReflectionHelper.method(1552762028897874594L, session);
                int sign;
                try {
                    sign = (Integer) compareTo.invoke(remaining, signArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int finished;
                if (sign > 0) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    Object current;
                    if (finished == 0) {
                        int bit;
                        shiftStep: {
                            ReceiveTimeoutException failure;
                            try {
                                current = exponent;
                                if (guard != null) {
                                    return current;
                                }
                                bit = 0;
                                if (guard != null) {
                                    break shiftStep;
                                }
                            } catch (ReceiveTimeoutException e) {
                                try {
                                    throw unwrap(e);
                                } catch (ReceiveTimeoutException rethrown) {
                                    failure = rethrown;
                                    throw unwrap(failure);
                                }
                            }
                            applyBit: {
                                try {
                                    Object[] testArgs = ReflectionHelper.args(bit);
                                    Method testBit = ReflectionHelper.method(1552858305824424380L, session);
                                    Object owner = current;
                                    boolean set;
                                    try {
                                        set = (Boolean) testBit.invoke(owner, testArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!set) {
                                        break applyBit;
                                    }
                                } catch (ReceiveTimeoutException e) {
                                    failure = e;
                                    throw unwrap(failure);
                                }
                                Object owner = accumulator;
                                Object[] multiplyArgs = ReflectionHelper.args(square);
                                Method multiply = ReflectionHelper.method(1553493503353569424L, session);
                                Object product;
                                try {
                                    product = multiply.invoke(owner, multiplyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] modArgs = ReflectionHelper.args(modulus);
                                Method mod = ReflectionHelper.method(1552716869615099794L, session);
                                try {
                                    accumulator = (BigInteger) mod.invoke(product, modArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            current = exponent;
                            bit = 1;
                        }
                        Object[] shiftArgs = ReflectionHelper.args(bit);
                        Method shiftRight = ReflectionHelper.method(1553580039791923712L, session);
                        Object owner = current;
                        BigInteger shifted;
                        try {
                            shifted = (BigInteger) shiftRight.invoke(owner, shiftArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exponent = shifted;
                        BigInteger squareOwner = square;
                        Object[] squareArgs = ReflectionHelper.args(square);
                        Method squareMultiply = ReflectionHelper.method(1553493503353569424L, session);
                        Object squared;
                        try {
                            squared = squareMultiply.invoke(squareOwner, squareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] squareModArgs = ReflectionHelper.args(modulus);
                        Method squareMod = ReflectionHelper.method(1552716869615099794L, session);
                        BigInteger reduced;
                        try {
                            reduced = (BigInteger) squareMod.invoke(squared, squareModArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        square = reduced;
                        if (guard != null) {
                            finished = 1;
                            continue;
                        }
                        break;
                    }
                    if (session >= 0L) {
                        current = accumulator;
                        return current;
                    }
                    finished = 0;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void setState(int[] newState) {
        state = newState;
    }

    public static int[] getState() {
        return state;
    }

    private static Exception unwrap(Exception e) {
        return e;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int keyBits, int key) {
        int selector = (id ^ key ^ 0xffffe60c) & 0xffff;
        if (stringCache[selector] == null) {
            char[] chars = strings[selector].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 199;
                    break;
                case 1:
                    offset = 244;
                    break;
                case 2:
                    offset = 248;
                    break;
                case 3:
                    offset = 56;
                    break;
                case 4:
                    offset = 162;
                    break;
                case 5:
                    offset = 153;
                    break;
                case 6:
                    offset = 252;
                    break;
                case 7:
                    offset = 124;
                    break;
                case 8:
                    offset = 59;
                    break;
                case 9:
                    offset = 126;
                    break;
                case 10:
                    offset = 73;
                    break;
                case 11:
                    offset = 165;
                    break;
                case 12:
                    offset = 49;
                    break;
                case 13:
                    offset = 51;
                    break;
                case 14:
                    offset = 217;
                    break;
                case 15:
                    offset = 155;
                    break;
                case 16:
                    offset = 213;
                    break;
                case 17:
                    offset = 67;
                    break;
                case 18:
                    offset = 142;
                    break;
                case 19:
                    offset = 103;
                    break;
                case 20:
                    offset = 255;
                    break;
                case 21:
                    offset = 253;
                    break;
                case 22:
                    offset = 236;
                    break;
                case 23:
                    offset = 125;
                    break;
                case 24:
                    offset = 152;
                    break;
                case 25:
                    offset = 34;
                    break;
                case 26:
                    offset = 130;
                    break;
                case 27:
                    offset = 118;
                    break;
                case 28:
                    offset = 127;
                    break;
                case 29:
                    offset = 20;
                    break;
                case 30:
                    offset = 115;
                    break;
                case 31:
                    offset = 203;
                    break;
                case 32:
                    offset = 147;
                    break;
                case 33:
                    offset = 46;
                    break;
                case 34:
                    offset = 60;
                    break;
                case 35:
                    offset = 85;
                    break;
                case 36:
                    offset = 241;
                    break;
                case 37:
                    offset = 31;
                    break;
                case 38:
                    offset = 80;
                    break;
                case 39:
                    offset = 66;
                    break;
                case 40:
                    offset = 40;
                    break;
                case 41:
                    offset = 219;
                    break;
                case 42:
                    offset = 200;
                    break;
                case 43:
                    offset = 17;
                    break;
                case 44:
                    offset = 177;
                    break;
                case 45:
                    offset = 19;
                    break;
                case 46:
                    offset = 123;
                    break;
                case 47:
                    offset = 150;
                    break;
                case 48:
                    offset = 159;
                    break;
                case 49:
                    offset = 164;
                    break;
                case 50:
                    offset = 189;
                    break;
                case 51:
                    offset = 232;
                    break;
                case 52:
                    offset = 72;
                    break;
                case 53:
                    offset = 90;
                    break;
                case 54:
                    offset = 180;
                    break;
                case 55:
                    offset = 15;
                    break;
                case 56:
                    offset = 39;
                    break;
                case 57:
                    offset = 8;
                    break;
                case 58:
                    offset = 121;
                    break;
                case 59:
                    offset = 104;
                    break;
                case 60:
                    offset = 134;
                    break;
                case 61:
                    offset = 76;
                    break;
                case 62:
                    offset = 216;
                    break;
                case 63:
                    offset = 196;
                    break;
                case 64:
                    offset = 175;
                    break;
                case 65:
                    offset = 132;
                    break;
                case 66:
                    offset = 45;
                    break;
                case 67:
                    offset = 185;
                    break;
                case 68:
                    offset = 32;
                    break;
                case 69:
                    offset = 78;
                    break;
                case 70:
                    offset = 50;
                    break;
                case 71:
                    offset = 41;
                    break;
                case 72:
                    offset = 87;
                    break;
                case 73:
                    offset = 205;
                    break;
                case 74:
                    offset = 57;
                    break;
                case 75:
                    offset = 190;
                    break;
                case 76:
                    offset = 95;
                    break;
                case 77:
                    offset = 117;
                    break;
                case 78:
                    offset = 229;
                    break;
                case 79:
                    offset = 182;
                    break;
                case 80:
                    offset = 198;
                    break;
                case 81:
                    offset = 136;
                    break;
                case 82:
                    offset = 25;
                    break;
                case 83:
                    offset = 53;
                    break;
                case 84:
                    offset = 68;
                    break;
                case 85:
                    offset = 154;
                    break;
                case 86:
                    offset = 188;
                    break;
                case 87:
                    offset = 183;
                    break;
                case 88:
                    offset = 129;
                    break;
                case 89:
                    offset = 10;
                    break;
                case 90:
                    offset = 204;
                    break;
                case 91:
                    offset = 83;
                    break;
                case 92:
                    offset = 170;
                    break;
                case 93:
                    offset = 81;
                    break;
                case 94:
                    offset = 133;
                    break;
                case 95:
                    offset = 194;
                    break;
                case 96:
                    offset = 218;
                    break;
                case 97:
                    offset = 181;
                    break;
                case 98:
                    offset = 245;
                    break;
                case 99:
                    offset = 225;
                    break;
                case 100:
                    offset = 21;
                    break;
                case 101:
                    offset = 9;
                    break;
                case 102:
                    offset = 238;
                    break;
                case 103:
                    offset = 184;
                    break;
                case 104:
                    offset = 237;
                    break;
                case 105:
                    offset = 210;
                    break;
                case 106:
                    offset = 178;
                    break;
                case 107:
                    offset = 119;
                    break;
                case 108:
                    offset = 202;
                    break;
                case 109:
                    offset = 65;
                    break;
                case 110:
                    offset = 231;
                    break;
                case 111:
                    offset = 11;
                    break;
                case 112:
                    offset = 145;
                    break;
                case 113:
                    offset = 128;
                    break;
                case 114:
                    offset = 120;
                    break;
                case 115:
                    offset = 234;
                    break;
                case 116:
                    offset = 30;
                    break;
                case 117:
                    offset = 74;
                    break;
                case 118:
                    offset = 138;
                    break;
                case 119:
                    offset = 36;
                    break;
                case 120:
                    offset = 2;
                    break;
                case 121:
                    offset = 157;
                    break;
                case 122:
                    offset = 211;
                    break;
                case 123:
                    offset = 140;
                    break;
                case 124:
                    offset = 220;
                    break;
                case 125:
                    offset = 47;
                    break;
                case 126:
                    offset = 27;
                    break;
                case 127:
                    offset = 89;
                    break;
                case 128:
                    offset = 94;
                    break;
                case 129:
                    offset = 26;
                    break;
                case 130:
                    offset = 158;
                    break;
                case 131:
                    offset = 107;
                    break;
                case 132:
                    offset = 82;
                    break;
                case 133:
                    offset = 22;
                    break;
                case 134:
                    offset = 92;
                    break;
                case 135:
                    offset = 102;
                    break;
                case 136:
                    offset = 251;
                    break;
                case 137:
                    offset = 7;
                    break;
                case 138:
                    offset = 187;
                    break;
                case 139:
                    offset = 6;
                    break;
                case 140:
                    offset = 43;
                    break;
                case 141:
                    offset = 69;
                    break;
                case 142:
                    offset = 122;
                    break;
                case 143:
                    offset = 179;
                    break;
                case 144:
                    offset = 151;
                    break;
                case 145:
                    offset = 171;
                    break;
                case 146:
                    offset = 174;
                    break;
                case 147:
                    offset = 98;
                    break;
                case 148:
                    offset = 131;
                    break;
                case 149:
                    offset = 209;
                    break;
                case 150:
                    offset = 161;
                    break;
                case 151:
                    offset = 197;
                    break;
                case 152:
                    offset = 246;
                    break;
                case 153:
                    offset = 52;
                    break;
                case 154:
                    offset = 221;
                    break;
                case 155:
                    offset = 146;
                    break;
                case 156:
                    offset = 18;
                    break;
                case 157:
                    offset = 235;
                    break;
                case 158:
                    offset = 226;
                    break;
                case 159:
                    offset = 96;
                    break;
                case 160:
                    offset = 227;
                    break;
                case 161:
                    offset = 48;
                    break;
                case 162:
                    offset = 63;
                    break;
                case 163:
                    offset = 3;
                    break;
                case 164:
                    offset = 207;
                    break;
                case 165:
                    offset = 5;
                    break;
                case 166:
                    offset = 240;
                    break;
                case 167:
                    offset = 13;
                    break;
                case 168:
                    offset = 100;
                    break;
                case 169:
                    offset = 224;
                    break;
                case 170:
                    offset = 108;
                    break;
                case 171:
                    offset = 1;
                    break;
                case 172:
                    offset = 77;
                    break;
                case 173:
                    offset = 62;
                    break;
                case 174:
                    offset = 206;
                    break;
                case 175:
                    offset = 106;
                    break;
                case 176:
                    offset = 16;
                    break;
                case 177:
                    offset = 0;
                    break;
                case 178:
                    offset = 101;
                    break;
                case 179:
                    offset = 172;
                    break;
                case 180:
                    offset = 29;
                    break;
                case 181:
                    offset = 163;
                    break;
                case 182:
                    offset = 139;
                    break;
                case 183:
                    offset = 149;
                    break;
                case 184:
                    offset = 54;
                    break;
                case 185:
                    offset = 55;
                    break;
                case 186:
                    offset = 191;
                    break;
                case 187:
                    offset = 156;
                    break;
                case 188:
                    offset = 186;
                    break;
                case 189:
                    offset = 214;
                    break;
                case 190:
                    offset = 42;
                    break;
                case 191:
                    offset = 86;
                    break;
                case 192:
                    offset = 91;
                    break;
                case 193:
                    offset = 12;
                    break;
                case 194:
                    offset = 247;
                    break;
                case 195:
                    offset = 137;
                    break;
                case 196:
                    offset = 84;
                    break;
                case 197:
                    offset = 110;
                    break;
                case 198:
                    offset = 212;
                    break;
                case 199:
                    offset = 71;
                    break;
                case 200:
                    offset = 192;
                    break;
                case 201:
                    offset = 250;
                    break;
                case 202:
                    offset = 23;
                    break;
                case 203:
                    offset = 4;
                    break;
                case 204:
                    offset = 208;
                    break;
                case 205:
                    offset = 112;
                    break;
                case 206:
                    offset = 58;
                    break;
                case 207:
                    offset = 61;
                    break;
                case 208:
                    offset = 254;
                    break;
                case 209:
                    offset = 243;
                    break;
                case 210:
                    offset = 160;
                    break;
                case 211:
                    offset = 193;
                    break;
                case 212:
                    offset = 14;
                    break;
                case 213:
                    offset = 70;
                    break;
                case 214:
                    offset = 228;
                    break;
                case 215:
                    offset = 173;
                    break;
                case 216:
                    offset = 223;
                    break;
                case 217:
                    offset = 93;
                    break;
                case 218:
                    offset = 222;
                    break;
                case 219:
                    offset = 44;
                    break;
                case 220:
                    offset = 38;
                    break;
                case 221:
                    offset = 37;
                    break;
                case 222:
                    offset = 201;
                    break;
                case 223:
                    offset = 88;
                    break;
                case 224:
                    offset = 109;
                    break;
                case 225:
                    offset = 64;
                    break;
                case 226:
                    offset = 35;
                    break;
                case 227:
                    offset = 33;
                    break;
                case 228:
                    offset = 233;
                    break;
                case 229:
                    offset = 97;
                    break;
                case 230:
                    offset = 75;
                    break;
                case 231:
                    offset = 113;
                    break;
                case 232:
                    offset = 79;
                    break;
                case 233:
                    offset = 116;
                    break;
                case 234:
                    offset = 24;
                    break;
                case 235:
                    offset = 176;
                    break;
                case 236:
                    offset = 143;
                    break;
                case 237:
                    offset = 167;
                    break;
                case 238:
                    offset = 99;
                    break;
                case 239:
                    offset = 114;
                    break;
                case 240:
                    offset = 144;
                    break;
                case 241:
                    offset = 168;
                    break;
                case 242:
                    offset = 239;
                    break;
                case 243:
                    offset = 111;
                    break;
                case 244:
                    offset = 28;
                    break;
                case 245:
                    offset = 169;
                    break;
                case 246:
                    offset = 105;
                    break;
                case 247:
                    offset = 195;
                    break;
                case 248:
                    offset = 135;
                    break;
                case 249:
                    offset = 242;
                    break;
                case 250:
                    offset = 148;
                    break;
                case 251:
                    offset = 215;
                    break;
                case 252:
                    offset = 166;
                    break;
                case 253:
                    offset = 230;
                    break;
                case 254:
                    offset = 249;
                    break;
                default:
                    offset = 141;
                    break;
            }
            int shift = offset;
            int mixed;
            int evenKey = ((mixed = keyBits ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                int parity = i % 2;
                int position = i;
                char original = chars[position];
                if (parity == 0) {
                    chars[position] = (char) (original ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[position] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[selector] = new String(chars).intern();
        }
        return stringCache[selector];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
