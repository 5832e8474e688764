package com.galvanix.mum.policealert.civilianreports;

import android.app.Dialog;
import android.view.View;

import unnamed.ResultCode;

/**
 * Dismisses the dialog first, then finishes the activity with the PAYMENT result code and no data
 * intent.
 */
class EvidanceImagesActivity$6 implements View.OnClickListener {
    public Dialog dialog;
    public EvidanceImagesActivity activity;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(ResultCode.PAYMENT.getCode(), null);
        activity.finish();
    }
}
