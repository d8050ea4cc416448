/*
 * Finds where a search key occurs in Chinese text by trying three strategies in turn, and the
 * first one that succeeds returns. It first searches for the key literally, ignoring case, then
 * runs it against the full pinyin of consecutive characters, then searches the string made of each
 * character's first pinyin letter. MatcherResult gives character indices into content, with an
 * exclusive end. An empty key or empty content gives a miss with indices 0 and 0, and other misses
 * give -1 and -1.
 */
package com.calbero.android.ftsp.common.library.pinyin;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PinyinMatcher {

    private PinyinMatcher() {
    }

    public static MatcherResult match(String key, String content) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return new MatcherResult(false, 0, 0, content);
        }

        MatcherResult result;

        //直接匹配
        if (key.length() <= content.length()) {
            result = direct(key, content);
            if (result.isMatch) {
                result.content = content;
                return result;
            }
        }

        //完全匹配key对应的全拼
        String fullPinyin = Pinyin.toPinyin(content, "");
        String remainingKey = key.trim().toUpperCase();

        // This is a quick reject, because the key must appear somewhere in the joined pinyin
        // before the per-character walk can succeed.
        if (remainingKey.length() <= fullPinyin.length() && fullPinyin.contains(remainingKey)) {
            int startIndex = -1;
            int count = 0;
            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);
                String quanPin = Pinyin.toPinyin(c);
                // Index 0 means the rest of the key begins with this character's whole syllable.
                // For key "zhongguo" on 中国, ZHONG leaves "GUO", then GUO empties it, which gives a
                // match from 0 to 2.
                int pinyinIndex = remainingKey.indexOf(quanPin);
                if (pinyinIndex == 0) {
                    count++;
                    if (count == 1) {
                        startIndex = i;
                    }
                    remainingKey = remainingKey.substring(quanPin.length());
                    if (remainingKey.length() == 0) {
                        break;
                    }
                } else {
                    // Characters before any run has started are skipped.
                    if (!(startIndex > -1 && count > 0)) {
                        continue;
                    }
                    // A mismatch after a partial run restarts with the whole key, scanning again
                    // from the character after the run's start.
                    remainingKey = key.trim().toUpperCase();
                    // The loop's i++ resumes the scan at the character after the run's start.
                    i = startIndex;
                    startIndex = -1;
                    count = 0;
                }
            }
            int endIndex = startIndex + count;
            if (startIndex != -1 && count > 0) {
                return new MatcherResult(true, startIndex, endIndex, content);
            }
        }

        //匹配key对应的首字母
        StringBuilder headBuilder = new StringBuilder();
        // Each character adds exactly one letter, so an index into the initials string is also an
        // index into content.
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            String charPinyin = Pinyin.toPinyin(c);
            headBuilder.append(charPinyin.charAt(0));
        }

        // For example, the key "zg" on 中国 searches the initials "ZG" and matches from 0 to 2. The
        // key is not trimmed here.
        if (key.length() <= headBuilder.length()) {
            result = direct(key, headBuilder.toString());
            if (result.isMatch) {
                result.content = content;
            }
        } else {
            result = null;
        }

        if (result == null) {
            result = new MatcherResult(false, -1, -1, content);
        }
        return result;
    }

    //直接匹配
    private static MatcherResult direct(String key, String content) {
        // Pattern.quote makes regex characters in the key literal, and only the first occurrence
        // is reported.
        int startIndex = -1;
        int endIndex = -1;
        // the key is matched literally, ignoring case
        Pattern p = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(content);

        boolean isMatch = false;
        if (m.find()) {
            isMatch = true;
            startIndex = m.start();
            endIndex = m.end();
        }

        return new MatcherResult(isMatch, startIndex, endIndex, content);
    }

    /**
     * The fields are public and mutable, and match() overwrites content on some of its return
     * paths.
     */
    public static class MatcherResult {
        public boolean isMatch; //是否匹配
        public int startIndex;  //起始索引
        public int endIndex;    //结束索引
        public String content;  //原文

        public MatcherResult(boolean isMatch, int startIndex, int endIndex, String content) {
            this.isMatch = isMatch;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.content = content;
        }


        @Override
        public String toString() {
            return "MatcherResult{" +
                    "isMatch=" + isMatch +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
