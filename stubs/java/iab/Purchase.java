// Stand-in for Purchase of Google's in-app billing v3 sample code: one purchase as the billing service reports it, with the developer payload that it carries.
package iab;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
