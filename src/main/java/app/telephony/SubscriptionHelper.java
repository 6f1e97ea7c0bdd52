/*
 * Exposes the platform's default mobile data subscription ID as a static lookup.
 */
package app.telephony;

import android.telephony.SubscriptionManager;

public final class SubscriptionHelper {

    public static int getDefaultDataSubId() {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }
}
