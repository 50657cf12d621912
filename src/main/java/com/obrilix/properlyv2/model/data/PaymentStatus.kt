/*
 * Carries a user id with nullable active and default-payment-method flags.
 */
package com.obrilix.properlyv2.model.data

data class PaymentStatus(val isActive : Boolean?, val hasDefaultPaymentMethod : Boolean?, val userId : String?)
