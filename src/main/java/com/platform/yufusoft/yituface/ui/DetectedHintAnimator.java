/*
 * Animates liveness hints and facial-action cues over the detection screen. The constructor calls
 * init, which looks up the border images, hint text, start frame and overlay layout in the
 * activity, so the activity's content view must already be set. showHint swaps the hint text
 * inside a close-then-open animation, and shakeHint pulses the borders and frame. showFeedback
 * removes any earlier overlay views and then runs the mouth, eye or chin cue chosen by a feedback
 * code. Overlays are sized from the start frame's percent layout and placed at feedback points
 * whose x coordinate is mirrored.
 */
package com.platform.yufusoft.yituface.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.percent.PercentLayoutHelper;
import android.support.percent.PercentRelativeLayout;
import android.util.Pair;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.yufusoft.yituface.R;

import java.util.ArrayList;

public class DetectedHintAnimator {


    /**
     * Container that receives the overlay ImageViews. Each show method looks it up again if it is
     * null.
     */
    private PercentRelativeLayout detectedLayout;
    private ImageView leftBorderView;
    private ImageView rightBorderView;
    /**
     * Replaced with new views on every showMouthAnimation call. showFeedback removes whichever
     * views these fields currently hold.
     */
    private ImageView mouthOpenView;
    private ImageView mouthCloseView;

    private ImageView eyeLeftView;
    private ImageView eyeRightView;
    public static final String TAG = DetectedHintAnimator.class.getSimpleName();
    private ImageView chinView;
    private ImageView chinUpView;
    /**
     * Kept in a field because the chin-up fade repeats forever. showFeedback must cancel this set
     * before it starts another cue.
     */
    private AnimatorSet chinAnimatorSet;
    private Activity activity;
    private ImageView startFrame;
    /**
     * Duration of each half of showHint, so a full text swap takes 500 ms.
     */
    private final long animDuration = 250;
    private TextView hintText;

