package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout's SpinnerStyle: how a header moves; Translate moves it with the
 * content (the stand-in layout stacks header and content, so it always does).
 */
public enum SpinnerStyle {
    Translate
}
