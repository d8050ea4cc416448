/*
 * Fills the shared type grid with FtspZtFylxVO items in feiyong_type_item cells, the name going to
 * one_feiyong_type.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;

import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtFylxVO;

import java.util.List;

/**
 * Grid of expense types: each cell shows getFyMc() of its item.
 */
public class FormExpenseTypeAdapter extends TypeGridAdapter<FtspZtFylxVO> {

    /**
     * Adds nothing; callers can name the listener FormExpenseTypeAdapter.OnItemClickLitener, and
     * setOnItemClickLitener takes it as the base type.
     */
    public interface OnItemClickLitener extends TypeGridAdapter.OnItemClickLitener {
    }

    public FormExpenseTypeAdapter(Context context, List<FtspZtFylxVO> datas) {
        super(context, datas, R.layout.feiyong_type_item, R.id.one_feiyong_type);
    }

    @Override
    protected String nameOf(FtspZtFylxVO item) {
        return item.getFyMc();
    }
}
