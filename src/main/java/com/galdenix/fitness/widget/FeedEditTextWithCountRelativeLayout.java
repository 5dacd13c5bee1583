/*
 * The constructor builds both children in code and wires a TextWatcher on the EditText that
 * rewrites the counter after every edit. The EditText fills the layout, and the counter is added
 * after it, so it draws on top in the bottom-right corner. Callers read the text through
 * getInputContent.
 */
package com.galdenix.fitness.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The feedback input box: a multi-line EditText of at most 200 characters with an "n/200" count in the
 * bottom right corner.
 */
public class FeedEditTextWithCountRelativeLayout extends RelativeLayout {

    /**
     * Used both by the length filter and by the counter's "/200" suffix, so the limit and the
     * displayed total stay equal.
     */
    private static final int MAX_LENGTH = 200;

    private final EditText editText;

    public FeedEditTextWithCountRelativeLayout(Context context) {
        this(context, null);
    }

    public FeedEditTextWithCountRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // Six lines set the minimum height of the box; the layout grows beyond that as the text
        // needs.
        editText.setMinLines(6);
        editText.setBackground(null);
        // Three times the bottom padding keeps the last typed line clear of the counter that
        // overlaps the bottom edge.
        editText.setPadding(padding, padding, padding, padding * 3);
        // The LengthFilter rejects typing past 200 characters and cuts pasted text down to what
        // fits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final TextView countView = new TextView(context);
        countView.setText("0/" + MAX_LENGTH);
        countView.setPadding(padding, padding, padding, padding);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(ALIGN_PARENT_RIGHT);
        countParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(countView, countParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, as the LengthFilter does, so the counter reads 200/200
                // exactly when the filter stops input.
                countView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    /**
     * Returns the EditText's own Editable, so it changes as the user keeps typing. Call toString
     * for a fixed copy.
     */
    public CharSequence getInputContent() {
        return editText.getText();
    }
}
