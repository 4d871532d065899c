/*
 * Describes one purchasable product as Gson reads it under "billing": its id, billing type, price,
 * offer texts and sources, button texts and details-page fields.
 */
package app.ads.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets it be stored with putSerializable. With no serialVersionUID declared,
 * adding or removing a field changes the computed id, and copies serialized under the old shape
 * won't read back.
 */
public class BillingProduct implements Serializable {
    @SerializedName("product_id")
    @Expose
    public String productId;
    @SerializedName("billing_type")
    @Expose
    public String billingType;
    @SerializedName("product_price")
    @Expose
    public String productPrice;
    /**
     * productOfferStatus is a primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("product_offer_status")
    @Expose
    public boolean productOfferStatus;
    @SerializedName("product_offer_text")
    @Expose
    public String productOfferText;
    @SerializedName("product_offer_sub_text")
    @Expose
    public String productOfferSubText;
    @SerializedName("product_offer_src")
    @Expose
    public String productOfferSrc;
    @SerializedName("button_text")
    @Expose
    public String buttonText;
    @SerializedName("button_sub_text")
    @Expose
    public String buttonSubText;
    @SerializedName("feature_src")
    @Expose
    public String featureSrc;
    @SerializedName("details_description")
    @Expose
    public String details_description;
    @SerializedName("details_src")
    @Expose
    public String details_src;
    @SerializedName("details_page_type")
    @Expose
    public String detailsPageType;
}
