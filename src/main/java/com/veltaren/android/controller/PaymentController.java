/*
 * Turns the billing service's integer result for consuming a purchase into an exception.
 */
package com.veltaren.android.controller;

import billing.BillingService;

/**
 * Talks to the app store's billing service.
 */
public class PaymentController {

    /**
     * Consumes a purchase so that it can be bought again; throws when billing refuses.
     */
    public void consume(String receipt, String productId) {
        int response = BillingService.consumePurchase(receipt, productId);
        // Any code other than RESULT_OK throws, with the product id and the code in the message.
        if (response != BillingService.RESULT_OK) {
            throw new IllegalStateException("Billing refused to consume " + productId + ": " + response);
        }
    }
}
