// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the project calls.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.Consumer;

/** The stand-in's own shared work, not a class of the SDK: answering loads and opening full-screen ads. */
public final class StandIn {
    private StandIn() {}

    /** Answers a load later on the main looper: a null or empty ad unit id fails, any other loads. */
    public static void answer(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Missing ad unit ID"));
            } else {
                loaded.run();
            }
        });
    }

    /** Opens a full-screen Dialog of one solid colour over the activity; closing it runs onClosed. */
    public static void open(Context context, int color, Runnable onClosed) {
        View view = new View(context);
        view.setBackgroundColor(color);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
