/*
 * Keeps billing products on one static instance. setProducts stores the caller's list itself, not
 * a copy, and getProducts hands back that same list, so a change through either reference is seen
 * by all.
 */
package app.ads.model;

import java.util.ArrayList;

public class ProductStore {

    public static final ProductStore instance = new ProductStore();
    public ArrayList<BillingProduct> products = new ArrayList<>();

    public static ProductStore getInstance() {
        return instance;
    }

    public ArrayList<BillingProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<BillingProduct> products) {
        this.products = products;
    }
}
