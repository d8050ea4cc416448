/*
 * Fills an AvatarView in two stages. It first shows a text avatar made from
 * UserAvatarUtil.getLastWord(userName) on a colour picked from mtNo. It then starts a network load
 * of an image whose URL comes from a string resource template with mtNo filled in. Picasso loads
 * the image asynchronously, and the view switches to it only when the load succeeds.
 */
package com.calbero.android.ftsp.common.base.utils;

import android.content.Context;
import android.content.res.Resources;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.utils.UserAvatarUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class UserAvatarLoader {

    public static void loadAvatar(final AvatarView avatar,
                                  final String userName,
                                  final String mtNo) {

        // 加载文字头像
        String avatarWord = UserAvatarUtil.getLastWord(userName);
        // Only mtNo's last character picks the background colour, so "u123" gives "3"; an empty
        // mtNo or a last character that is no digit leaves it uncoloured.
        int backgroundColor = UserAvatarUtil.getColor(mtNo);
        avatar.setDefaultAvatar(avatarWord, backgroundColor);

        // 加载网络头像
        loadImage(avatar, mtNo);
    }

    /**
     * Same as the three-argument overload, but passes textSize on so the text avatar uses that
     * size.
     */
    public static void loadAvatar(final AvatarView avatar,
                                  final String userName,
                                  final String mtNo,
                                  final int textSize) {

        // 加载文字头像
        String avatarWord = UserAvatarUtil.getLastWord(userName);
        int backgroundColor = UserAvatarUtil.getColor(mtNo);
        avatar.setDefaultAvatar(avatarWord, backgroundColor, textSize);
        // 加载网络头像
        loadImage(avatar, mtNo);
    }

    private static void loadImage(final AvatarView avatar, final String mtNo) {
        Resources resources = avatar.getResources();
        String url = resources.getString(R.string.ftsp_user_avatar_template);
        // mtNo fills the template's format specifier, so each user number maps to its own image
        // URL.
        url = String.format("" + url, mtNo);
        Context context = avatar.getContext();
        // Tagging the request with the view's context lets Picasso pause or cancel every request
        // for that context together.
        Picasso.with(context)
                .load(url)
                .tag(context)
                .into(avatar.getAvatarImageView(), new Callback() {
                    @Override
                    public void onSuccess() {
                        // The image becomes visible only after it has loaded, so the text avatar
                        // is never replaced by an empty image.
                        avatar.setImageAvatarVisible();
                    }

                    // On a failed load nothing changes, and the text avatar set before the load
                    // stays in view.
                    @Override
                    public void onError() {

                    }
                });
    }
}
