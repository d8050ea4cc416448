/*
 * One page of results: total, page size and page index as strings, plus the items.
 */
package com.calbero.android.ftsp.common.base;

import java.util.ArrayList;

public class SapApiPageResult<T> {

    public String total;

    public String pageSize;

    public String pageIndex;

    public ArrayList<T> list;

}
