/*
 * Billing constants: a millisecond timestamp pattern ending in a literal Z, and a plan identifier.
 */
@file:JvmName("BillingManagerKt")

package com.norrelor.android.norrelor.phone.billing

const val TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
const val SUBSCRIPTION_PLAN = "norrelor.premium.1year"
