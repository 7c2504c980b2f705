package com.jetbrains.ls.requests

// The requests that the licence-server and floating-ticket clients build (com.jetbrains.iteration.LicenseRequests and
// RemoteTicketClient). Plain data: the property names are those of the values the clients pass in.

/** A request to a licence server or a floating-licence server. */
open class AbstractRequest

/**
 * As data classes, requests with equal values compare equal and list every value in toString.
 * Their components follow constructor order.
 */
data class ObtainAgreementRequest(
  val generatedNumber: Long, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?, val thirdInfo: String?,
  val fourthInfo: String?, val fifthInfo: String?, val secondDetail: String?, val thirdDetail: String?, val fourthDetail: String?,
  val fifthDetail: String?, val sixthDetail: String?, val firstNumber: Long, val flag: Boolean,
) : AbstractRequest()

/**
 * Properties are filled by position, so reordering parameters changes which value lands in which
 * field.
 */
data class ObtainLicenseRequest(
  val generatedNumber: Long, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?, val thirdInfo: String?,
  val fourthInfo: String?, val fifthInfo: String?, val secondDetail: String?, val thirdDetail: String?, val firstNumber: Int,
  val secondNumber: Long, val thirdNumber: Int,
) : AbstractRequest()

data class ValidateLicenseRequest(
  val generatedNumber: Long, val firstDetail: String?, val secondDetail: String?, val thirdDetail: String?, val firstInfo: String?,
  val secondInfo: String?, val thirdInfo: String?, val fourthInfo: String?, val fifthInfo: String?, val fourthDetail: String?,
  val fifthDetail: String?, val firstNumber: Int, val secondNumber: Long,
) : AbstractRequest()

data class ValidateKeyRequest(
  val generatedNumber: Long, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?, val thirdInfo: String?,
  val fourthInfo: String?, val fifthInfo: String?, val secondDetail: String?, val thirdDetail: String?, val fourthDetail: String?,
  val firstNumber: Int, val secondNumber: Long,
) : AbstractRequest()

/**
 * Here secondDetail comes before firstDetail. Keep this order, because values are passed by
 * position.
 */
data class ObtainTrialRequest(
  val generatedNumber: Long, val secondDetail: String?, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?,
  val thirdInfo: String?, val fourthInfo: String?, val fifthInfo: String?, val thirdDetail: String?, val firstNumber: Int,
  val secondNumber: Long, val items: List<*>?, val fourthDetail: String?,
) : AbstractRequest()

data class ObtainAnonTrialRequest(
  val generatedNumber: Long, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?, val thirdInfo: String?,
  val fourthInfo: String?, val fifthInfo: String?, val secondDetail: String?, val firstNumber: Int, val secondNumber: Long,
) : AbstractRequest()

/**
 * items is an untyped list and may be null, as it may in the trial request.
 */
data class ObtainFreeLicenseRequest(
  val generatedNumber: Long, val firstDetail: String?, val firstInfo: String?, val secondInfo: String?, val thirdInfo: String?,
  val fourthInfo: String?, val fifthInfo: String?, val secondDetail: String?, val thirdDetail: String?, val firstNumber: Int,
  val secondNumber: Long, val items: List<*>?,
) : AbstractRequest()

/** A floating-licence server ping; the client sets its fields after creating it. */
class PingRequest : AbstractRequest()

/**
 * The ticket requests carry readable names, and each starts with the request time rather than a
 * generated number.
 */
data class ObtainTicketRequest(
  val requestTime: Long, val userName: String?, val version: Int, val build: Int, val enabled: Boolean, val encodedName: String?,
  val productCode: String?, val productVersion: String?, val buildNumber: String?,
) : AbstractRequest()

data class ProlongTicketRequest(
  val requestTime: Long, val ticketId: String?, val userName: String?, val encodedName: String?, val productCode: String?,
  val productVersion: String?, val buildNumber: String?,
) : AbstractRequest()

data class ReleaseTicketRequest(
  val requestTime: Long, val userName: String?, val ticketId: String?, val encodedName: String?, val productCode: String?,
  val productVersion: String?, val buildNumber: String?,
) : AbstractRequest()
