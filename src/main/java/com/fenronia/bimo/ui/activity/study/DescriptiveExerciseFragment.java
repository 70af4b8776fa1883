/*
 * Hosts the trial-writing tab: initView lays a WritingPad into the layout's pad frame, fillData
 * loads the word's GIF into the image view, and both the clear button and release reset the pad.
 * WritingPad keeps one Path for all strokes, extends it on touch and draws it on every redraw, so
 * resetting that Path is all it takes to wipe the square.
 */
package com.fenronia.bimo.ui.activity.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.util.UserSession;

/**
 * 试写: the word's stroke animation shows faintly in a writing square and the user traces it with
 * a finger; 重写 wipes the strokes. The study screen releases the page when it leaves this tab.
 */
public class DescriptiveExerciseFragment extends BaseAppViewFragment {

    private WritingPad writingPad;
    private ImageView wordView;

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_descriptive_exercise);
        wordView = (ImageView) getView().findViewById(R.id.iv_exercise_word);
        // The pad is built in code rather than in the layout and given MATCH_PARENT both ways, so
        // it fills the whole frame it is added to.
        writingPad = new WritingPad(getActivity());
        ((FrameLayout) getView().findViewById(R.id.fl_exercise_pad)).addView(writingPad,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void fillData() {
        // The word comes from StudyActivity when it hosts the page, otherwise from the session.
        WordEntity word = getActivity() instanceof StudyActivity ? ((StudyActivity) getActivity()).wordEntity
                : UserSession.getInstance().getWord();
        // The GIF goes into the word's ImageView with the mizige image shown until it loads; word
        // must not be null here, since getGifUrl is called on it directly.
        ImageLoader.with(getActivity()).asGif().load(word.getGifUrl()).placeholder(R.mipmap.bimo_mizige).into(wordView);
    }

    @Override
    public void bindListeners() {
        getView().findViewById(R.id.btn_exercise_clear).setOnClickListener(v -> writingPad.clear());
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    /**
     * Wipes what was written; the page is then removed and built afresh on its next visit.
     */
    public void release() {
        // writingPad only exists once initView has run, so the check lets release be called even
        // when the view was never built.
        if (writingPad != null) {
            writingPad.clear();
        }
    }

    /**
     * Draws the finger's strokes.
     */
    static class WritingPad extends View {
        /**
         * A single Path holds every stroke since the last clear; each ACTION_DOWN starts a new
         * contour inside it rather than a new Path object.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WritingPad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The stroke is 12 density-independent pixels wide: on a screen with density 3 that is
            // 36 pixels.
            paint.setStrokeWidth(12 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN and ACTION_MOVE change the path, using the first pointer's
            // coordinates; ACTION_UP and any other action just redraw, and returning true keeps
            // the rest of the gesture coming to this view.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        void clear() {
            path.reset();
            invalidate();
        }
    }
}
