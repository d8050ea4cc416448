/*
 * Renders a list of names as selectable rows, each inflated from choose_item with a text and an
 * optional icon. getView highlights the row whose text equals the last selected name. It decides
 * icon visibility either from a parallel list of codes or, in unit mode, from a parallel list of
 * flags plus the payment and receipt codes held in the form caches. A single click listener, built
 * in init, reads the row position from the view tag and records the selection through
 * setSelectedPosition, which triggers a redraw. It then forwards the tap to an optional
 * OnItemClickListener.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.danjulibrary.R;

import java.util.List;

public class FormDetailTypeAdapter extends ArrayAdapter<String> {

    private Context mContext;

    private List<String> mListData_Mc;

    private List<String> mListData_Bm;

    private List<String> mListData_Wldw;

    private float textSize;

    /**
     * Never changed inside this class, so the level-one icon logic in getView is the branch that
     * runs.
     */
    private int listview_Level = 1;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Resolved once in the constructor and set on every selected row, while the normal background
     * is kept as an id and reloaded for each row.
     */
    private Drawable selectedDrawble;

    private int normalDrawbleId;

    private View.OnClickListener onClickListener;

    /**
     * -1 until a row is tapped or setSelectedPosition succeeds.
     */
    private int selectedPos = -1;

    /**
     * Highlighting compares row text with this value, so rows with duplicate names are all
     * highlighted together.
     */
    private String selectedText = "";
    /**
     * Becomes 1 after position 0 is drawn once; see the first-item check in getView.
     */
    private int action = 0;

    private String wldw_action;

    /**
     * Unit mode: passing "wldw" as wldw_action makes getView read icon flags from listData_Wldw,
     * while mListData_Bm stays null here.
     */
    public FormDetailTypeAdapter(Context context, List<String> listData_Mc,String wldw_action,List<String> listData_Wldw, int selectedDrawbleId, int normalDrawbleId) {
        super(context, R.string.no_data, listData_Mc);
        mContext = context;
        mListData_Mc = listData_Mc;
        this.wldw_action = wldw_action;
        mListData_Wldw = listData_Wldw;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }

    /**
     * Code mode: wldw_action stays null, so getView takes the branch that reads codes from
     * listData_Bm.
     */
    public FormDetailTypeAdapter(Context context, List<String> listData_Mc, List<String> listData_Bm, int selectedDrawbleId, int normalDrawbleId) {
        super(context, R.string.no_data, listData_Mc);
        mContext = context;
        mListData_Mc = listData_Mc;
        mListData_Bm = listData_Bm;
        selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
        this.normalDrawbleId = normalDrawbleId;
        init();
    }


    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView retags each row with its current position, so a recycled view still
                // reports the right index.
                selectedPos = (int) view.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * 更新view
     *
     * @param pos
     */
    public void setSelectedPosition(int pos) {
        // Positions at or past the end are ignored; a negative position reaches get and throws.
        if (mListData_Mc != null && pos < mListData_Mc.size()) {
            selectedPos = pos;
            selectedText = mListData_Mc.get(pos);
            notifyDataSetChanged();
        }

    }

    /**
     * Applies on the next getView; until this is called, textSize is 0 and is passed as an sp
     * size.
     */
    public void setTextSize(float tSize) {
        this.textSize = tSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout view;
        if (convertView == null) {
            view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.choose_item, parent, false);
        } else {
            view = (LinearLayout) convertView;
        }
        TextView textview = (TextView) view.findViewById(R.id.choose_text);
        ImageView choose_text_iamge = (ImageView) view.findViewById(R.id.choose_text_iamge);
        view.setTag(position);
        String mString = mListData_Mc.get(position);
        textview.setText(mString);
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // 首次绘制第一项时使用普通背景
        if(action==0 && position==0){
            view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            action = 1;
        }else{
            if (selectedText != null && selectedText.equals(mString)) {
                view.setBackgroundDrawable(selectedDrawble);
            } else {
                view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
            }
        }
        //选择结算方式
        choose_text_iamge.setVisibility(View.GONE);
        if (1 == listview_Level) {
            if(!"wldw".equals(wldw_action)){
                if (mListData_Bm != null && position < mListData_Bm.size()) {
                    String jsfsBm = mListData_Bm.get(position);
                    // For example, code JS001 or any code of 32 or more characters hides the icon,
                    // while JS002 shows it. Rows past the end of the code list keep the GONE set
                    // above.
                    if(jsfsBm.equals("JS001")||jsfsBm.length() >= 32){
                        choose_text_iamge.setVisibility(View.GONE);
                    }else{
                        choose_text_iamge.setVisibility(View.VISIBLE);
                    }
                }
            }else{//选择往来单位
                if(mListData_Wldw!=null){
                    // With none of the three form caches set, the icon follows the row's flag
                    // alone: "1" shows it, any other value hides it.
                    if(FormReceiptCache.NEW_FORM_RECEIPT == null && FormPaymentCache.NEW_FORM_PAYMENT==null &&FormOtherCache.NEW_FORM_OTHER== null){
                        if( position < mListData_Wldw.size()){
                            String wldw = mListData_Wldw.get(position);
                            if("1".equals(wldw)){
                                choose_text_iamge.setVisibility(View.VISIBLE);
                            }else{
                                choose_text_iamge.setVisibility(View.GONE);
                            }
                        }
                    }else{//修改单据时，根据结算方式的编码判断当前条目的图标是否显示，结算方式为JS007或JS008时全部显示
                        String jsfsBm = null;
                        // If both caches are set, the receipt code is checked second and wins. The
                        // other-form cache is never read for a code, so there jsfsBm stays null
                        // and the unit flags decide.
                        if(null!= FormPaymentCache.NEW_FORM_PAYMENT){
                            jsfsBm =  FormPaymentCache.NEW_FORM_PAYMENT.getJsfsBm();
                        }
                        if(null!= FormReceiptCache.NEW_FORM_RECEIPT){
                            jsfsBm = FormReceiptCache.NEW_FORM_RECEIPT.getJsfsBm();
                        }
                        // JS007 or JS008 shows the icon on every row regardless of the flags; any
                        // other code, or null, falls back to the per-row flag.
                        if("JS007".equals(jsfsBm)||"JS008".equals(jsfsBm)){
                            choose_text_iamge.setVisibility(View.VISIBLE);
                        }else{
                            if( position < mListData_Wldw.size()){
                                String wldw = mListData_Wldw.get(position);
                                if("1".equals(wldw)){
                                    choose_text_iamge.setVisibility(View.VISIBLE);
                                }else{
                                    choose_text_iamge.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }

            }

        } else {
            choose_text_iamge.setVisibility(View.GONE);
        }

        // Left padding of 20 raw pixels, not density-scaled.
        view.setPadding(20, 0, 0, 0);
        view.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * 选择view的监听器
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }
}
