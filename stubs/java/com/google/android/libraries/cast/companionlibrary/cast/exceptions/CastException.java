// Stand-in for the Cast Companion Library (not served): a cast call that cannot be made.
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class CastException extends Exception {
}
