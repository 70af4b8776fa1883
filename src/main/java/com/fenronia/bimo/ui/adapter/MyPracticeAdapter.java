/*
 * Shows the practice history as a mix of date headings and images of practised characters. Each
 * PracticeItem's type picks the layout registered in the constructor, and convert casts the item's
 * data to match: a String for type 1, a PracticeContent for type 2. Types other than 1 and 2 bind
 * nothing.
 */
package com.fenronia.bimo.ui.adapter;

import android.widget.ImageView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.PracticeContent;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能：我的练字适配器
 **/
public class MyPracticeAdapter extends BaseMultiItemQuickAdapter<PracticeItem, BaseViewHolder> {

    public MyPracticeAdapter(List<PracticeItem> data) {
        super(data);
        addItemType(1, R.layout.item_practice_title);
        addItemType(2, R.layout.item_practice_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, PracticeItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_item_time, (String) item.getData());
                break;

            case 2:
                PracticeContent content = (PracticeContent) item.getData();
                ImageLoader.with(mContext).load(content.getImgUrl())
                        .into((ImageView) helper.getView(R.id.iv_font));
                // Registers clicks on the score area and the image, and a long click on the image,
                // so the adapter's child click listeners receive them with the row position.
                helper.addOnClickListener(R.id.ll_score)
                        .addOnLongClickListener(R.id.iv_font)
                        .addOnClickListener(R.id.iv_font);
                break;

            default:
                break;
        }
    }
}
