/*
 * Gson model for one purchase-data JSON entry; checkBilling parses each owned subscription with
 * fromJSON and reads its state and purchase time.
 */
package pl.elsatec.newradio.billing;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

public class BillingOrderGS {

    @Expose
    private String orderId;
    @Expose
    private String packageName;
    @Expose
    private String productId;
    /**
     * Milliseconds since the epoch as the billing service reports them; 0 when the key is absent.
     */
    @Expose
    private long purchaseTime;
    /**
     * Boxed, so an absent purchaseState stays null, and comparing it with an int unboxes it and
     * throws.
     */
    @Expose
    private Integer purchaseState;
    @Expose
    private String purchaseToken;

    public static BillingOrderGS fromJSON(String purchaseJSON) {
        Gson gson = new Gson();
        return gson.fromJson(purchaseJSON, BillingOrderGS.class);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public Integer getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
