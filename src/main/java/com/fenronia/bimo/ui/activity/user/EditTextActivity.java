/*
 * Edits a single text value, either a nickname or a signature. The caller passes a "value" type
 * and the initial "content". On confirm, the edited text is returned under "content" with a result
 * code equal to the type (1 for a name, 2 for a signature), which matches the cases
 * EditMyActivity's onActivityResult handles. Back finishes without setting a result.
 */
package com.fenronia.bimo.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.Base2Activity;

public class EditTextActivity extends Base2Activity {


    private RelativeLayout confirmLayout;
    private EditText textEdit;
    private int type;
    private TextView titleText;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        initView();
        initData();
        initListener();
    }

    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Extras must be present. getInt gives 0 when "value" is absent, which keeps the layout's
        // title and means confirm sets no result.
        type = extras.getInt("value");
        String content = extras.getString("content");
        if (type == 1) {
            titleText.setText("更改名字");
        } else if (type == 2) {
            titleText.setText("个性签名");
        }

        textEdit.setText(content);

    }

    private void initListener() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = textEdit.getText().toString();
                Intent data = new Intent();
                data.putExtra("content", content);

                // For any type other than 1 or 2 no result is set, so the caller receives
                // RESULT_CANCELED.
                if (type == 1) {
                    EditTextActivity.this.setResult(1, data);
                } else if (type == 2) {
                    EditTextActivity.this.setResult(2, data);
                }
                // setResult must come before the activity finishes for the data to reach the
                // caller.
                EditTextActivity.this.onBackPressed();
            }
        });
        backLayout.setOnClickListener(view -> {
            finish();
        });
    }

    private void initView() {
        textEdit = findViewById(R.id.et_text);
        confirmLayout = findViewById(R.id.rl_confirm);
        titleText = findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

}
