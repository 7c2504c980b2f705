/*
 * Finishes a license activation attempt and reports its outcome. activate reads an earlier failure
 * from errorRef and, when allowed, asks the remote service for a new license for serverUrl,
 * storing the result in newLicenseRef. It then builds a user message from the failure type and
 * either applies and announces the license through the remote service, or stores two values taken
 * from the license. Each member of the service, license, reporter and session objects is reached
 * reflectively through MemberLookup with an identifier and a per-method key. updateLicenseState
 * repeats the final store step. Message text comes from decryptString, which decodes and caches
 * entries of a pool built in the static initializer.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.SessionDescriptor;
import com.intellij.ide.placeholder.ProjectOpenAction;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;
import com.jetbrains.codeWithMe.model.MemberLookup;
import com.jetbrains.iteration.Pair2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException;
import com.jetbrains.rd.platform.codeWithMe.core.LicenseException;

/**
 * Acts as a ProjectOpenAction whose only state is the five final values given to the constructor,
 * so all results are passed back through the two Ref holders or through calls on the remote
 * service.
 */
class TicketActivationTask implements ProjectOpenAction {
    /**
     * Read once in activate and cast to EvalException, so it must hold null or an EvalException
     * subtype. Any other content fails with ClassCastException before a message is built.
     */
    final Ref errorRef;
    /**
     * Only matters when the stored error is a ReusableTicket or a LinkedSetting: then activate
     * first asks the remote service for a fresh license for serverUrl before it builds a message.
     */
    final boolean allowOldTicketReuse;
    /**
     * Passed only to the reflective license request inside the reuse branch of activate, so it is
     * never read when allowOldTicketReuse is false.
     */
    final String serverUrl;

    /**
     * Read and written by activate and read by updateLicenseState. activate overwrites it, null
     * included, whenever the reuse branch runs, and then reads it back as the license to apply.
     * Otherwise it keeps whatever the creator of the task put in it. Its content is cast to
     * BuildInfoRecord, so it must be null or a BuildInfoRecord.
     */
    final Ref newLicenseRef;

    /**
     * Receiver of most reflective calls. Its fields are also read reflectively to reach a status
     * holder, an ActivationReporter and a session object, so those fields must be set before
     * activate runs.
     */
    final AbstractRemoteService remoteService;

    /**
     * Only stores its arguments and checks none of them. A null Ref or service shows up later, as
     * an exception from activate or updateLicenseState.
     */
    TicketActivationTask(AbstractRemoteService remoteService, Ref errorRef, boolean allowOldTicketReuse, String serverUrl, Ref newLicenseRef) {
        this.remoteService = remoteService;
        this.errorRef = errorRef;
        this.allowOldTicketReuse = allowOldTicketReuse;
        this.serverUrl = serverUrl;
        this.newLicenseRef = newLicenseRef;
    }

