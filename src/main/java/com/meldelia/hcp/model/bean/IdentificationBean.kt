package com.meldelia.hcp.model.bean

/**
 *
 * Describe : 认证信息
 */

data class IdentificationBean(
    var idCard: IdentificationChildBean?,
    var physicianLicense: IdentificationChildBean?,
    var jobTitle: IdentificationChildBean?,
    var workPermit: IdentificationChildBean?
)
