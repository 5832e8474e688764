package com.galvanix.mum.policealert.civilianreports;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses its dialog. The dialog field must be set before any click.
 */
class EvidanceImagesActivity$5 implements View.OnClickListener {
    public Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
