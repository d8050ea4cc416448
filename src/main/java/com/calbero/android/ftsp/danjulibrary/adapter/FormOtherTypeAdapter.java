/*
 * Fills the shared type grid with FtspZtQtlxVO items in add_type_item cells, the name going to
 * add_type_text.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtQtlxVO;

import java.util.List;

/**
 * Grid of other types: each cell shows getDjMc() of its item.
 */
public class FormOtherTypeAdapter extends TypeGridAdapter<FtspZtQtlxVO> {

    /**
     * Adds nothing; it gives callers the name FormOtherTypeAdapter.OnItemClickLitener, which
     * setOnItemClickLitener accepts as the base type.
     */
    public interface OnItemClickLitener extends TypeGridAdapter.OnItemClickLitener {
    }

    public FormOtherTypeAdapter(Context context, List<FtspZtQtlxVO> datas) {
        super(context, datas, R.layout.add_type_item, R.id.add_type_text);
    }

    @Override
    protected String nameOf(FtspZtQtlxVO item) {
        return item.getDjMc();
    }
}
