/*
 * Passes an SMS Retriever broadcast from Google Play services on to a listener: a success status
 * hands over the consent intent from the extras, and a timeout status calls onTimeout.
 */
package com.galvanix.mum.policealert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must be assigned before a matching broadcast arrives, since onReceive calls it without a
     * null check.
     */
    public SmsBroadcastReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

            // Status codes other than SUCCESS and TIMEOUT reach no listener method.
            switch (smsRetrieverStatus.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    Intent messageIntent = extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT");
                    listener.onConsentIntent(messageIntent);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    listener.onTimeout();
                    break;
            }
        }
    }

    public interface SmsBroadcastReceiverListener {
        void onConsentIntent(Intent intent);
        void onTimeout();
    }
}
