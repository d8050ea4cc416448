/*
 * Fills the shared type grid with FtspZtCplxVO items in add_type_item cells, the name going to
 * add_type_text.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtCplxVO;

import java.util.List;

/**
 * Grid of product types: each cell shows getCpMc() of its item.
 */
public class FtspZtCplxAdapter extends TypeGridAdapter<FtspZtCplxVO> {

    /**
     * Adds nothing; it gives callers the name FtspZtCplxAdapter.OnItemClickLitener, which
     * setOnItemClickLitener accepts as the base type.
     */
    public interface OnItemClickLitener extends TypeGridAdapter.OnItemClickLitener {
    }

    public FtspZtCplxAdapter(Context context, List<FtspZtCplxVO> datas) {
        super(context, datas, R.layout.add_type_item, R.id.add_type_text);
    }

    @Override
    protected String nameOf(FtspZtCplxVO item) {
        return item.getCpMc();
    }
}
