/*
 * Takes the underline off every link in a Spannable by swapping each URLSpan for a subclass that
 * keeps the link's URL but turns underlining off when it paints.
 */
package com.fendelor.metrotrains.calgarytrainguide.Utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

public class StringUtil {

    /**
     * Replaces each link in text by one with the same URL that draws no underline.
     */
    public static void removeUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Start and end are read before removeSpan, because a span that is no longer attached
            // has no position in the text.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }

    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
