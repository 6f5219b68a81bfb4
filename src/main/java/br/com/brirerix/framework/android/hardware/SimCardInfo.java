/*
 * Reads SIM card details through TelephonyManager and, after Lollipop, through
 * SubscriptionManager. The serial-number and line-number getters return null unless
 * READ_PHONE_STATE is granted, checked with PermissionUtils; the operator name is read without
 * that check. getAllAvailable builds SimCard value objects: one from the single-SIM getters on
 * Lollipop and below, otherwise one per active subscription, or none when the permission is
 * missing.
 */
package br.com.brirerix.framework.android.hardware;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import br.com.brirerix.framework.android.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SimCardInfo {

    private static TelephonyManager getTelephonyManager(Context aContext) {
        return (TelephonyManager)aContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getSerialNumber(Context aContext) {
        PermissionUtils permissionUtils = new PermissionUtils(aContext);

        if (!permissionUtils.hasGrantedAllAndroidPermissions(android.Manifest.permission.READ_PHONE_STATE))
            return null;

        TelephonyManager telephonyManager = getTelephonyManager(aContext);
        return telephonyManager.getSimSerialNumber();
    }

    public String getOperatorName(Context aContext) {
        TelephonyManager telephonyManager = getTelephonyManager(aContext);

        return telephonyManager.getSimOperatorName();
    }

    public String getLine1Number(Context aContext) {
        PermissionUtils permissionUtils = new PermissionUtils(aContext);

        if (!permissionUtils.hasGrantedAllAndroidPermissions(android.Manifest.permission.READ_PHONE_STATE))
            return null;

        TelephonyManager telephonyManager = getTelephonyManager(aContext);

        return telephonyManager.getLine1Number();
    }

    /**
     * A non-static inner class, so each SimCard keeps a reference to the SimCardInfo that built
     * it. In this code SimCards are created only inside getAllAvailable.
     */
    public class SimCard {
        private String lineNumber;
        private String carrier;
        private String iccid;

        public SimCard(String lineNumber, String carrier, String iccid) {
            this.lineNumber = lineNumber;
            this.carrier = carrier;
            this.iccid = iccid;
        }

        public String getLineNumber() {
            return lineNumber;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getIccid() {
            return iccid;
        }
    }

    public List<SimCard> getAllAvailable(Context context) {
        List<SimCard> simList = new ArrayList<SimCard>();
        // Lollipop itself takes the single-SIM path. That path always adds exactly one entry,
        // whose line number and serial are null when the permission is missing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            simList.add(new SimCard(getLine1Number(context), getOperatorName(context), getSerialNumber(context)));
        else {
            PermissionUtils permissionUtils = new PermissionUtils(context);

            // On the subscription path a missing permission returns an empty list rather than
            // entries with null fields.
            if (!permissionUtils.hasGrantedAllAndroidPermissions(android.Manifest.permission.READ_PHONE_STATE))
                return simList;

            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);

            List<SubscriptionInfo> availableSubscriptions = subscriptionManager.getActiveSubscriptionInfoList();

            // getActiveSubscriptionInfoList can return null, and then the list stays empty.
            if (availableSubscriptions != null)
                for (SubscriptionInfo subscriptionInfo : availableSubscriptions) {
                    // A null or empty carrier name is stored as null, not as an empty string.
                    String carrierName = TextUtils.isEmpty(subscriptionInfo.getCarrierName()) ? null : subscriptionInfo.getCarrierName().toString();

                    // If building the entry with the ICCID throws, the subscription is still added
                    // with a null ICCID, so that failure does not drop the SIM.
                    try {
                        simList.add(new SimCard(subscriptionInfo.getNumber(), carrierName, subscriptionInfo.getIccId()));
                    } catch (Exception e) {
                        simList.add(new SimCard(subscriptionInfo.getNumber(), carrierName, null));
                    }
                }

        }

        return simList;
    }
}
