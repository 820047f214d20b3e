/*
 * Shows a five-step rating bar and reports the chosen rating to an optional listener. A click on
 * one of the five images enters onViewClicked, which wraps the call in an AspectJ join point and
 * passes it to aroundSingleClick. That method runs updateStars only when ClickUtils.isFastClick()
 * returns false, so a rapid second tap is dropped. updateStars sets images two to five to full or
 * empty according to the clicked position and then reports a rating from 1 to 5. The static
 * joinPoint is built during class initialisation, before any click can arrive.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;
import com.quataro.uilibs.view.BaseView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class LangStarView extends BaseView {

    @BindView(R.id.iv_image_1)
    ImageView ivImage1;
    @BindView(R.id.iv_image_2)
    ImageView ivImage2;
    @BindView(R.id.iv_image_3)
    ImageView ivImage3;
    @BindView(R.id.iv_image_4)
    ImageView ivImage4;
    @BindView(R.id.iv_image_5)
    ImageView ivImage5;
    /**
     * Optional; every callback site checks it for null, so a bar without a listener still updates
     * its images.
     */
    private StarListener starListener;

    public LangStarView(Context context) {
        super(context);
    }

    public LangStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LangStarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getView() {
        return R.layout.layout_for_lang_star_view;
    }

    @Override
    protected void initView() {

    }

    static {
        // Runs at class initialisation, so joinPoint is set before any instance can receive a
        // click; joinPoint is declared further down with no initializer, so this assignment is not
        // reset.
        createJoinPoints();
    }

    @OnClick({R.id.iv_image_1, R.id.iv_image_2, R.id.iv_image_3, R.id.iv_image_4, R.id.iv_image_5})
    @SingleClick
    public void onViewClicked(View view) {
        // Each click gets a fresh join point that pairs the shared static part with this view and
        // with the clicked view as its argument.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        // Routes the click through the fast-click check instead of handling it directly.
        aroundSingleClick(this, view, clickJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint, null);
    }

    /**
     * Maps the clicked image id to a rating: tapping iv_image_3, for example, sets images two and
     * three full and four and five empty, then reports 3. Any other id matches no case, so nothing
     * changes and no callback runs.
     */
    private static final void updateStars(LangStarView langStarView, View view, JoinPoint joinPoint){
        switch (view.getId()){
            case R.id.iv_image_1:
                langStarView.ivImage2.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage3.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage4.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage5.setImageResource(R.mipmap.icon_star_bar_empty);
                // Rating 1 leaves images two to five empty.
                if(null != langStarView.starListener) langStarView.starListener.onStarSelected(1);
                break;

            case R.id.iv_image_2:
                langStarView.ivImage2.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage3.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage4.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage5.setImageResource(R.mipmap.icon_star_bar_empty);
                if(null != langStarView.starListener) langStarView.starListener.onStarSelected(2);
                break;

            case R.id.iv_image_3:
                langStarView.ivImage2.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage3.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage4.setImageResource(R.mipmap.icon_star_bar_empty);
                langStarView.ivImage5.setImageResource(R.mipmap.icon_star_bar_empty);
                if(null != langStarView.starListener) langStarView.starListener.onStarSelected(3);
                break;

            case R.id.iv_image_4:
                langStarView.ivImage2.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage3.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage4.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage5.setImageResource(R.mipmap.icon_star_bar_empty);
                if(null != langStarView.starListener) langStarView.starListener.onStarSelected(4);
                break;

            case R.id.iv_image_5:
                langStarView.ivImage2.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage3.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage4.setImageResource(R.mipmap.icon_star_bar_full);
                langStarView.ivImage5.setImageResource(R.mipmap.icon_star_bar_full);
                if(null != langStarView.starListener) langStarView.starListener.onStarSelected(5);
                break;

        }
    }

    //防重复点击：仅在非快速点击时执行点击逻辑
    private static final Object aroundSingleClick(LangStarView langStarView, View view,JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The stars change only when ClickUtils.isFastClick() returns false; otherwise the tap is
        // only logged, and the images and listener are left as they were.
        if (!ClickUtils.isFastClick()){
            Timber.d("单次点击");
            updateStars(langStarView,view, proceedingJoinPoint);
            return null;
        }else {
            Timber.d("单次点击");
        }
        return new Object();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void createJoinPoints() {
        Factory aspectFactory;
        // Describes the execution of this class's public void onViewClicked(View view); the one
        // static part is shared by every click.
        joinPoint = (aspectFactory = new Factory("LangStarView.java", LangStarView.class)).makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onViewClicked", "com.quataro.langya.mvp.ui.widget.LangStarView", "android.view.View", "view", "", "void"), 59);
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setiStarClickListener(StarListener starClickListener){
        this.starListener = starClickListener;
    }

    public interface StarListener{
        /**
         * position is the rating, from 1 to 5, counted from the first image.
         */
        void onStarSelected(int position);
    }
}
