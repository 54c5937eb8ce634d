/*
 * Gson model for one subscription-detail JSON entry of the kind the billing service returns in its
 * details list; @SerializedName maps the snake_case keys to fields.
 */
package pl.elsatec.newradio.billing;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingGS {

    @Expose
    private String productId;
    @Expose
    @SerializedName("price_amount_micros")
    private Long priceAmountMicros;
    @Expose
    private String title;
    @Expose
    private String price;
    @Expose
    @SerializedName("price_currency_code")
    private String priceCurrencyCode;
    @Expose
    private String type;
    @Expose
    private String description;

    public static BillingGS fromJSON(String purchaseJSON) {
        Gson gson = new Gson();
        return gson.fromJson(purchaseJSON, BillingGS.class);
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }
}
