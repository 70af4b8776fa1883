/*
 * Shows one word's score record for the current user and lets the user clear it. The record passed
 * in under "value" gives the word id and name. loadData requests the scores from the file API,
 * keyed by user id and word id, and fills the views only when the response result is "0". Clearing
 * opens a yes/no dialog whose buttons route back into the same onClick. Confirming sends a delete
 * request for the same user and word, and the page closes once the server answers with success.
 */
package com.fenronia.bimo.ui.activity.user;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.data.entity.ScoreDetail;
import com.fenronia.bimo.util.UserSession;

import java.util.HashMap;

/**
 * 评分记录
 */

public class ScoreRecordActivity extends BaseAppViewActivity implements View.OnClickListener {

    /**
     * Despite its type, this button only displays the word name taken from the record.
     */
    Button contentButton;
    TextView averageScoreView;
    TextView firstScoreView;
    TextView secondScoreView;
    TextView thirdScoreView;
    Button clearButton;
    View noButtonView;
    View yesButtonView;

    /**
     * Both loading and clearing read its word id, so it must be set before loadData runs.
     */
    BimoWriterecord writeRecord;

    @Override
    public void initData() {
        // extras is inherited from the base activity, which fills it before initData is called.
        writeRecord = extras.getParcelable("value");
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_score_record);
        setTitle("评分记录");
        contentButton = (Button) findViewById(R.id.text_font_view);
        averageScoreView = (TextView) findViewById(R.id.average_score_view);
        firstScoreView = (TextView) findViewById(R.id.first_score_view);
        secondScoreView = (TextView) findViewById(R.id.second_score_view);
        thirdScoreView = (TextView) findViewById(R.id.three_score_view);
        clearButton = (Button) findViewById(R.id.btn_clear_view);
    }

    @Override
    public void loadData() {
        // The score request is asynchronous, so the word name is set before the scores arrive.
        loadScoreRecord();
        contentButton.setText(writeRecord.getWordName());
    }

    @Override
    public void initListener() {
        clearButton.setOnClickListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the clear button and the two dialog buttons, and the dialog buttons
        // only exist after clearScore has inflated the dialog.
        switch (v.getId()) {
            case R.id.btn_clear_view:
                clearScore();
                break;

            case R.id.btn_no_view:
                loadingDialog.dismiss();
                break;

            case R.id.btn_yes_view:
                // The dialog closes as soon as the request is sent; the page itself closes later,
                // in the request's onSuccess.
                submitScore();
                loadingDialog.dismiss();
                break;
        }
    }

    /**
     * 清空评分
     */
    private void clearScore() {
        // Only the three single scores are checked, not the average, and each must read exactly
        // "0" after trimming. For example, "0", "0", "5" opens the dialog.
        if (TextUtils.equals("0", firstScoreView.getText().toString().trim()) &&
                TextUtils.equals("0", secondScoreView.getText().toString().trim()) &&
                TextUtils.equals("0", thirdScoreView.getText().toString().trim())) {
            showToast("没有评分");
        } else {
            // The dialog layout is inflated again on each attempt, so noButtonView and
            // yesButtonView always point at the newest dialog's buttons.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip_yes_no, null);
            noButtonView = view.findViewById(R.id.btn_no_view);
            noButtonView.setOnClickListener(this);
            yesButtonView = view.findViewById(R.id.btn_yes_view);
            yesButtonView.setOnClickListener(this);

            // The dialog is stored in the inherited loadingDialog so that the yes and no handlers
            // can dismiss it.
            loadingDialog = new Dialog(this, R.style.inviteCodeDialog);
            loadingDialog.setContentView(view);
            loadingDialog.show();
        }
    }

    /**
     * 提交清空评分的请求
     */
    private void submitScore() {
        // The request uses the same user_id and word_id pair as loadScoreRecord, so it clears the
        // record that is shown.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().loadConfig(this).getUser_id());
        params.put("word_id", writeRecord.getWordId());

        ActivityScopedRegistry.getInstance().getFileApi(ScoreRecordActivity.class).deleteRecord(params, new BaseNetSubscriber<BaseResponse>(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast(response.getMessage());
                // The server's message is toasted, then the page closes.
                finish();
            }
        });
    }

    /**
     * 加载评分记录
     */
    private void loadScoreRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().loadConfig(this).getUser_id());
        params.put("word_id", writeRecord.getWordId());

        ActivityScopedRegistry.getInstance().getFileApi(ScoreRecordActivity.class).get(params, new BaseNetSubscriber<ScoreDetail>(this) {
            @Override
            public void onSuccess(ScoreDetail scoreDetail) {
                // A result of "0" means success; any other value toasts the server's message and
                // leaves the score views unchanged.
                if ("0".equals(scoreDetail.getResult())) {
                    firstScoreView.setText(scoreDetail.getFirstScore());
                    secondScoreView.setText(scoreDetail.getSecondScore());
                    thirdScoreView.setText(scoreDetail.getThirdScore());
                    averageScoreView.setText(scoreDetail.getAverageScore());
                } else {
                    Toast.makeText(ScoreRecordActivity.this, scoreDetail.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
