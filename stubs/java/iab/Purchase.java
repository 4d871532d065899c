// Stand-in for Purchase of Google's in-app billing v3 sample code: one purchase as the billing service reports it (the stand-in service reports none).
package iab;

public class Purchase {
    private String sku;

    public String getSku() {
        return sku;
    }
}
