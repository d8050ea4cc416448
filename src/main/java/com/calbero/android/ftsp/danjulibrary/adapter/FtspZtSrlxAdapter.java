/*
 * Fills the shared type grid with FtspZtSrlxVO items in add_type_item cells, the name going to
 * add_type_text.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSrlxVO;

import java.util.List;

/**
 * Grid of income types: each cell shows getSrMc() of its item.
 */
public class FtspZtSrlxAdapter extends TypeGridAdapter<FtspZtSrlxVO> {

    /**
     * Adds nothing; it gives callers the name FtspZtSrlxAdapter.OnItemClickLitener, which
     * setOnItemClickLitener accepts as the base type.
     */
    public interface OnItemClickLitener extends TypeGridAdapter.OnItemClickLitener {
    }

    public FtspZtSrlxAdapter(Context context, List<FtspZtSrlxVO> datas) {
        super(context, datas, R.layout.add_type_item, R.id.add_type_text);
    }

    @Override
    protected String nameOf(FtspZtSrlxVO item) {
        return item.getSrMc();
    }
}
