package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.calbero.android.ftsp.utils.FtspLog;

import java.util.Map;
import java.util.TreeMap;

public class ContainsEmojiEditText extends AppCompatEditText {
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;

    public ContainsEmojiEditText(Context context) {
        super(context);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo
    ) {
        InputConnection inputConnection = super.onCreateInputConnection(editorInfo);
        if (inputConnection == null) {
            return null;
        }
        //去掉IME_FLAG_NO_ENTER_ACTION标识
        editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return inputConnection;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == '\u0000') ||
               (codePoint == '\u0009') ||
               (codePoint == '\n') ||
               (codePoint == '\r') ||
               ((codePoint >= '\u0020') && (codePoint <= '\uD7FF')) ||
               ((codePoint >= '\uE000') && (codePoint <= '\uFFFD')) ||
               ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private static final Map<String, String> HTML_ESC = new TreeMap<>();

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

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!resetText) {
                        if (count >= 2) {// 表情符号的字符长度最小为2
                            if (count < before) {
                                before = 0;
                            }
                            CharSequence input = s.subSequence(start, start + count);
                            if (containsEmoji(input.toString())) {
                                resetText = true;
                                // 是表情符号就将文本还原为输入表情符号之前的内容
                                setText(inputAfterText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } else {
                        resetText = false;
                    }
                } catch (Exception e) {
                    FtspLog.error(e.getMessage(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean contains = false;
                String sourceStr = s.toString();
                for (String key : HTML_ESC.keySet()) {
                    String source = HTML_ESC.get(key);
                    sourceStr = sourceStr.replace(key, source);
                    if (s.length() != sourceStr.length()) {
                        contains = true;
                    }
                }
                if (contains) {
                    setText(sourceStr);
                }
            }
        });
    }
}
