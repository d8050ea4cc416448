/*
 * Shows two optional notes, one for attention items and one for special items, each in its own
 * text view, and hides a view whose note StringUtils.isEmpty reports as empty. The texts are
 * passed as string arguments by newInstance and read in onViewCreatedOk.
 */
package com.calbero.android.ftsp.proxy.outwork.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.StringUtils;

public class MatterAttentionItemFragment extends BaseFragment {

    private static final String EXTRA_ATTENTION = "EXTRA_ATTENTION";
    private static final String EXTRA_SPECIAL = "EXTRA_SPECIAL";

    public static MatterAttentionItemFragment newInstance(String forAttention, String forSpecial) {
        
        Bundle args = new Bundle();
        args.putString(EXTRA_ATTENTION, forAttention);
        args.putString(EXTRA_SPECIAL, forSpecial);
        MatterAttentionItemFragment fragment = new MatterAttentionItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        // Without arguments, both text views stay as the layout defines them.
        if(getArguments() != null){
            String forAttention = getArguments().getString(EXTRA_ATTENTION);
            TextView attention = view.findViewById(R.id.tv_for_attention_doc);
            // Hiding the view removes it from the layout, so the other note moves up into its
            // place.
            if(StringUtils.isEmpty(forAttention)){
                attention.setVisibility(View.GONE);
            }else{
                attention.setText(forAttention);
            }

            String forSpecial = getArguments().getString(EXTRA_SPECIAL);
            TextView special = view.findViewById(R.id.tv_for_special_doc);
            if(StringUtils.isEmpty(forSpecial)){
                special.setVisibility(View.GONE);
            }else{
                special.setText(forSpecial);
            }

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_matter_attention_item;
    }
}
