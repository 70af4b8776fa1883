/*
 * A TextView styled as a spinner that anchors a modal ListPopupWindow to itself. A tap opens the
 * popup only when the adapter has rows. Picking a row writes its text into the view, closes the
 * popup and then runs the caller's listener. A data-set observer blanks the text when the adapter
 * becomes empty.
 */
package com.fenronia.bimo.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A field that drops its list down when tapped. Picking a row shows it in the field, closes the
 * list and tells the listener; an empty list does not open.
 */
public class DropDownListView extends TextView {
    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        // spinnerStyle gives the field the platform spinner look.
        super(context, attrs, android.R.attr.spinnerStyle);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        // Modal, so the popup takes all touches until it closes.
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The shown text is the item's toString, or "null" for a null item.
            setText(String.valueOf(adapter.getItem(position)));
            popup.dismiss();
            if (listener != null) {
                // Runs after the popup has closed and the text is set.
                listener.onItemClick(parent, view, position, id);
            }
        });
        setOnClickListener(v -> {
            // With no adapter, or an empty one, the tap does nothing.
            if (adapter != null && !adapter.isEmpty()) {
                popup.show();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // Needs a non-null adapter, because the observer below is registered on it.
        this.adapter = adapter;
        popup.setAdapter(adapter);
        // A cleared list also clears the row shown in the field.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Fires on notifyDataSetChanged; a change that leaves rows keeps the current text
                // as it is.
                if (adapter.isEmpty()) {
                    setText("");
                }
            }
        });
    }

    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
