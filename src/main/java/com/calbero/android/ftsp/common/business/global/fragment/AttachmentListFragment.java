/*
 * Lists the attachments passed in as arguments and opens one in detail on tap. newInstance stores
 * the list in the arguments bundle; onViewCreatedOk reads it back through checkBundleArgs and
 * hands it to AttachmentAdapter, which fills each row from NoticeAttachmentActivity.transfer and
 * forwards item taps to the host activity's switchToDetail.
 */
package com.calbero.android.ftsp.common.business.global.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.NoticeAttachmentActivity;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.CommonAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.MultiItemTypeAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.recycleview.ViewHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.file.FtspApiFileInfo;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListFragment extends BaseFragment {
    private static final String EXTRA_FILE_INFO_LIST = "file_info_list";
    private List<FtspApiFileInfo> mFileInfoList = new ArrayList<>();
    private NoticeAttachmentActivity mNoticeAttachmentActivity;

    public static AttachmentListFragment newInstance(List<FtspApiFileInfo> list) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList accepts only that type.
        bundle.putParcelableArrayList(EXTRA_FILE_INFO_LIST, new ArrayList<>(list));
        AttachmentListFragment fragment = new AttachmentListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_attachment_list;
    }

    /**
     * Replaces the field with the bundle's list when a bundle is given; returns true only when the
     * resulting list is non-null and non-empty.
     */
    private boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mFileInfoList = bundle.getParcelableArrayList(EXTRA_FILE_INFO_LIST);
        }
        return mFileInfoList != null && !mFileInfoList.isEmpty();
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.attachment_recycler);
        // The host must be a NoticeAttachmentActivity, or this cast throws ClassCastException; the
        // adapter's tap handler relies on it.
        mNoticeAttachmentActivity = ((NoticeAttachmentActivity) mActivity);
        checkBundleArgs(getArguments());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new AttachmentAdapter(mContext, mFileInfoList, R.layout.recycler_item_attachment));
    }

    /**
     * Binds one FtspApiFileInfo per row and registers itself as the click listener, so row taps
     * reach this fragment's host activity.
     */
    private class AttachmentAdapter extends CommonAdapter<FtspApiFileInfo> implements MultiItemTypeAdapter.OnItemClickListener {

        AttachmentAdapter(Context context, List<FtspApiFileInfo> list, int layoutId) {
            super(context, list, layoutId);
            setOnItemClickListener(this);
        }

        @Override
        protected void convertItem(ViewHolder holder, FtspApiFileInfo item, int position) {
            final ImageView iconImage = holder.getView(R.id.iv_icon);
            TextView nameText = holder.getView(R.id.tv_name);
            TextView sizeText = holder.getView(R.id.tv_size);
            // An empty or missing name leaves the row's name text as it was.
            if (StringUtils.isNotEmpty(item.getName())) {
                nameText.setText(item.getName());
            }
            // transfer supplies the icon resource and size text for the row; the size view ends up
            // showing the size text.
            NoticeAttachmentActivity.AttachmentModel model = NoticeAttachmentActivity.transfer(item);
            sizeText.setText(model.mName);
            Glide.with(mContext).load(model.mImageRes).into(iconImage);
            sizeText.setText(model.mSizeText);
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Looks up the tapped row's file in the adapter's mDatas by position and asks the host
            // activity to show its detail.
            FtspApiFileInfo fileInfo = mDatas.get(position);
            mNoticeAttachmentActivity.switchToDetail(fileInfo);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }

}
