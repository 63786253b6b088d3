/*
 * Wraps a single agreement detail, which holds the agreement's title and text.
 */
package com.meldelia.hcp.model.bean

data class AgreementBean(val detail: AgreementDetail)
