// Stand-in for the ScrollTextView widget (com.xubo.scrolltextview): shows one notice at a time and moves to
// the next every 3 s while started.
package com.xubo.scrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class ScrollTextView extends TextView {
    private List<String> texts;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(index + 1);
            postDelayed(this, 3000);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 可为 null */
    public void setTextContent(List<String> texts) {
        this.texts = texts;
        show(0);
    }

    public void startTextScroll() {
        stopTextScroll();
        if (texts != null && texts.size() > 1) postDelayed(next, 3000);
    }

    public void stopTextScroll() {
        removeCallbacks(next);
    }

    private void show(int i) {
        boolean empty = texts == null || texts.isEmpty();
        index = empty ? 0 : i % texts.size();
        setText(empty ? "" : texts.get(index));
    }
}
