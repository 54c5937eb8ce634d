/*
 * Holds one store subscription: its purchase operation, store product id, price text resource and
 * preference key, plus the parsed BillingGS attached after a purchase response or a load from
 * storage. Instances come only from the nested step Builder, because the constructor is private.
 * The BillingGS is not part of the build and starts as null until setBillingGS is called.
 */
package pl.elsatec.newradio.billing;

public class Subscription {
    private Billing.BillingOperation mBillingOperation;
    private String subscriptionId;
    private int textResource;
    private String storagePref;
    private BillingGS mBillingGS;

    private Subscription() {
    }

    protected String getStoragePref() {
        return storagePref;
    }

    public void setBillingGS(BillingGS billingGS) {
        mBillingGS = billingGS;
    }

    public Billing.BillingOperation getBillingOperation() {
        return mBillingOperation;
    }

    public int getTextResource() {
        return textResource;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public BillingGS getBillingGS() {
        return mBillingGS;
    }

    /**
     * Step builder: each step sets one field and returns the next step.
     */
    protected static class Builder {
        /**
         * Shared by every step object, because the step classes are non-static inner classes and
         * each one writes into this same instance. newBuild must be called first, and calling it
         * again starts a fresh Subscription.
         */
        private Subscription mSubscription;

        public SetBillingOperation newBuild() {
            mSubscription = new Subscription();
            return new SetBillingOperation();
        }

        class SetBillingOperation {
            public SetSubscriptionId setBillingOperation(Billing.BillingOperation billingOperation) {
                mSubscription.mBillingOperation = billingOperation;
                return new SetSubscriptionId();
            }
        }

        class SetSubscriptionId {
            public SetTextResource setSubscriptionId(String subscriptionId) {
                mSubscription.subscriptionId = subscriptionId;
                return new SetTextResource();
            }
        }

        class SetTextResource {
            public SetStoragePref setTextResource(int textResource) {
                mSubscription.textResource = textResource;
                return new SetStoragePref();
            }
        }

        class SetStoragePref {
            public EndBuild setStoragePref(String storagePref) {
                mSubscription.storagePref = storagePref;
                return new EndBuild();
            }
        }

        class EndBuild {
            /**
             * Returns the instance built so far without copying it; the order of the steps means
             * all four fields are set before this method can be reached.
             */
            public Subscription build() {
                return mSubscription;
            }
        }
    }
}
