/*
 * Stand-in for MaskedEditText (com.github.pinball83.maskededittext, not served here): an EditText
 * that always shows its mask (XML attribute app:mask, '#' marks a slot; app:notMaskedSymbol
 * changes that mark). Typed or set text fills the slots in order, unfilled slots show the
 * replacement character (a space), and the literal mask characters stay in place, so getText()
 * returns the whole masked string, e.g. "35202-1234567-1" for the mask "#####-#######-#".
 */
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class MaskedEditText extends AppCompatEditText {

    private String mask = "";
    private char slot = '#';
    private char replacementChar = ' ';
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        String m = attribute(attrs, "mask");
        String s = attribute(attrs, "notMaskedSymbol");
        String r = attribute(attrs, "replacementChar");
        if (s != null && !s.isEmpty()) slot = s.charAt(0);
        if (r != null && !r.isEmpty()) replacementChar = r.charAt(0);
        if (m == null || m.isEmpty()) return;
        mask = m;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (formatting) return;
                formatting = true;
                String masked = format(unmask(e.toString()));
                if (!masked.equals(e.toString())) {
                    // The mask's own characters pass whatever the input type lets the user type.
                    InputFilter[] filters = e.getFilters();
                    e.setFilters(new InputFilter[0]);
                    e.replace(0, e.length(), masked);
                    e.setFilters(filters);
                }
                setSelection(Math.min(filledLength(masked), e.length()));
                formatting = false;
            }
        });
        setText("");
    }

    /** The literal value of the app attribute of that name (aapt renames the res-auto namespace, so it is found by name). */
    private static String attribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return null;
    }

    /** Fills the mask with the given characters (extra ones are dropped). */
    public void setMaskedText(String text) {
        setText(mask.isEmpty() ? text : format(unmask(text)));
    }

    /** The input characters: everything except the mask's literal characters and the replacement character. */
    private String unmask(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean literal = c != slot && mask.indexOf(c) >= 0;
            if (!literal && c != replacementChar) sb.append(c);
        }
        return sb.toString();
    }

    private String format(String input) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m == slot) {
                sb.append(next < input.length() ? input.charAt(next++) : replacementChar);
            } else {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    /** The position just after the last filled slot. */
    private int filledLength(String masked) {
        int end = 0;
        for (int i = 0; i < masked.length() && i < mask.length(); i++) {
            if (mask.charAt(i) == slot && masked.charAt(i) != replacementChar) end = i + 1;
        }
        return end;
    }
}
