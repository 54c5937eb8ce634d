/*
 * Empty marker interface that declares no methods.
 */
package com.norrelor.whitelabelcore.listener;

public interface CoreFragmentListener {
}
