/*
 * Styles a clickable text span in a fixed colour, and underlines it only while the public
 * underline flag is true.
 */
package com.galvanix.mum.policealert.notice;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class  MySpannable extends ClickableSpan {
    public boolean underline;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setUnderlineText(underline);
        tp.setColor(Color.parseColor("#1b76d3"));
    }

    @Override
    public void onClick(@NonNull View widget) {
    }
}
