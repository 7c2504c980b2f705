package com.jetbrains.ls.responses

// The replies that the licence-server and floating-ticket clients cast the server's answer to. Nothing in this
// project reads a field of the licence replies; the floating-licence replies are checked for their response code.

enum class ResponseCode { OK }

/** A floating-licence server's reply. */
open class AbstractFloatingResponse(val responseCode: ResponseCode)

/**
 * Each reply passes its code up unchanged, so checking responseCode works the same way for every
 * floating-licence reply.
 */
class PingResponse(responseCode: ResponseCode) : AbstractFloatingResponse(responseCode)
class ObtainTicketResponse(responseCode: ResponseCode) : AbstractFloatingResponse(responseCode)
class ProlongTicketResponse(responseCode: ResponseCode) : AbstractFloatingResponse(responseCode)
class ReleaseTicketResponse(responseCode: ResponseCode) : AbstractFloatingResponse(responseCode)

/**
 * These carry no fields, in line with nothing here reading the licence replies.
 */
class ObtainAgreementResponse
class ObtainLicenseResponse
class ValidateLicenseResponse
class ValidateKeyResponse
class ObtainTrialResponse
class ObtainAnonTrialResponse
class ObtainFreeLicenseResponse

/** An asset of a stored licence, as the text the licence record keeps it in. */
data class EncodedAsset(val encoded: String?)
