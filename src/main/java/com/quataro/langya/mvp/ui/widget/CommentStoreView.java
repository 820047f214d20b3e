/*
 * A form view for reviewing a store. It shows a store name and a count, and holds a star picker,
 * two lists that the caller supplies, and four text fields. Each star selection and each edit is
 * passed at once to the one CommentStoreListener, if one is set; the view itself keeps only the
 * latest star score. setupRecyclerViews only attaches the managers and adapters it is given, so
 * the caller owns the data in both lists.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.FlowCommentTagAdapter;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.view.BaseView;

public class CommentStoreView extends BaseView {

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_daka_num)
    TextView tvDakaNum;
    @BindView(R.id.lang_star_view)
    LangStarView langStarView;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.recyclerview_tag)
    RecyclerView recyclerviewTag;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.et_people_num)
    EditText etPeopleNum;
    @BindView(R.id.view_line_4)
    View viewLine4;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.view_line_5)
    View viewLine5;
    @BindView(R.id.et_avg)
    EditText etAvg;
    @BindView(R.id.view_line_6)
    View viewLine6;

    /**
     * Each method receives the new value on every change: the doubled star score, or the trimmed
     * text of the matching field.
     */
    public interface CommentStoreListener {

        void onStarScoreChanged(int score);

        void onAmountChanged(String amount);

        void onCommentChanged(String comment);

        void onPeopleNumChanged(String peopleNum);

        void onAvgChanged(String avg);
    }

    /**
     * Holds a single listener. Setting another replaces it, and null turns callbacks off; changes
     * made while it is null are not replayed later.
     */
    private CommentStoreListener commentStoreListener;

    /**
     * Holds the last score reported. It starts at 10, the value that five stars produce through
     * the doubling in initView.
     */
    private int starScore = 10;

    public CommentStoreView(Context context) {
        super(context);
    }

    public CommentStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches the given managers and adapters only. Filling the lists and handling item clicks
     * stay with the caller.
     */
    public void setupRecyclerViews(FlowLayoutManager flowLayoutManager, FlowCommentTagAdapter flowAdapter,
            GridLayoutManager gridLayoutManager, CommentImgVideoAdapter imgVideoAdapter) {
        recyclerviewTag.setLayoutManager(flowLayoutManager);
        recyclerviewTag.setAdapter(flowAdapter);
        sqRecyclerview.setLayoutManager(gridLayoutManager);
        sqRecyclerview.setAdapter(imgVideoAdapter);
    }

    /**
     * Both values are shown exactly as given, so any formatting of the count must happen before
     * the call.
     */
    public void setStoreInfo(String storeName, String dakaNum) {
        tvStoreName.setText(storeName);
        tvDakaNum.setText(dakaNum);
    }


    @Override
    protected void initView() {
        langStarView.setiStarClickListener(new LangStarView.StarListener() {
            @Override
            public void onStarSelected(int selectStar) {
                // Takes the product of selectStar and 2.0 from NumberFormatUtils.mul, and the cast
                // to int drops any fraction. For example, 4 stars give 8.
                starScore = (int) NumberFormatUtils.mul(selectStar, 2.0);
                if (commentStoreListener != null) {
                    commentStoreListener.onStarScoreChanged(starScore);
                }
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s, trimmed, so surrounding spaces never reach
                // the listener and a blank field gives an empty string.
                String comment = etComment.getText().toString().trim();
                if (commentStoreListener != null) {
                    commentStoreListener.onCommentChanged(comment);
                }
            }
        });

        etPeopleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passed on as a string without parsing; checking that it is a number is left to
                // the listener. The amount and average fields below work the same way.
                String peopleNum = etPeopleNum.getText().toString().trim();
                if (commentStoreListener != null) {
                    commentStoreListener.onPeopleNumChanged(peopleNum);
                }
            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = etAmount.getText().toString().trim();
                if (commentStoreListener != null) {
                    commentStoreListener.onAmountChanged(amount);
                }
            }
        });

        etAvg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String avg = etAvg.getText().toString().trim();
                if (commentStoreListener != null) {
                    commentStoreListener.onAvgChanged(avg);
                }
            }
        });

    }

    @Override
    protected int getView() {
        // The layout resource that must contain every view bound to this class.
        return R.layout.layout_for_comment_store_view;
    }

    /**
     * Set the listener before the user starts editing, because earlier changes are not sent to it.
     */
    public void setiCommentStoreListener(CommentStoreListener commentStoreListener) {
        this.commentStoreListener = commentStoreListener;
    }
}
