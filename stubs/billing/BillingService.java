package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service. Nothing is owned (unpaid) unless a test's own
 * call to markOwned says so; an owned purchase can then be consumed once.
 */
public class BillingService {

    public static final int RESULT_OK = 0;

    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Set<String> owned = new HashSet<>();

    /**
     * For tests only.
     */
    public static synchronized void markOwned(String receipt, String productId) {
        owned.add(receipt + "/" + productId);
    }

    public static synchronized int consumePurchase(String receipt, String productId) {
        return owned.remove(receipt + "/" + productId) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }
}
