/*
 * A mutable holder for the P2pClient that SendTask mode 0 registers listeners through.
 */
package brivaza;

public final class ServiceRef {
    public P2pClient delegate;
}
