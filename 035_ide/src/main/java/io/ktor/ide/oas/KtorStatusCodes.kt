/*
 * Maps constant-style status names to HttpStatusCode values, each built from a three-digit code
 * string and a reason phrase. Callers turn a name into its code and phrase through
 * getStatusCodeByNameOrNull, which returns null both when no name is given and when the name is
 * not a key in the table.
 */
package io.ktor.ide.oas

/**
 * Keys must match exactly and case-sensitively; a key can differ from its phrase, as
 * "VersionNotSupported" gives "HTTP Version Not Supported". Codes absent from the table, such as
 * 418 or 428, have no entry, so their lookups give null.
 */
internal val ktorStatusCodes = mapOf(
    "Continue" to HttpStatusCode("100", "Continue"),
    "SwitchingProtocols" to HttpStatusCode("101", "Switching Protocols"),
    "Processing" to HttpStatusCode("102", "Processing"),
    "OK" to HttpStatusCode("200", "OK"),
    "Created" to HttpStatusCode("201", "Created"),
    "Accepted" to HttpStatusCode("202", "Accepted"),
    "NonAuthoritativeInformation" to HttpStatusCode("203", "Non-Authoritative Information"),
    "NoContent" to HttpStatusCode("204", "No Content"),
    "ResetContent" to HttpStatusCode("205", "Reset Content"),
    "PartialContent" to HttpStatusCode("206", "Partial Content"),
    "MultiStatus" to HttpStatusCode("207", "Multi-Status"),
    "MultipleChoices" to HttpStatusCode("300", "Multiple Choices"),
    "MovedPermanently" to HttpStatusCode("301", "Moved Permanently"),
    "Found" to HttpStatusCode("302", "Found"),
    "SeeOther" to HttpStatusCode("303", "See Other"),
    "NotModified" to HttpStatusCode("304", "Not Modified"),
    "UseProxy" to HttpStatusCode("305", "Use Proxy"),
    "SwitchProxy" to HttpStatusCode("306", "Switch Proxy"),
    "TemporaryRedirect" to HttpStatusCode("307", "Temporary Redirect"),
    "PermanentRedirect" to HttpStatusCode("308", "Permanent Redirect"),
    "BadRequest" to HttpStatusCode("400", "Bad Request"),
    "Unauthorized" to HttpStatusCode("401", "Unauthorized"),
    "PaymentRequired" to HttpStatusCode("402", "Payment Required"),
    "Forbidden" to HttpStatusCode("403", "Forbidden"),
    "NotFound" to HttpStatusCode("404", "Not Found"),
    "MethodNotAllowed" to HttpStatusCode("405", "Method Not Allowed"),
    "NotAcceptable" to HttpStatusCode("406", "Not Acceptable"),
    "ProxyAuthenticationRequired" to HttpStatusCode("407", "Proxy Authentication Required"),
    "RequestTimeout" to HttpStatusCode("408", "Request Timeout"),
    "Conflict" to HttpStatusCode("409", "Conflict"),
    "Gone" to HttpStatusCode("410", "Gone"),
    "LengthRequired" to HttpStatusCode("411", "Length Required"),
    "PreconditionFailed" to HttpStatusCode("412", "Precondition Failed"),
    "PayloadTooLarge" to HttpStatusCode("413", "Payload Too Large"),
    "RequestURITooLong" to HttpStatusCode("414", "Request-URI Too Long"),
    "UnsupportedMediaType" to HttpStatusCode("415", "Unsupported Media Type"),
    "RequestedRangeNotSatisfiable" to HttpStatusCode("416", "Requested Range Not Satisfiable"),
    "ExpectationFailed" to HttpStatusCode("417", "Expectation Failed"),
    "UnprocessableEntity" to HttpStatusCode("422", "Unprocessable Entity"),
    "Locked" to HttpStatusCode("423", "Locked"),
    "FailedDependency" to HttpStatusCode("424", "Failed Dependency"),
    "UpgradeRequired" to HttpStatusCode("426", "Upgrade Required"),
    "TooManyRequests" to HttpStatusCode("429", "Too Many Requests"),
    "RequestHeaderFieldTooLarge" to HttpStatusCode("431", "Request Header Fields Too Large"),
    "InternalServerError" to HttpStatusCode("500", "Internal Server Error"),
    "NotImplemented" to HttpStatusCode("501", "Not Implemented"),
    "BadGateway" to HttpStatusCode("502", "Bad Gateway"),
    "ServiceUnavailable" to HttpStatusCode("503", "Service Unavailable"),
    "GatewayTimeout" to HttpStatusCode("504", "Gateway Timeout"),
    "VersionNotSupported" to HttpStatusCode("505", "HTTP Version Not Supported"),
    "VariantAlsoNegotiates" to HttpStatusCode("506", "Variant Also Negotiates"),
    "InsufficientStorage" to HttpStatusCode("507", "Insufficient Storage"),
)

/**
 * Works out the status code that a possibly missing name refers to.
 */
internal fun getStatusCodeByNameOrNull(name: String?): HttpStatusCode? {
    // A null name ends the call at once and returns null without touching the map.
    return name?.let {
        // A missing key gives null, so "NotFound" yields 404 with "Not Found", while "notFound" or
        // "Teapot" yields null.
        ktorStatusCodes[name]
    }
}
