/*
 * Declares a class with no members, so an instance only marks its type.
 */
package com.norrelor.android.norrelor.common.service.model

class PlayListOwner