    /**
     * Works in four stages: reset a status holder, optionally request a new license, pick a
     * message for the stored error, then apply the result. Each reflective call unwraps
     * InvocationTargetException and rethrows the target, so the callee's own exception reaches the
     * outer catch. That catch passes it on unchanged through rethrow.
     */
    @Override
    public void activate(Application application) {
        try {
            // Members are resolved through MemberLookup from encoded keys derived from this value.
            final long key = 106527697067223L;
            // Each derived key is key XORed with its own constant and is passed as an extra
            // argument to one reflective call. If key changes, every derived value changes with
            // it.
            final long requestKey = key ^ 0x12b378217d8cL;
            final long formatKey = key ^ 0x742923166944L;
            // The next three lines split a 64-bit value into its top 16 bits, the 16 bits below
            // them and the low 32 bits. For 0x0001000200000003 they give 1, 2 and 3. Calls receive
            // these parts as a short, a char and an int.
            final int formatKeyHigh = (int) (formatKey >>> 48);
            final int formatKeyMiddle = (int) (formatKey << 16 >>> 48);
            final int formatKeyLow = (int) (formatKey << 32 >>> 32);
            final long messageKey = key ^ 0x2e8bc3aa0f34L;
            final long linkedCodeKey = key ^ 0x74dfa4622a58L;
            final long linkedFormatKey = key ^ 0x20f3a982a096L;
            final long checkKey = key ^ 0x5d8c25c33e1dL;
            final long applyKey = key ^ 0x23c101b435dL;
            final long resetKey = key ^ 0x75f427e44405L;
            final long confirmKey = key ^ 0x3222fc54a319L;
            final long notifyKey = key ^ 0x6b128ddfb681L;
            // Same three-way split as for formatKey, used only by the notification call in the
            // license-present path.
            final int notifyKeyHigh = (int) (notifyKey >>> 48);
            final int notifyKeyMiddle = (int) (notifyKey << 16 >>> 48);
            final int notifyKeyLow = (int) (notifyKey << 32 >>> 32);
            final long expireKey = key ^ 0x7582cbf28211L;
            // Same three-way split, used only by the call that expires earlier notifications when
            // no error is stored.
            final int expireKeyHigh = (int) (expireKey >>> 48);
            final int expireKeyMiddle = (int) (expireKey << 16 >>> 48);
            final int expireKeyLow = (int) (expireKey << 32 >>> 32);
            final long sessionKey = key ^ 0x4b592ce8509cL;
            // Same three-way split, used only when the session field holds a SessionDescriptor.
            final int sessionKeyHigh = (int) (sessionKey >>> 48);
            final int sessionKeyMiddle = (int) (sessionKey << 16 >>> 48);
            final int sessionKeyLow = (int) (sessionKey << 32 >>> 32);
            final long fileStoreKey = key ^ 0x46b88ec0ff58L;
            final long reportKey = key ^ 0x1ff439d9e3e4L;
            final long firstValueKey = key ^ 0x4b3bd4aa4bceL;
            final long secondValueKey = key ^ 0x415ce485029cL;
            final long storeValuesKey = key ^ 0x3f5d7ae810f7L;
            Object[] arguments;
            Method method;

            // The service's status holder is reset with the argument false before anything else,
            // on every path through activate, including the ones that return early.
            Object statusHolder = MemberLookup.field(-2515224945223469669L, key).get(this.remoteService);
            arguments = MemberLookup.args(false);
            method = MemberLookup.method(-2472806234895271607L, key);
            try {
                method.invoke(statusHolder, arguments);
            } catch (InvocationTargetException e) {
                // Unwrapping here makes the callee's exception, not the reflection wrapper, reach
                // the outer catch. All later unwrap blocks in this class follow the same pattern.
                throw e.getTargetException();
            }
            // Read only once, so a change to errorRef during the rest of the method is not seen.
            final EvalException error = (EvalException) this.errorRef.get();
            String message = null;
            // The reuse branch runs only when reuse is allowed and the error is one of the two
            // ticket-related types. For a null error or any other type it is skipped and
            // newLicenseRef is left untouched.
            if (this.allowOldTicketReuse
                && (error instanceof ReusableTicket || error instanceof LinkedSetting)) {
                // Both start as null. If the request succeeds, failure stays null. If it fails,
                // requested stays null and failure holds text from the exception.
                BuildInfoRecord requested = null;
                String failure = null;
                try {
                    // The request gets requestKey and serverUrl and returns the new license, or
                    // null.
                    arguments = MemberLookup.args(requestKey, this.serverUrl);
                    method = MemberLookup.method(-2519868519883703033L, key);
                    try {
                        requested = (BuildInfoRecord) method.invoke(this.remoteService, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (LicenseException e) {
                    arguments = MemberLookup.noArgs();
                    method = MemberLookup.method(-2328984246922048732L, key);
                    try {
                        failure = (String) method.invoke(e, arguments);
                    } catch (InvocationTargetException targetException) {
                        throw targetException.getTargetException();
                    }
                } catch (ConnectionException e) {
                    failure = e.getMessage();
                }
                // Stored even when null. A failed request therefore clears any license the creator
                // put in newLicenseRef, and the later stages then see no license.
                this.newLicenseRef.set(requested);
                // Only a ReusableTicket whose request produced no license gets a message here,
                // with failure as its detail. A LinkedSetting, or a ReusableTicket whose request
                // succeeded, leaves message null and falls through to the general cases below.
                if (requested == null && error instanceof ReusableTicket) {
                    // The formatter is a static call taking the split formatKey parts around the
                    // error and its detail. The same identifier is reused below with other
                    // details.
                    arguments = MemberLookup.args((short) formatKeyHigh, error, failure, (char) formatKeyMiddle, formatKeyLow);
                    method = MemberLookup.method(-2520228007071739538L, key);
                    try {
                        message = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Fallback chain used when no message was built above. For a null error, or an
            // EvalException subtype not listed here, message stays null and nothing is reported
            // later as an error text.
            if (message == null) {
                if (error instanceof ReusableTicket) {
                    // Same formatter as in the reuse branch but with a null detail. This covers a
                    // ReusableTicket when reuse is off, and also a ReusableTicket whose
                    // new-license request succeeded.
                    arguments = MemberLookup.args((short) formatKeyHigh, error, null, (char) formatKeyMiddle, formatKeyLow);
                    method = MemberLookup.method(-2520228007071739538L, key);
                    try {
                        message = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (error instanceof ConnectionEvalException) {
                    // The detail text is produced by a static call with messageKey, a decoded pool
                    // string and an empty argument array. The formatter then combines it with the
                    // error.
                    arguments = MemberLookup.args(messageKey, decryptString(376780323, -376776173, (int) key), new Object[0]);
                    method = MemberLookup.method(-2484164992855119171L, key);
                    Object detail;
                    try {
                        detail = method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    arguments = MemberLookup.args((short) formatKeyHigh, error, detail, (char) formatKeyMiddle, formatKeyLow);
                    method = MemberLookup.method(-2520228007071739538L, key);
                    try {
                        message = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (error instanceof ServiceName) {
                    // Same two-step pattern as for ConnectionEvalException, differing only in the
                    // pool entry chosen for the detail text.
                    arguments = MemberLookup.args(messageKey, decryptString(376780322, -376771579, (int) key), new Object[0]);
                    method = MemberLookup.method(-2484164992855119171L, key);
                    Object detail;
                    try {
                        detail = method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    arguments = MemberLookup.args((short) formatKeyHigh, error, detail, (char) formatKeyMiddle, formatKeyLow);
                    method = MemberLookup.method(-2520228007071739538L, key);
                    try {
                        message = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else if (error instanceof LinkedSetting) {
                    // A LinkedSetting message is built from its own message plus a code read
                    // reflectively from the exception. It does not go through the formatter used
                    // by the other cases.
                    LinkedSetting linkedException = (LinkedSetting) error;
                    String linkedMessage = linkedException.getMessage();
                    arguments = MemberLookup.args(linkedCodeKey);
                    method = MemberLookup.method(-2515110316513323411L, key);
                    Object linkedCode;
                    try {
                        linkedCode = method.invoke(linkedException, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The combining call is static and takes the message, the code and
                    // linkedFormatKey, in that order.
                    arguments = MemberLookup.args(linkedMessage, linkedCode, linkedFormatKey);
                    method = MemberLookup.method(-2329356069592837717L, key);
                    try {
                        message = (String) method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // Re-read from the holder rather than taken from requested. When the reuse branch did
            // not run, this is the value the creator of the task supplied.
            final BuildInfoRecord license = (BuildInfoRecord) this.newLicenseRef.get();

            // The service is asked with checkKey whether it can apply a result now. The answer
            // decides between the reporting path below and the plain store step after it.
            arguments = MemberLookup.args(checkKey);
            method = MemberLookup.method(-2329438424545543815L, key);
            boolean ready;
            try {
                ready = (Boolean) method.invoke(this.remoteService, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (ready) {
                // The license is applied even when it is null. Apply runs before the reporter
                // reset and before the title is looked up.
                arguments = MemberLookup.args(license, applyKey);
                method = MemberLookup.method(-2502195287701049673L, key);
                try {
                    method.invoke(this.remoteService, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Reads the same reporter field that is cast to ActivationReporter further down,
                // and resets it with resetKey before any notification or report is made.
                Object reporter = MemberLookup.field(-2513408318482152608L, key).get(this.remoteService);
                arguments = MemberLookup.args(resetKey);
                method = MemberLookup.method(-2503463479265448786L, key);
                try {
                    method.invoke(reporter, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The title comes from a decoded pool entry through the same static text call used
                // for error details. It serves both as the notification title and as the first
                // half of the report pair.
                arguments = MemberLookup.args(messageKey, decryptString(376780321, -376786128, (int) key), new Object[0]);
                method = MemberLookup.method(-2484164992855119171L, key);
                String title;
                try {
                    title = (String) method.invoke(null, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a license present, the service confirms it and the method returns. The
                // session and reporter paths below run only when no license was obtained.
                if (license != null) {
                    arguments = MemberLookup.args(license, confirmKey);
                    method = MemberLookup.method(-2520977551460544282L, key);
                    try {
                        method.invoke(this.remoteService, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // One type value is shared by the notification below and by the expiry filter.
                    // Only ERROR notifications with this title are matched.
                    final NotificationType type = NotificationType.ERROR;
                    // Shows the message when there is one, except for LinkedSetting errors. Those
                    // never produce a notification here. A non-null error with a null message also
                    // produces nothing.
                    if (message != null && !(error instanceof LinkedSetting)) {
                        arguments = MemberLookup.args((short) notifyKeyHigh, title, message, type, (char) notifyKeyMiddle, notifyKeyLow);
                        method = MemberLookup.method(-2420198146411865158L, key);
                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else if (error == null) {
                        // Drop earlier error notifications that carry the same title
                        arguments = MemberLookup.args((short) expireKeyHigh,
                                (Predicate<Notification>) notification -> matchesNotification(type, title, notification),
                                (char) expireKeyMiddle, expireKeyLow);
                        // Expires earlier notifications accepted by the predicate, so a successful
                        // run without an error removes stale error notifications with the same
                        // title.
                        method = MemberLookup.method(-2506087700610963630L, key);
                        try {
                            method.invoke(null, arguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Returning here skips the final store step, which only runs when the service
                    // is not ready.
                    return;
                }
                // The session field is read twice, once for the type test and once for the cast.
                // If its value changes between the two reads, the cast sees the new value.
                if (MemberLookup.field(-2513356686341522674L, key).get(this.remoteService) instanceof SessionDescriptor) {
                    SessionDescriptor descriptor = (SessionDescriptor) MemberLookup.field(-2513356686341522674L, key)
                            .get(this.remoteService);
                    arguments = MemberLookup.args((short) sessionKeyHigh, (char) sessionKeyMiddle, sessionKeyLow);
                    method = MemberLookup.method(-2329241673766090012L, key);
                    boolean handled;
                    try {
                        // A true result means the session descriptor handled the situation itself,
                        // and activate ends without reporting through ActivationReporter.
                        handled = (Boolean) method.invoke(descriptor, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (handled) {
                        return;
                    }
                }
                // Same field that was reset above, now cast to ActivationReporter. It must hold
                // that type here or a ClassCastException is thrown.
                ActivationReporter activationReporter = (ActivationReporter) MemberLookup.field(-2513408318482152608L, key)
                        .get(this.remoteService);
                // The session is read again without a type check, so this path also runs when it
                // is not a SessionDescriptor. It only needs to answer the reflective FileStore
                // request.
                Object session = MemberLookup.field(-2513356686341522674L, key).get(this.remoteService);
                arguments = MemberLookup.args(fileStoreKey);
                method = MemberLookup.method(-2470664451194053198L, key);
                FileStore code;
                try {
                    code = (FileStore) method.invoke(session, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The report gets a title/message pair only when a message exists. Otherwise it
                // gets null, which also covers a null error.
                Pair2 errorMessagePair = message != null ? new Pair2<>(title, message) : null;
                // The report call gets the application, reportKey, the session's FileStore and the
                // optional pair, in that order.
                arguments = MemberLookup.args(application, reportKey, code, errorMessagePair);
                method = MemberLookup.method(-2469793689118008640L, key);
                try {
                    method.invoke(activationReporter, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            // Not ready and no license means nothing more to do. The status-holder reset at the
            // start is the only lasting effect.
            if (license == null) {
                return;
            }
            // Two values are read from the license, each through its own reflective call and key,
            // and passed together to the service in the store call below.
            arguments = MemberLookup.args(firstValueKey);
            method = MemberLookup.method(-2520131923657769326L, key);
            Object firstValue;
            try {
                firstValue = method.invoke(license, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = MemberLookup.args(secondValueKey);
            method = MemberLookup.method(-2520492622827325910L, key);
            Object secondValue;
            try {
                secondValue = method.invoke(license, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = MemberLookup.args(firstValue, secondValue, storeValuesKey);
            // The store call gets the first value, the second value and storeValuesKey, in that
            // order. updateLicenseState builds the same argument order.
            method = MemberLookup.method(-2521505867212030709L, key);
            try {
                method.invoke(this.remoteService, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow passes any Throwable on unchanged, checked ones included, without declaring
            // them on activate.
            throw rethrow(t);
        }
    }

    /**
     * Repeats the status-holder reset and the two-value store step of activate, with a key rebuilt
     * from three parts instead of a fixed constant. The sign of validity chooses which object
     * receives the store call.
     */
    @Override
    public void updateLicenseState(short validity, char minErr, int totalErr) {
        try {
            // Packs the parts back into one long: validity in the top 16 bits, minErr in the next
            // 16, totalErr in the low 32. The shifts remove sign extension from the lower parts.
            // validity 1, minErr 2 and totalErr 3 give 0x0001000200000003, the reverse of the
            // three-way split in activate.
            final long key = (long) validity << 48 | (long) minErr << 48 >>> 16 | (long) totalErr << 32 >>> 32;
            final long firstValueKey = key ^ 0x1d4f4545a65cL;
            final long secondValueKey = key ^ 0x1728756aef0eL;
            final long storeValuesKey = key ^ 0x6929eb07fd65L;
            // Same reset as at the start of activate, resolved with this method's own identifiers
            // and key.
            Object statusHolder = MemberLookup.field(3497738118661871625L, key).get(this.remoteService);
            Object[] arguments = MemberLookup.args(false);
            Method method = MemberLookup.method(3475799935257793755L, key);
            try {
                method.invoke(statusHolder, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The license is always the object both values are read from. Only the receiver of the
            // store call changes.
            final BuildInfoRecord latestLicense = (BuildInfoRecord) this.newLicenseRef.get();
            Object target = latestLicense;
            // A validity of zero or more needs a license and sends the store call to the remote
            // service. Without a license the method returns after the reset. A negative validity,
            // for example -1, keeps the license itself as the receiver.
            if (validity >= 0) {
                if (target == null) {
                    return;
                }
                target = this.remoteService;
            }
            arguments = MemberLookup.args(firstValueKey);
            method = MemberLookup.method(3500676980342149888L, key);
            Object firstValue;
            try {
                firstValue = method.invoke(latestLicense, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = MemberLookup.args(secondValueKey);
            method = MemberLookup.method(3501336662855490488L, key);
            Object secondValue;
            try {
                secondValue = method.invoke(latestLicense, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The argument order matches the store step in activate: first value, second value,
            // then the derived key.
            arguments = MemberLookup.args(firstValue, secondValue, storeValuesKey);
            method = MemberLookup.method(3500310322565910681L, key);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // Same unchanged rethrow as in activate.
            throw rethrow(t);
        }
    }

    /**
     * Filter used to expire notifications. A notification matches only if its type is the same
     * enum constant as type. Titles are then compared by a static reflective call that gets the
     * expected title first and the notification's title second.
     */
    private static boolean matchesNotification(NotificationType type, String title, Notification notification) {
        try {
            final long key = 30996518987709L;
            // The type is checked first, so titles of notifications of other types are never
            // compared.
            if (type != notification.getType()) {
                return false;
            }
            Object[] arguments = MemberLookup.args(title, notification.getTitle());
            Method method = MemberLookup.method(-1863495243793837328L, key);
            try {
                return (Boolean) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the pool entry chosen by indexKey and key, decoding it on first use and caching the
     * result. streamKey feeds only the decoding keys, so the same slot always returns the string
     * decoded on the first call.
     */
    private static String decryptString(int indexKey, int streamKey, int key) {
        // Only the low 16 bits of the mix pick the slot. The slot must fall inside the three-entry
        // arrays, or the array access throws ArrayIndexOutOfBoundsException.
        int slot = (indexKey ^ key ^ 0xffffeaf4) & 0xffff;
        // Decoding happens once per slot. Later calls return the cached string and skip everything
        // below.
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int headerByte;
            // The low byte of the first character is mapped through a fixed table to headerByte.
            // Values 0 to 254 have their own cases and 255 takes the default. headerByte feeds
            // both starting keys.
            switch (chars[0] & 0xff) {
                case 0:
                    headerByte = 47;
                    break;
                case 1:
                    headerByte = 6;
                    break;
                case 2:
                    headerByte = 184;
                    break;
                case 3:
                    headerByte = 246;
                    break;
                case 4:
                    headerByte = 27;
                    break;
                case 5:
                    headerByte = 199;
                    break;
                case 6:
                    headerByte = 73;
                    break;
                case 7:
                    headerByte = 205;
                    break;
                case 8:
                    headerByte = 64;
                    break;
                case 9:
                    headerByte = 48;
                    break;
                case 10:
                    headerByte = 39;
                    break;
                case 11:
                    headerByte = 179;
                    break;
                case 12:
                    headerByte = 203;
                    break;
                case 13:
                    headerByte = 232;
                    break;
                case 14:
                    headerByte = 37;
                    break;
                case 15:
                    headerByte = 130;
                    break;
                case 16:
                    headerByte = 61;
                    break;
                case 17:
                    headerByte = 50;
                    break;
                case 18:
                    headerByte = 133;
                    break;
                case 19:
                    headerByte = 77;
                    break;
                case 20:
                    headerByte = 5;
                    break;
                case 21:
                    headerByte = 132;
                    break;
                case 22:
                    headerByte = 52;
                    break;
                case 23:
                    headerByte = 159;
                    break;
                case 24:
                    headerByte = 137;
                    break;
                case 25:
                    headerByte = 119;
                    break;
                case 26:
                    headerByte = 221;
                    break;
                case 27:
                    headerByte = 85;
                    break;
                case 28:
                    headerByte = 62;
                    break;
                case 29:
                    headerByte = 1;
                    break;
                case 30:
                    headerByte = 117;
                    break;
                case 31:
                    headerByte = 153;
                    break;
                case 32:
                    headerByte = 171;
                    break;
                case 33:
                    headerByte = 56;
                    break;
                case 34:
                    headerByte = 219;
                    break;
                case 35:
                    headerByte = 11;
                    break;
                case 36:
                    headerByte = 241;
                    break;
                case 37:
                    headerByte = 135;
                    break;
                case 38:
                    headerByte = 66;
                    break;
                case 39:
                    headerByte = 29;
                    break;
                case 40:
                    headerByte = 103;
                    break;
                case 41:
                    headerByte = 158;
                    break;
                case 42:
                    headerByte = 129;
                    break;
                case 43:
                    headerByte = 131;
                    break;
                case 44:
                    headerByte = 236;
                    break;
                case 45:
                    headerByte = 154;
                    break;
                case 46:
                    headerByte = 114;
                    break;
                case 47:
                    headerByte = 139;
                    break;
                case 48:
                    headerByte = 187;
                    break;
                case 49:
                    headerByte = 215;
                    break;
                case 50:
                    headerByte = 28;
                    break;
                case 51:
                    headerByte = 24;
                    break;
                case 52:
                    headerByte = 78;
                    break;
                case 53:
                    headerByte = 206;
                    break;
                case 54:
                    headerByte = 253;
                    break;
                case 55:
                    headerByte = 95;
                    break;
                case 56:
                    headerByte = 188;
                    break;
                case 57:
                    headerByte = 240;
                    break;
                case 58:
                    headerByte = 121;
                    break;
                case 59:
                    headerByte = 87;
                    break;
                case 60:
                    headerByte = 198;
                    break;
                case 61:
                    headerByte = 33;
                    break;
                case 62:
                    headerByte = 3;
                    break;
                case 63:
                    headerByte = 193;
                    break;
                case 64:
                    headerByte = 182;
                    break;
                case 65:
                    headerByte = 166;
                    break;
                case 66:
                    headerByte = 106;
                    break;
                case 67:
                    headerByte = 145;
                    break;
                case 68:
                    headerByte = 112;
                    break;
                case 69:
                    headerByte = 149;
                    break;
                case 70:
                    headerByte = 243;
                    break;
                case 71:
                    headerByte = 100;
                    break;
                case 72:
                    headerByte = 160;
                    break;
                case 73:
                    headerByte = 111;
                    break;
                case 74:
                    headerByte = 101;
                    break;
                case 75:
                    headerByte = 54;
                    break;
                case 76:
                    headerByte = 120;
                    break;
                case 77:
                    headerByte = 104;
                    break;
                case 78:
                    headerByte = 167;
                    break;
                case 79:
                    headerByte = 185;
                    break;
                case 80:
                    headerByte = 31;
                    break;
                case 81:
                    headerByte = 207;
                    break;
                case 82:
                    headerByte = 113;
                    break;
                case 83:
                    headerByte = 143;
                    break;
                case 84:
                    headerByte = 174;
                    break;
                case 85:
                    headerByte = 230;
                    break;
                case 86:
                    headerByte = 25;
                    break;
                case 87:
                    headerByte = 89;
                    break;
                case 88:
                    headerByte = 168;
                    break;
                case 89:
                    headerByte = 98;
                    break;
                case 90:
                    headerByte = 161;
                    break;
                case 91:
                    headerByte = 12;
                    break;
                case 92:
                    headerByte = 86;
                    break;
                case 93:
                    headerByte = 217;
                    break;
                case 94:
                    headerByte = 183;
                    break;
                case 95:
                    headerByte = 46;
                    break;
                case 96:
                    headerByte = 71;
                    break;
                case 97:
                    headerByte = 124;
                    break;
                case 98:
                    headerByte = 14;
                    break;
                case 99:
                    headerByte = 44;
                    break;
                case 100:
                    headerByte = 138;
                    break;
                case 101:
                    headerByte = 209;
                    break;
                case 102:
                    headerByte = 128;
                    break;
                case 103:
                    headerByte = 96;
                    break;
                case 104:
                    headerByte = 194;
                    break;
                case 105:
                    headerByte = 18;
                    break;
                case 106:
                    headerByte = 45;
                    break;
                case 107:
                    headerByte = 208;
                    break;
                case 108:
                    headerByte = 102;
                    break;
                case 109:
                    headerByte = 214;
                    break;
                case 110:
                    headerByte = 88;
                    break;
                case 111:
                    headerByte = 254;
                    break;
                case 112:
                    headerByte = 152;
                    break;
                case 113:
                    headerByte = 69;
                    break;
                case 114:
                    headerByte = 109;
                    break;
                case 115:
                    headerByte = 53;
                    break;
                case 116:
                    headerByte = 186;
                    break;
                case 117:
                    headerByte = 79;
                    break;
                case 118:
                    headerByte = 84;
                    break;
                case 119:
                    headerByte = 225;
                    break;
                case 120:
                    headerByte = 231;
                    break;
                case 121:
                    headerByte = 190;
                    break;
                case 122:
                    headerByte = 197;
                    break;
                case 123:
                    headerByte = 173;
                    break;
                case 124:
                    headerByte = 178;
                    break;
                case 125:
                    headerByte = 165;
                    break;
                case 126:
                    headerByte = 141;
                    break;
                case 127:
                    headerByte = 249;
                    break;
                case 128:
                    headerByte = 210;
                    break;
                case 129:
                    headerByte = 57;
                    break;
                case 130:
                    headerByte = 157;
                    break;
                case 131:
                    headerByte = 63;
                    break;
                case 132:
                    headerByte = 212;
                    break;
                case 133:
                    headerByte = 91;
                    break;
                case 134:
                    headerByte = 169;
                    break;
                case 135:
                    headerByte = 38;
                    break;
                case 136:
                    headerByte = 83;
                    break;
                case 137:
                    headerByte = 60;
                    break;
                case 138:
                    headerByte = 148;
                    break;
                case 139:
                    headerByte = 192;
                    break;
                case 140:
                    headerByte = 211;
                    break;
                case 141:
                    headerByte = 204;
                    break;
                case 142:
                    headerByte = 105;
                    break;
                case 143:
                    headerByte = 242;
                    break;
                case 144:
                    headerByte = 20;
                    break;
                case 145:
                    headerByte = 9;
                    break;
                case 146:
                    headerByte = 223;
                    break;
                case 147:
                    headerByte = 36;
                    break;
                case 148:
                    headerByte = 162;
                    break;
                case 149:
                    headerByte = 201;
                    break;
                case 150:
                    headerByte = 16;
                    break;
                case 151:
                    headerByte = 126;
                    break;
                case 152:
                    headerByte = 10;
                    break;
                case 153:
                    headerByte = 72;
                    break;
                case 154:
                    headerByte = 32;
                    break;
                case 155:
                    headerByte = 40;
                    break;
                case 156:
                    headerByte = 144;
                    break;
                case 157:
                    headerByte = 107;
                    break;
                case 158:
                    headerByte = 21;
                    break;
                case 159:
                    headerByte = 151;
                    break;
                case 160:
                    headerByte = 118;
                    break;
                case 161:
                    headerByte = 228;
                    break;
                case 162:
                    headerByte = 4;
                    break;
                case 163:
                    headerByte = 23;
                    break;
                case 164:
                    headerByte = 42;
                    break;
                case 165:
                    headerByte = 123;
                    break;
                case 166:
                    headerByte = 147;
                    break;
                case 167:
                    headerByte = 226;
                    break;
                case 168:
                    headerByte = 227;
                    break;
                case 169:
                    headerByte = 196;
                    break;
                case 170:
                    headerByte = 200;
                    break;
                case 171:
                    headerByte = 76;
                    break;
                case 172:
                    headerByte = 43;
                    break;
                case 173:
                    headerByte = 181;
                    break;
                case 174:
                    headerByte = 94;
                    break;
                case 175:
                    headerByte = 248;
                    break;
                case 176:
                    headerByte = 19;
                    break;
                case 177:
                    headerByte = 55;
                    break;
                case 178:
                    headerByte = 35;
                    break;
                case 179:
                    headerByte = 97;
                    break;
                case 180:
                    headerByte = 238;
                    break;
                case 181:
                    headerByte = 251;
                    break;
                case 182:
                    headerByte = 51;
                    break;
                case 183:
                    headerByte = 30;
                    break;
                case 184:
                    headerByte = 180;
                    break;
                case 185:
                    headerByte = 90;
                    break;
                case 186:
                    headerByte = 13;
                    break;
                case 187:
                    headerByte = 142;
                    break;
                case 188:
                    headerByte = 70;
                    break;
                case 189:
                    headerByte = 189;
                    break;
                case 190:
                    headerByte = 82;
                    break;
                case 191:
                    headerByte = 8;
                    break;
                case 192:
                    headerByte = 80;
                    break;
                case 193:
                    headerByte = 41;
                    break;
                case 194:
                    headerByte = 68;
                    break;
                case 195:
                    headerByte = 136;
                    break;
                case 196:
                    headerByte = 99;
                    break;
                case 197:
                    headerByte = 110;
                    break;
                case 198:
                    headerByte = 116;
                    break;
                case 199:
                    headerByte = 122;
                    break;
                case 200:
                    headerByte = 202;
                    break;
                case 201:
                    headerByte = 220;
                    break;
                case 202:
                    headerByte = 224;
                    break;
                case 203:
                    headerByte = 108;
                    break;
                case 204:
                    headerByte = 115;
                    break;
                case 205:
                    headerByte = 75;
                    break;
                case 206:
                    headerByte = 239;
                    break;
                case 207:
                    headerByte = 81;
                    break;
                case 208:
                    headerByte = 125;
                    break;
                case 209:
                    headerByte = 245;
                    break;
                case 210:
                    headerByte = 255;
                    break;
                case 211:
                    headerByte = 176;
                    break;
                case 212:
                    headerByte = 22;
                    break;
                case 213:
                    headerByte = 65;
                    break;
                case 214:
                    headerByte = 34;
                    break;
                case 215:
                    headerByte = 175;
                    break;
                case 216:
                    headerByte = 7;
                    break;
                case 217:
                    headerByte = 155;
                    break;
                case 218:
                    headerByte = 93;
                    break;
                case 219:
                    headerByte = 58;
                    break;
                case 220:
                    headerByte = 250;
                    break;
                case 221:
                    headerByte = 150;
                    break;
                case 222:
                    headerByte = 234;
                    break;
                case 223:
                    headerByte = 244;
                    break;
                case 224:
                    headerByte = 2;
                    break;
                case 225:
                    headerByte = 74;
                    break;
                case 226:
                    headerByte = 172;
                    break;
                case 227:
                    headerByte = 222;
                    break;
                case 228:
                    headerByte = 247;
                    break;
                case 229:
                    headerByte = 218;
                    break;
                case 230:
                    headerByte = 170;
                    break;
                case 231:
                    headerByte = 191;
                    break;
                case 232:
                    headerByte = 213;
                    break;
                case 233:
                    headerByte = 237;
                    break;
                case 234:
                    headerByte = 229;
                    break;
                case 235:
                    headerByte = 15;
                    break;
                case 236:
                    headerByte = 177;
                    break;
                case 237:
                    headerByte = 26;
                    break;
                case 238:
                    headerByte = 235;
                    break;
                case 239:
                    headerByte = 163;
                    break;
                case 240:
                    headerByte = 233;
                    break;
                case 241:
                    headerByte = 164;
                    break;
                case 242:
                    headerByte = 146;
                    break;
                case 243:
                    headerByte = 67;
                    break;
                case 244:
                    headerByte = 252;
                    break;
                case 245:
                    headerByte = 0;
                    break;
                case 246:
                    headerByte = 134;
                    break;
                case 247:
                    headerByte = 59;
                    break;
                case 248:
                    headerByte = 195;
                    break;
                case 249:
                    headerByte = 49;
                    break;
                case 250:
                    headerByte = 140;
                    break;
                case 251:
                    headerByte = 216;
                    break;
                case 252:
                    headerByte = 92;
                    break;
                case 253:
                    headerByte = 156;
                    break;
                case 254:
                    headerByte = 17;
                    break;
                default:
                    headerByte = 127;
                    break;
            }
            // Two starting keys come from the mix of streamKey and key: its low byte minus
            // headerByte, and its second byte minus headerByte, each brought back into 0 to 255.
            // With a low byte of 10 and headerByte 47, 10 minus 47 is -37, and adding 256 gives
            // 219.
            int mixed = streamKey ^ key;
            int evenKey = (mixed & 0xff) - headerByte;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - headerByte;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys. Each key is XORed into its
            // character and then updated from the decoded character, so every later character
            // depends on the earlier output. A change to one early character alters the rest of
            // its half of the string.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // Rotates the 8-bit key right by three and XORs in the decoded character,
                    // keeping 8 bits. A key of 1 rotates to 32, so after decoding a character 65
                    // the next even key is 32 XOR 65, which is 97.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded string is interned and cached in the slot, so callers get the same
            // instance each time.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    /**
     * Source entries built by the static initializer. decryptString reads the entry at the slot it
     * computes.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache with the same index as encryptedStrings. It starts with every entry null, and each
     * entry is filled by its first decryptString call.
     */
    private static final String[] decryptedStrings;

    /**
     * Throws t as it is. The cast to T is unchecked and is not performed at run time, so checked
     * exceptions get through without being declared. The RuntimeException return type only lets
     * callers write throw rethrow(t), which tells the compiler the path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        // The pool has room for three entries. Each decoded chunk takes the next index, so a
        // fourth chunk would overflow the array.
        String[] pool = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk is 80 characters long, the value of 'P'. Each later chunk length is read
        // from the character just before that chunk.
        char chunkLength = 'P';
        // Starting at -1 makes the increment at the top of the loop land on 0 for the first chunk.
        // For later chunks the same increment steps past the length character.
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask cycles with period seven over the position, so positions 0 and 7 use
                // the same value.
                switch (position % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 109;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 54;
                        break;
                    case 5:
                        mask = 45;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                // Each character is XORed with 37 XOR mask. At position 0 that is 37 XOR 21, which
                // is 48.
                chars[position] = (char) (chars[position] ^ (37 ^ mask));
                position++;
            } while (position < chars.length);
            // Each decoded chunk is interned and stored in order. This is still the input that
            // decryptString decodes a second time.
            pool[count++] = new String(chars).intern();
            // Each further chunk is prefixed by a character holding its length
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        // Both arrays are set only after the whole pool is built, so decryptString always sees
        // three source slots and an all-null cache.
        encryptedStrings = pool;
        decryptedStrings = new String[3];
    }
}
