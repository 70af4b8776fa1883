/*
 * Binds notification rows from NoticeItem: the icon follows the item's string read flag, the title
 * is copied and the notice time is shown as a formatted date. markAllRead rewrites every held
 * item's flag in place and then asks the list to rebind, so the next convert pass draws the read
 * icon. refreshItem rebinds one position after a caller has changed that item.
 */
package com.fenronia.bimo.ui.adapter.promote;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoNotifyAdapter extends BaseLoadMoreAdapter<NoticeItem> {
    /**
     * The read flag is compared as a string, so "1" and "0" are the only values that pick an icon.
     */
    private final String readFlag="1";
    private final String unreadFlag="0";

    public InfoNotifyAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeItem item) {
        ImageView icon = helper.getView(R.id.info_icon);
        TextView title=helper.getView(R.id.info_title);
        TextView infoTime=helper.getView(R.id.info_time);
        if(TextUtils.equals(readFlag,item.getIsRead())){
            icon.setImageResource(R.mipmap.icon_notification_read);
        }else if(TextUtils.equals(unreadFlag,item.getIsRead())){
            icon.setImageResource(R.mipmap.icon_notification_unread);
        }

        title.setText(item.getTitle());

        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
        // getNoticeTime is taken as epoch milliseconds and formatted as year-month-day hour:minute
        // in the device's default time zone.
        infoTime.setText(format.format(new Date(item.getNoticeTime())));

    }

    public void markAllRead(){
        for(NoticeItem noticeItem:mData){
            noticeItem.setIsRead(readFlag);
        }
        // The data is changed before the notify call because rebinding reads the flag from these
        // same items.
        notifyItemRangeChanged(0,getItemCount());

    }

    public void refreshItem(int pos){
        notifyItemChanged(pos);
    }
}
