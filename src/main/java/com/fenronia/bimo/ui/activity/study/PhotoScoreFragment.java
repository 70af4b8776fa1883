/*
 * Lets the user photograph or pick a written character and have it graded. TakePhotoPresenterImpl
 * does the capture and picking, so activity results and permission results are passed on to it,
 * and it reports the chosen file back through onPhotoSelected. That method uploads the file with
 * the current word's id and, on a success code, opens ScoreActivity; a non-zero code or a failed
 * call ends in a toast instead.
 */
package com.fenronia.bimo.ui.activity.study;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.ImageGradeResult;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.presenter.impl.TakePhotoPresenterImpl;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.TakePhotoView;

import java.io.File;

import cn.saiz.net.callback.HttpCallback;

/**
 * 拍照评分: the user photographs (or picks) the character written on paper; the photo is graded by
 * writerecord/imageGrade and the score opens ScoreActivity. The word is the study screen's one,
 * as in the other study tabs.
 */
public class PhotoScoreFragment extends BaseAppViewFragment implements TakePhotoView {

    private TakePhotoPresenterImpl photoPresenter;

    @Override
    public void initData() {
        // The presenter is created here because initView already calls it, so initData has to run
        // before initView.
        photoPresenter = new TakePhotoPresenterImpl(this);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_photo_score);
        photoPresenter.getTakePhoto();
    }

    @Override
    public void bindListeners() {
        // Both buttons only start a pick; the chosen file arrives later through onPhotoSelected.
        getView().findViewById(R.id.btn_photo_capture).setOnClickListener(v -> photoPresenter.pickFromCapture());
        getView().findViewById(R.id.btn_photo_gallery).setOnClickListener(v -> photoPresenter.pickFromGallery());
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPhotoSelected(File file) {
        WordEntity word = getActivity() instanceof StudyActivity ? ((StudyActivity) getActivity()).wordEntity
                : UserSession.getInstance().getWord();
        // The name is read before the upload, so the score page shows the word the photo was taken
        // for.
        String wordName = word.getName();
        ActivityScopedRegistry.getInstance().getFileApi(getActivity().getClass())
                .uploadImage(file, word.getId(), new HttpCallback<ImageGradeResult>(getActivity()) {
                    @Override
                    public void onSuccess(ImageGradeResult result) {
                        // "0" is the only result taken as success; any other value, null included,
                        // shows the server's message and opens nothing.
                        if (!"0".equals(result.getResult())) {
                            showToast(result.getMessage());
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ScoreActivity.class);
                        // ScoreActivity gets the score, the word's name and the graded image URL
                        // under "value", "word" and "originImgUrl".
                        intent.putExtra("value", result.getScore());
                        intent.putExtra("word", wordName);
                        intent.putExtra("originImgUrl", result.getImgUrl());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("评分失败，请重新拍照");
                    }
                });
    }

    /**
     * Called when the study screen leaves this tab: a pick still running is let go.
     */
    public void stop() {
        photoPresenter.release();
    }
}
