/*
 * Declares an empty view model class with no fields or methods.
 */
package com.norrelor.android.norrelor.viewmodel;

public class RemoteControlActivityViewModel {
}
