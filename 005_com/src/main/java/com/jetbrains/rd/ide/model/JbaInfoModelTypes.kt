package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IMarshaller

// The types that JbaInfoModel's property and calls carry. Nothing in the plug-ins reads their fields, so they are
// plain models with their marshaller and no fields; the calls that carry them are answered by the licensing side.

class JbaAuthDataModel {
  /**
   * Each companion is the IMarshaller of its type, so the type name stands for its marshaller.
   */
  companion object : IMarshaller<JbaAuthDataModel>
}

class JbaServiceConfigurationModel {
  companion object : IMarshaller<JbaServiceConfigurationModel>
}

class LoginParams {
  companion object : IMarshaller<LoginParams>
}

/**
 * Abstract: values of this type come only from subclasses.
 */
abstract class LoginResultModel {
  companion object : IMarshaller<LoginResultModel>
}

abstract class GetLicensesParams {
  companion object : IMarshaller<GetLicensesParams>
}

class IssueTrialLicenseParams {
  companion object : IMarshaller<IssueTrialLicenseParams>
}

abstract class LicenseListResultModel {
  companion object : IMarshaller<LicenseListResultModel>
}

class RecordAgreementAcceptanceParams {
  companion object : IMarshaller<RecordAgreementAcceptanceParams>
}

abstract class AgreementAcceptanceResultModel {
  companion object : IMarshaller<AgreementAcceptanceResultModel>
}
