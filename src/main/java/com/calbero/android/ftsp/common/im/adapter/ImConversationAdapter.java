/*
 * Lists IM conversations, choosing one of three row layouts from how many comma-separated member
 * numbers a conversation has, while every layout is bound through the same ConversationHolder. The
 * logged-in user's mtNo and name are read from the user service cache once at construction and
 * passed to each holder. updateConversations replaces the whole list and triggers a rebind.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * IM聊天列表页面的AbsListView的BaseAdapter
 */

public class ImConversationAdapter extends BaseAdapter {

    private static final int TYPE_CHAT_AVATAR = 0;

    private static final int TYPE_GROUP_CHAT_3_AVATAR = 1;

    private static final int TYPE_GROUP_CHAT_4_AVATAR = 2;

    private String currentMtNo; //当前用户的mtNo

    private String currentUserName; //当前用户名

    private LayoutInflater layoutInflater;

    private List<FtspImConversationVO> dataList = new ArrayList<>();

    public ImConversationAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FtspInfraUserService userService = FtspInfraUserService.getInstance(SysApplication.getInstance());
        currentUserName = userService.getCacheUserName();
        currentMtNo = userService.getCacheMtNo();
    }

    /**
     * 更新会话
     */
    public void updateConversations(Collection<FtspImConversationVO> conversations) {
        // Clear followed by addAll copies the collection's iteration order into the list, so that
        // order is the display order. Later changes to the caller's collection are not seen until
        // the next call.
        dataList.clear();
        dataList.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public FtspImConversationVO getItem(int position) {
        // A position at or past the end returns a fresh empty VO instead of throwing.
        if (dataList != null && position < dataList.size()) {
            return dataList.get(position);
        } else {
            return new FtspImConversationVO();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three TYPE constants 0 to 2 that getItemViewType returns.
        return 3;
    }

    private View createViewByType(int viewType) {
        View view;
        switch (viewType) {
            case TYPE_GROUP_CHAT_4_AVATAR:
                view = layoutInflater.inflate(R.layout.layout_im_conversation_item_4, null);
                break;
            case TYPE_GROUP_CHAT_3_AVATAR:
                view = layoutInflater.inflate(R.layout.layout_im_conversation_item_3, null);
                break;
            case TYPE_CHAT_AVATAR:
                view = layoutInflater.inflate(R.layout.layout_im_conversation_item_1, null);
                break;
            default:
                view = layoutInflater.inflate(R.layout.layout_im_conversation_item_1, null);
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FtspImConversationVO data = dataList.get(position);

        final int viewType = getItemViewType(position);

        View view = null;

        ConversationHolder viewHolder;

        if (convertView == null) {

            view = createViewByType(viewType);

            // Every case builds the same holder type and only the inflated layout differs. A
            // recycled row of the same view type already carries a holder that matches its avatar
            // slots.
            switch (viewType) {
                // 4个群聊头像
                case TYPE_GROUP_CHAT_4_AVATAR:
                    viewHolder = new ConversationHolder(view, currentMtNo, currentUserName);
                    break;

                // 3个群聊头像
                case TYPE_GROUP_CHAT_3_AVATAR:
                    viewHolder = new ConversationHolder(view, currentMtNo, currentUserName);
                    break;

                // 单个头像
                case TYPE_CHAT_AVATAR:
                    viewHolder = new ConversationHolder(view, currentMtNo, currentUserName);
                    break;

                default:
                    viewHolder = new ConversationHolder(view, currentMtNo, currentUserName);
                    break;
            }

            view.setTag(viewHolder);

        } else {

            viewHolder = (ConversationHolder) convertView.getTag();

            view = convertView;

        }

        // Binding runs on every call, for new and recycled rows alike.
        viewHolder.handlerMessage(data, currentUserName);

        return view;
    }


    @Override
    public int getItemViewType(int position) {

        FtspImConversationVO item = dataList.get(position);

        boolean isChat = StringUtils.equals(item.getType(), "chat");

        boolean isGroupChat = StringUtils.equals(item.getType(), "groupchat");

        // The count comes from the mtNos string. "a,b,c" gives 3 and the three-avatar layout;
        // "a,b,c,d,e" gives 5 and falls to the four-avatar default; 1 or 2 give the single avatar.
        // An empty mtNos splits into one element and counts as 1. Types other than chat and
        // groupchat always get the single-avatar layout.
        if (isChat || isGroupChat) {

            final String[] mtnos = item.getMtNos().split(",");

            switch (mtnos.length) {

                default:
                    return TYPE_GROUP_CHAT_4_AVATAR;

                case 3:
                    return TYPE_GROUP_CHAT_3_AVATAR;

                case 2:
                    return TYPE_CHAT_AVATAR;

                case 1:
                    return TYPE_CHAT_AVATAR;
            }
        }

        return TYPE_CHAT_AVATAR;
    }
}