    public DetectedHintAnimator(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * The closing half shrinks the text's scaleX from 1 to 0 while the left border slides 100 px
     * right and the right border slides 100 px left. The opening half reverses this.
     */
    public void showHint(final String hint) {
        AnimatorSet closeAnimatorSet = new AnimatorSet();
        closeAnimatorSet.playTogether(ObjectAnimator.ofFloat(hintText, "scaleX", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(leftBorderView, "translationX", 0, 100),
                ObjectAnimator.ofFloat(rightBorderView, "translationX", 0, -100)
        );

        closeAnimatorSet.setDuration(animDuration);
        closeAnimatorSet.start();

        // The listener is attached after start() but still receives the end callback, because the
        // 250 ms set finishes later.
        closeAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The text changes while scaleX is 0, so the user never sees the swap.
                hintText.setText(hint);
                AnimatorSet openAnimatorSet = new AnimatorSet();
                openAnimatorSet.playTogether(ObjectAnimator.ofFloat(hintText, "scaleX", 0.0f, 1.0f),
                        ObjectAnimator.ofFloat(leftBorderView, "translationX", 100, 0),
                        ObjectAnimator.ofFloat(rightBorderView, "translationX", -100, 0)
                );
                openAnimatorSet.setDuration(animDuration);
                openAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
    /**
     * The borders move 25 px outward and back while the frame scales to 1.2 and back. The set's
     * 1000 ms duration applies to all four children.
     */
    public void shakeHint(){
        AnimatorSet shakeHintAnimatorSet = new AnimatorSet();
        ObjectAnimator shakeLeftBorder = ObjectAnimator.ofFloat(leftBorderView, "translationX", 0, -25, 0);
        ObjectAnimator shakeRightBorder = ObjectAnimator.ofFloat(rightBorderView, "translationX", 0, 25, 0);
        ObjectAnimator shakeStartFrameX = ObjectAnimator.ofFloat(startFrame, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator shakeStartFrameY = ObjectAnimator.ofFloat(startFrame, "scaleY", 1.0f, 1.2f,1.0f);
        //设置时长
        shakeHintAnimatorSet.setDuration(1000);
        shakeHintAnimatorSet.playTogether(shakeLeftBorder, shakeRightBorder,shakeStartFrameX,shakeStartFrameY);
        shakeHintAnimatorSet.start();
    }

    /**
     * Only codes 1, 3 and 53 start an animation; any other value just clears the previous overlay.
     */
    public void showFeedback(int feedbackValue, ArrayList<Pair<Double, Double>> feedbackPointArrayList) {
        // Cancelling is required because the chin-up alpha repeats infinitely and would otherwise
        // keep animating.
        if (chinAnimatorSet != null) {
            chinAnimatorSet.cancel();
        }
        // Removing every overlay first means that at most one cue is on screen at a time.
        detectedLayout.removeView(mouthCloseView);
        detectedLayout.removeView(mouthOpenView);
        detectedLayout.removeView(eyeLeftView);
        detectedLayout.removeView(eyeRightView);
        detectedLayout.removeView(chinView);
        detectedLayout.removeView(chinUpView);
        switch (feedbackValue) {
            case 1:
                showMouthAnimation(feedbackPointArrayList);

                break;
            case 3:
                showEyeAnimation(feedbackPointArrayList);
                break;
            case 53:
                showChinAnimation(feedbackPointArrayList);
                break;
        }

    }

    /**
     * Uses only the first point, so the list must hold at least one element or get(0) throws.
     */
    public void showMouthAnimation(ArrayList<Pair<Double, Double>> feedbackPointArrayList) {
        Pair<Double, Double> mouthPoint = feedbackPointArrayList.get(0);
        if (detectedLayout == null) {
            detectedLayout = (PercentRelativeLayout) activity.findViewById(R.id.cytalin_detected_layout);
        }
        mouthCloseView = new ImageView(activity);
        mouthOpenView = new ImageView(activity);
        // Final copies let the listener act on this call's views even after a later call replaces
        // the fields.
        final ImageView closeView = mouthCloseView;
        final ImageView openView = mouthOpenView;

        mouthCloseView.setImageResource(R.drawable.cytalin_mouth_close);
        mouthOpenView.setImageResource(R.drawable.cytalin_mouth_open);
        mouthCloseView.setScaleType(ScaleType.FIT_XY);
        mouthOpenView.setScaleType(ScaleType.FIT_XY);

        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) startFrame.getLayoutParams();
        float frameWidth = params.getPercentLayoutInfo().widthPercent;
        float frameHeight = params.getPercentLayoutInfo().heightPercent;
        float frameX = params.getPercentLayoutInfo().leftMarginPercent;
        float frameY = params.getPercentLayoutInfo().topMarginPercent;
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getPercentLayoutInfo();

        // The mouth is a quarter of the frame's width and an eighth of its height. For example, a
        // frame widthPercent of 0.8 gives 0.2.
        layoutInfo.widthPercent = frameWidth / 4;
        layoutInfo.heightPercent = frameHeight / 8;

        // x is mirrored and shifted left by 0.1. For example, point.first 0.4 gives a left margin
        // of 1 - 0.4 - 0.1 = 0.5.
        layoutInfo.leftMarginPercent = 1 - (float) (double) mouthPoint.first - 0.1f;
        layoutInfo.topMarginPercent = (float) (double) mouthPoint.second;
        mouthCloseView.requestLayout();
        mouthOpenView.requestLayout();
        // Both views share one params object, so the open mouth appears exactly where the closed
        // mouth was.
        mouthCloseView.setLayoutParams(layoutParams);
        mouthOpenView.setLayoutParams(layoutParams);
        // Only the closed mouth is added now; the open mouth replaces it after the first phase.
        detectedLayout.addView(mouthCloseView);

        AnimatorSet mouthAnimatorSet = new AnimatorSet();

        ObjectAnimator mouthCloseScaleX = ObjectAnimator.ofFloat(mouthCloseView, "scaleX", 2f, 1f);
        ObjectAnimator mouthCloseScaleY = ObjectAnimator.ofFloat(mouthCloseView, "scaleY", 2f, 1f);
        ObjectAnimator mouthCloseAlpha = ObjectAnimator.ofFloat(mouthCloseView, "alpha", 0f, 1f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.playTogether(mouthCloseScaleX, mouthCloseScaleY, mouthCloseAlpha);
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If showFeedback has already removed closeView, the parent is null, so a stale
                // animation does not add openView back.
                if (closeView.getParent() != null) {
                    detectedLayout.removeView(closeView);
                    detectedLayout.addView(openView);
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator mouthOpen1ScaleX = ObjectAnimator.ofFloat(mouthOpenView, "scaleX", 1f, 2f);
        ObjectAnimator mouthOpen1ScaleY = ObjectAnimator.ofFloat(mouthOpenView, "scaleY", 1f, 2f);
        ObjectAnimator mouthOpen1Alpha = ObjectAnimator.ofFloat(mouthOpenView, "alpha", 1f, 0f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(500);
        animatorSet2.playTogether(mouthOpen1ScaleX, mouthOpen1ScaleY, mouthOpen1Alpha);
        // The closed mouth shrinks from 2x to 1x and fades in over 500 ms, then the open mouth
        // grows from 1x to 2x and fades out over 500 ms.
        mouthAnimatorSet.play(animatorSet1).before(animatorSet2);
        mouthAnimatorSet.start();

    }

    public void showChinAnimation(ArrayList<Pair<Double, Double>> feedbackPointArrayList) {
        // The list must be non-empty because get(0) is called.
        Pair<Double, Double> chinPoint = feedbackPointArrayList.get(0);
        if (detectedLayout == null) {
            detectedLayout = (PercentRelativeLayout) activity.findViewById(R.id.cytalin_detected_layout);
        }
        chinView = new ImageView(activity);
        chinUpView = new ImageView(activity);
        chinView.setImageResource(R.drawable.cytalin_chin);
        chinUpView.setImageResource(R.drawable.cytalin_chin_up);
        chinView.setScaleType(ScaleType.FIT_XY);
        chinUpView.setScaleType(ScaleType.FIT_XY);
        PercentRelativeLayout.LayoutParams params1 = (PercentRelativeLayout.LayoutParams) startFrame.getLayoutParams();
        float frameWidth = params1.getPercentLayoutInfo().widthPercent;
        float frameHeight = params1.getPercentLayoutInfo().heightPercent;
        float frameX = params1.getPercentLayoutInfo().leftMarginPercent;
        float frameY = params1.getPercentLayoutInfo().topMarginPercent;

        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        PercentLayoutHelper.PercentLayoutInfo layoutInfo = layoutParams.getPercentLayoutInfo();
        // The chin is three quarters of the frame's width and half its height, bottom-aligned with
        // the frame and centred. A frame width of 0.8 gives 0.6.
        layoutInfo.widthPercent = frameWidth / 4 * 3;
        layoutInfo.heightPercent = frameHeight / 2;
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.cytalin_start_frame);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chinView.requestLayout();

        PercentRelativeLayout.LayoutParams layoutParams2 = new PercentRelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        PercentLayoutHelper.PercentLayoutInfo layoutInfo2 = layoutParams2.getPercentLayoutInfo();
        layoutInfo2.widthPercent = frameWidth / 7;
        layoutInfo2.heightPercent = frameHeight / 5;
        // The arrow's top sits three quarters of the way down the frame. For example, frameY 0.1
        // and height 0.6 give 0.1 + 0.45 = 0.55.
        layoutInfo2.topMarginPercent = frameY + frameHeight / 4 * 3;
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        chinUpView.requestLayout();

        chinView.setLayoutParams(layoutParams);
        chinUpView.setLayoutParams(layoutParams2);
        detectedLayout.addView(chinView);
        detectedLayout.addView(chinUpView);

        chinAnimatorSet = new AnimatorSet();
        ObjectAnimator chinScaleX = ObjectAnimator.ofFloat(chinView, "scaleX", 1.5f, 1f);
        ObjectAnimator chinScaleY = ObjectAnimator.ofFloat(chinView, "scaleY", 1.5f, 1f);
        ObjectAnimator chinAlpha = ObjectAnimator.ofFloat(chinView, "alpha", 0f, 1f);
        AnimatorSet chin1AnimatorSet = new AnimatorSet();
        chin1AnimatorSet.setDuration(500);
        chin1AnimatorSet.playTogether(chinScaleX, chinScaleY, chinAlpha);

        ObjectAnimator chinUpAlpha = ObjectAnimator.ofFloat(chinUpView, "alpha", 0f, 1f);
        chinUpAlpha.setDuration(500);
        // With INFINITE repeat and REVERSE mode, the arrow's alpha cycles 0→1→0 every second, so
        // chinAnimatorSet never ends on its own.
        chinUpAlpha.setRepeatCount(ValueAnimator.INFINITE);
        chinUpAlpha.setRepeatMode(ValueAnimator.REVERSE);

        chinAnimatorSet.play(chin1AnimatorSet).before(chinUpAlpha);
        chinAnimatorSet.start();
    }

    /**
     * Nulls the fields after removing the views, so repeated calls do nothing more.
     */
    public void clearEyeViews() {
        if (detectedLayout != null) {
            if (eyeLeftView != null) {
                detectedLayout.removeView(eyeLeftView);
                eyeLeftView = null;
            }
            if (eyeRightView != null) {
                detectedLayout.removeView(eyeRightView);
                eyeRightView = null;
            }
        }
    }

    /**
     * Each lookup returns null if the current layout lacks that id; the show methods then fail
     * when they touch the view.
     */
    public void init() {
        leftBorderView = (ImageView) activity.findViewById(R.id.cytalin_detected_hint_left_border);
        rightBorderView = (ImageView) activity.findViewById(R.id.cytalin_detected_hint_right_border);
        hintText = (TextView) activity.findViewById(R.id.cytalin_detected_hint_text);
        startFrame = (ImageView) activity.findViewById(R.id.cytalin_start_frame);
        detectedLayout = (PercentRelativeLayout) activity.findViewById(R.id.cytalin_detected_layout);
    }


    /**
     * Needs at least two points: index 0 places the left eye and index 1 places the right eye.
     */
    public void showEyeAnimation(ArrayList<Pair<Double, Double>> feedbackPointArrayList) {
        Pair<Double, Double> leftPoint = feedbackPointArrayList.get(0);
        Pair<Double, Double> rightPoint = feedbackPointArrayList.get(1);
        if (detectedLayout == null) {
            detectedLayout = (PercentRelativeLayout) activity.findViewById(R.id.cytalin_detected_layout);
        }
        eyeLeftView = new ImageView(activity);
        eyeRightView = new ImageView(activity);
        // Captured so that onAnimationEnd can tell whether a later call has already replaced the
        // eye views.
        final ImageView leftView = eyeLeftView;
        eyeLeftView.setImageResource(R.drawable.cytalin_detect_eye_location);
        eyeRightView.setImageResource(R.drawable.cytalin_detect_eye_location);
        eyeLeftView.setScaleType(ScaleType.FIT_XY);
        eyeRightView.setScaleType(ScaleType.FIT_XY);


        PercentRelativeLayout.LayoutParams layoutParams1 = new PercentRelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        PercentLayoutHelper.PercentLayoutInfo info1 = layoutParams1.getPercentLayoutInfo();

        info1.widthPercent = 0.15f;
        info1.heightPercent = 0.1f;
        // Each eye marker is 15% by 10% of the layout. x is mirrored and shifted 0.1, and y is
        // raised 0.05. For example, point (0.3, 0.4) gives left 0.6 and top 0.35.
        info1.leftMarginPercent = 1 - (float) (double) leftPoint.first - 0.1f;
        info1.topMarginPercent = (float) (double) leftPoint.second - 0.05f;
        eyeLeftView.requestLayout();

        PercentRelativeLayout.LayoutParams layoutParams2 = new PercentRelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        PercentLayoutHelper.PercentLayoutInfo info2 = layoutParams2.getPercentLayoutInfo();
        info2.widthPercent = 0.15f;
        info2.heightPercent = 0.1f;
        info2.leftMarginPercent = 1 - (float) (double) rightPoint.first - 0.1f;
        info2.topMarginPercent = (float) (double) rightPoint.second - 0.05f;
        eyeRightView.requestLayout();
        eyeLeftView.setLayoutParams(layoutParams1);
        eyeRightView.setLayoutParams(layoutParams2);

        detectedLayout.addView(eyeLeftView);
        detectedLayout.addView(eyeRightView);
        AnimatorSet eyeAnimatorSet = new AnimatorSet();

        AnimatorSet openAnimatorSet = new AnimatorSet();
        AnimatorSet closeAnimatorSet = new AnimatorSet();

        ObjectAnimator closeAnimator1 = ObjectAnimator.ofFloat(eyeLeftView, "scaleX", 1f, 0.35f);
        ObjectAnimator closeAnimator2 = ObjectAnimator.ofFloat(eyeLeftView, "scaleY", 1f, 0.35f);
        ObjectAnimator closeAnimator3 = ObjectAnimator.ofFloat(eyeRightView, "scaleX", 1f, 0.35f);
        ObjectAnimator closeAnimator4 = ObjectAnimator.ofFloat(eyeRightView, "scaleY", 1f, 0.35f);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.playTogether(closeAnimator1, closeAnimator2, closeAnimator3, closeAnimator4);


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(eyeLeftView, "scaleX", 0.35f, 0.6f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(eyeLeftView, "scaleY", 0.35f, 0.6f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(eyeRightView, "scaleX", 0.35f, 0.6f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(eyeRightView, "scaleY", 0.35f, 0.6f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(500);
        animatorSet2.playTogether(animator1, animator2, animator3, animator4);

        ObjectAnimator closeAnimator5 = ObjectAnimator.ofFloat(eyeLeftView, "scaleX", 0.6f, 0.3f);
        ObjectAnimator closeAnimator6 = ObjectAnimator.ofFloat(eyeLeftView, "scaleY", 0.6f, 0.3f);
        ObjectAnimator closeAnimator7 = ObjectAnimator.ofFloat(eyeRightView, "scaleX", 0.6f, 0.3f);
        ObjectAnimator closeAnimator8 = ObjectAnimator.ofFloat(eyeRightView, "scaleY", 0.6f, 0.3f);

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setDuration(500);
        animatorSet3.playTogether(closeAnimator5, closeAnimator6, closeAnimator7, closeAnimator8);
        // Both eyes scale 1→0.35→0.6→0.3 in three 500 ms steps, lasting 1500 ms in total.
        openAnimatorSet.playSequentially(animatorSet1, animatorSet2, animatorSet3);

        ObjectAnimator openAnimator1 = ObjectAnimator.ofFloat(eyeLeftView, "alpha", 0f, 1f);
        ObjectAnimator openAnimator2 = ObjectAnimator.ofFloat(eyeRightView, "alpha", 0f, 1f);
        AnimatorSet openAnimatorSet1 = new AnimatorSet();
        openAnimatorSet1.setDuration(500);
        openAnimatorSet1.playTogether(openAnimator1, openAnimator2);

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(eyeLeftView, "alpha", 1f, 0f);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(eyeRightView, "alpha", 1f, 0f);
        AnimatorSet alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.setDuration(500);
        alphaAnimatorSet.playTogether(alphaAnimator1, alphaAnimator2);

        // The fade-out waits for both the 500 ms delay and the fade-in, which start together, so
        // it runs from 500 ms to 1000 ms.
        closeAnimatorSet.play(alphaAnimatorSet).after(500).after(openAnimatorSet1);
        // The set ends when the longer branch ends, which is the 1500 ms scale sequence.
        eyeAnimatorSet.playTogether(openAnimatorSet, closeAnimatorSet);
        eyeAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing only when the field still holds this call's view keeps a stale
                // animation from removing newer eye markers.
                if (eyeLeftView == leftView) {
                    clearEyeViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        eyeAnimatorSet.start();
    }
}
