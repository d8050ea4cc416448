/*
 * Fills the shared type grid with FtspDjDjlxJsfs items in add_type_item cells, the name going to
 * add_type_text.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjDjlxJsfs;

import java.util.List;

/**
 * Grid of settlement ways: each cell shows getJsfsMc() of its item.
 */
public class FtspDjJsfsAdapter extends TypeGridAdapter<FtspDjDjlxJsfs> {

    /**
     * Adds nothing; it gives callers the name FtspDjJsfsAdapter.OnItemClickLitener, which
     * setOnItemClickLitener accepts as the base type.
     */
    public interface OnItemClickLitener extends TypeGridAdapter.OnItemClickLitener {
    }

    public FtspDjJsfsAdapter(Context context, List<FtspDjDjlxJsfs> datas) {
        super(context, datas, R.layout.add_type_item, R.id.add_type_text);
    }

    @Override
    protected String nameOf(FtspDjDjlxJsfs item) {
        return item.getJsfsMc();
    }
}
