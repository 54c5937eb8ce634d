/*
 * Gives session id strings their own type, which @JvmInline usually keeps as a bare String at
 * runtime.
 */
package com.norvinia.library.models

@JvmInline
public value class PlayerSessionId(public val value: String)
