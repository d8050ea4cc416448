/*
 * EditText that rejects some multi-char insertions and rewrites HTML escapes after each edit. A
 * single TextWatcher does all of this. beforeTextChanged snapshots the text, and onTextChanged
 * puts the snapshot back when the inserted chars fail the containsEmoji check. afterTextChanged
 * then applies the HTML_ESC replacements. Both the restore and the rewrite call setText, which
 * runs the same watcher again, and resetText lets that nested pass skip the snapshot and the check
 * once.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Blocks input containing characters outside isNonEmojiCharacter's ranges, and turns the HTML escapes
 * in HTML_ESC back into plain characters.
 */
public class ContainsEmojiEditText extends EditText {
    private Context mContext;
    private static final FtspLog log = FtspLog.getFtspLogInstance(ContainsEmojiEditText.class);
    /**
     * Selection end, recorded together with inputAfterText in beforeTextChanged.
     */
    private int cursorPos;
    /**
     * Text as it was before the current edit, and the value that setText restores when an
     * insertion is rejected.
     */
    private String inputAfterText;
    /**
     * Set just before the restoring setText, so that the nested watcher calls leave the snapshot
     * alone and skip the check; the nested onTextChanged clears it again.
     */
    private boolean resetText;
    /**
     * TreeMap makes afterTextChanged replace keys in sorted order. "&amp;" sorts before "&lt;", so
     * "&amp;lt;" first becomes "&lt;" and then "<".
     */
    private static final Map<String, String> HTML_ESC = new TreeMap<String, String>();

    static {
        HTML_ESC.put("&amp;", "&");
        HTML_ESC.put("&#38;", "&");
        HTML_ESC.put("&nbsp;", " ");
        HTML_ESC.put("&#160;", " ");
        HTML_ESC.put("&lt;", "<");
        HTML_ESC.put("&#60;", "<");
        HTML_ESC.put("&gt;", ">");
        HTML_ESC.put("&#62;", ">");
        HTML_ESC.put("&quot;", "\"");
        HTML_ESC.put("&#34;", "\"");
        HTML_ESC.put("&apos;", "'");
        HTML_ESC.put("&#39;", "'");
        HTML_ESC.put("&yen;", "¥");
        HTML_ESC.put("&#165;", "¥");
    }



    public ContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditText();
    }

    /**
     * Clearing IME_FLAG_NO_ENTER_ACTION lets the keyboard put the action from imeOptions on its
     * enter key, even when the field is multi-line; nothing is changed when no connection is made.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);

        if (ic != null) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return ic;
    }

    private void initEditText() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // Only insertions of two or more chars are checked, so a single inserted char
                    // is never tested. Inserting one supplementary character gives count 2, and
                    // both of its surrogate halves fall outside the accepted ranges.
                    if (count >= 2) {//表情符号的字符长度最小为2
                        if (count < before) {
                            before = 0;
                        }
                        // Takes the inserted chars, which start at start. With start 3 and count 2,
                        // this is chars 3 to 5.
                        CharSequence input = s.subSequence(start, start + count);
                        if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                            // The flag is set before setText because setText calls this watcher
                            // synchronously, and the nested calls must see it.
                            resetText = true;
                            //是编辑器的字符更改  将文本替换成更改之前的文本内容
                            setText(inputAfterText);
                            // Moves the cursor to the end of the restored text.
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    // This branch is the nested call from the restoring setText; clearing the flag
                    // turns the check back on for the next user edit.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each replacement is shorter than its escape, so a change in length means at
                // least one escape was replaced. The setText then runs this watcher again, and it
                // stops once a pass changes nothing. For example, "&#38;gt;" becomes "&gt;" on the
                // "&#38;" key, then ">" on "&gt;", because '#' sorts before letters.
                String str=editable.toString();
                Set<String> keySet = HTML_ESC.keySet();
                for(String key : keySet) {
                    str = str.replace(key,HTML_ESC.get(key));
                }
                if(editable.length()!=str.length()) {
                    setText(str);
                }

            }
        });

    }

    /**
     * Returns true at the first char outside isNonEmojiCharacter's ranges, such as either half of a
     * surrogate pair. Empty input returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char hs = source.charAt(i);
            if (!isNonEmojiCharacter(hs)) {
                return true;
            }
        }
        return isEmoji;
    }

    /**
     * A char is at most 0xFFFF. Rejected chars are therefore the surrogate halves 0xD800 to
     * 0xDFFF, the controls below 0x20 other than NUL, tab, LF and CR, and 0xFFFE and 0xFFFF.
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
