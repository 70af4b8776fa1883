/*
 * Asks for a search keyword and returns it to the list page that opened it. The search button and
 * the keyboard's search action both call search, which sends the trimmed text back with
 * RESULT_SEARCH and closes the page.
 */
package com.fenronia.bimo.ui.activity.user;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

/**
 * Search field for the lists: the current keyword ("content") is its hint, and the typed text
 * goes back under "text" with result code 65 (empty text clears the search).
 */
public class MySearchActivity extends BaseAppViewActivity {
    /**
     * A code of its own, apart from RESULT_OK (-1) and RESULT_CANCELED (0), so leaving with back,
     * which gives RESULT_CANCELED, is never taken as a search.
     */
    public static final int RESULT_SEARCH = 65;

    private EditText searchEdit;

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_search);
        setTitle("搜索");
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint(getIntent().getStringExtra("content"));
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btn_search).setOnClickListener(v -> search());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        Intent data = new Intent();
        // Text is trimmed: "  brush " goes back as "brush", and spaces alone go back as an empty
        // string.
        data.putExtra("text", searchEdit.getText().toString().trim());
        setResult(RESULT_SEARCH, data);
        finish();
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
