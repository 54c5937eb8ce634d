/*
 * Creates, at class load, the shared ServiceRef wrapping a new P2pClient.
 */
package brivaza;

public abstract class ServiceLocator {
    public static final ServiceRef service;

    static {
        ServiceRef ref = new ServiceRef();
        ref.delegate = new P2pClient();
        service = ref;
    }
}
