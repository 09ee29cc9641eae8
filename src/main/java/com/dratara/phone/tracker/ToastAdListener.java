/*
 * Shows a short toast for each ad load outcome, turning a failure code below 4 into a reason from
 * REASONS and showing any larger code as the bare number.
 */
package com.dratara.phone.tracker;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    private static final String[] REASONS = {"Internal error", "Invalid request", "Network error", "No fill"};
    private final Context context;

    public ToastAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // For example, code 3 shows "Ad failed to load: No fill" and code 7 shows "Ad failed to
        // load: 7".
        Toast.makeText(context, "Ad failed to load: " + (errorCode < 4 ? REASONS[errorCode] : errorCode), Toast.LENGTH_SHORT).show();
    }
}
