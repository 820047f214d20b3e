/*
 * Bottom-anchored comment input dialog. init wires the text field, the send button and every
 * dismissal trigger; setLayout turns the window into a full-width bottom strip and asks for the
 * keyboard. showCommentDialog sets the hint and the reply target ids before showing. Typing swaps
 * the count row for the send button, and sending hands the trimmed text and stored ids to
 * OnCommentSendListener, then clears the field and closes. Done, outside taps, back, and the
 * keyboard going from shown to hidden also close the dialog; that last one is tracked through
 * mLastDiff, which dismiss resets to 0.
 */
package com.quataro.langya.ui.square.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.quataro.langya.R;
import com.quataro.langya.bean.SquareBean;
import com.quataro.langya.utils.ClickController;

public class CommentDialog extends AppCompatDialog {

    private EditText etContent;
    private TextView tvPraiseNum;
    private TextView tvCommentNum;
    private TextView tv_send;
    private LinearLayout rl_bottom_view;
    private RelativeLayout rl_bottom;
    private LinearLayout ll_num_layout;

    private OnCommentSendListener onCommentSendListener;

    /**
     * Last measured keyboard height in pixels from the layout listener; a positive value means the
     * keyboard was showing, so a later drop to zero or below triggers dismiss.
     */
    private int mLastDiff = 0;

    // 提交的评论
    private String commentContent;
    // 父节点
    private String commentParentId;
    // 子节点
    private String commentChildId;
    // 输入法管理器
    private InputMethodManager inputMethodManager;

    public void setOnCommentSendListener(OnCommentSendListener onCommentSendListener) {
        this.onCommentSendListener = onCommentSendListener;
    }

    private Context context;
    private int maxNumber = 200;

    public CommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        getWindow().setWindowAnimations(R.style.location_style);
        init();
        setLayout();
    }

    private SquareBean squareBean;

    /**
     * Call this after construction, since it writes into views looked up in init; an is_zan of 0
     * shows the unliked icon and any other value the liked one.
     */
    public void setSquareBean(SquareBean squareBean) {
        this.squareBean = squareBean;

        Drawable drawable;
        // 显示赞/已赞
        if (squareBean.getIs_zan() == 0) {
            drawable = context.getResources().getDrawable(R.drawable.icon_unlike);
            // Bounds are set to the drawable's minimum size because setCompoundDrawables draws
            // with whatever bounds the drawable already carries.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(null, drawable, null, null);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(null, drawable, null, null);
        }

        tvPraiseNum.setText(String.valueOf(squareBean.getZan_count()));


        tvCommentNum.setText(String.valueOf(squareBean.getComment_count()));
    }

    @SuppressLint("WrongConstant")
    private void init() {
        setContentView(R.layout.item_square_detail_comment);
        etContent = findViewById(R.id.et_comment_content);
        tvPraiseNum = findViewById(R.id.tv_praise_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        rl_bottom_view = findViewById(R.id.rl_bottom_view);
        rl_bottom = findViewById(R.id.rl_bottom);
        ll_num_layout = findViewById(R.id.ll_num_layout);
        tv_send = findViewById(R.id.tv_send);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed length decides, so text made only of spaces counts as empty and
                // keeps send hidden; for example, "  hi " trims to length 2 and shows send.
                if (s.toString().trim().length() > 0) {
                    // 隐藏  数量  显示  发布
                    ll_num_layout.setVisibility(View.GONE);
                    tv_send.setVisibility(View.VISIBLE);
                } else {
                    // 显示  数量  隐藏  发布
                    ll_num_layout.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                }
            }
        });

        // 处理点击键盘按钮是否收起弹窗
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key-down arrives as IME_NULL with a KeyEvent and is remapped to
                // IME_ACTION_DONE, so it takes the same path as the keyboard's Done button; any
                // other action id is switched on as it is.
                switch (actionId == EditorInfo.IME_NULL && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN ? EditorInfo.IME_ACTION_DONE : actionId) {
                    // 点击完成按钮
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        // Done hides the keyboard and closes without calling the send listener, so
                        // the typed text stays in the field; with empty text it only shows a
                        // prompt toast and keeps the dialog open. Returning true marks the action
                        // consumed.
                        if (etContent.getText().length() > 0) {
                            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0); //隐藏键盘
                            dismiss();
                        } else {
                            Toast.makeText(context, "请输入文字", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    // 点击发送按钮
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });


        etContent.setOnKeyListener((v, keyCode, event) -> {
            Log.d("My test", "onKey " + event.getCharacters());
            return false;
        });

        // 点击发布
        tv_send.setOnClickListener(v -> {
            if (ClickController.isFastClick()) {
                return;
            }
            // The listener gets the trimmed text plus whatever ids showCommentDialog last stored.
            // The field is cleared and the dialog closed only when a listener is set; with none,
            // the tap has no further effect.
            commentContent = etContent.getText().toString().trim();
            if (onCommentSendListener != null) {
                onCommentSendListener.onCommentSuccess(commentContent, commentParentId, commentChildId);

                ll_num_layout.setVisibility(View.VISIBLE);
                tv_send.setVisibility(View.GONE);
                etContent.setText("");
                dismiss();
            }
        });

        // 点击外边取消对话框
        rl_bottom_view.setOnClickListener(v -> {
            if (v.getId() != R.id.rl_bottom) {
                dismiss();
            }
        });

        // 键盘从显示变为隐藏时关闭弹窗
        rl_bottom.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // This compares the root view height with the bottom of the visible frame. On a 2000
            // px screen with the frame ending at 1200, the difference is 800 (keyboard up); once
            // the frame reaches 2000 it is 0 while mLastDiff is still 800, so the dialog closes.
            final Rect rect = new Rect();
            // 获取当前窗口的可视区域
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 屏幕的高度
            final int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // 输入法高度
            final int heightDifference = screenHeight - rect.bottom;
            if ((heightDifference <= 0) && mLastDiff > 0) {
                dismiss();
            }
            mLastDiff = heightDifference;
        });

        rl_bottom.setOnClickListener(v -> {
            // 隐藏键盘
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
            dismiss();
        });

        // 点击返回按钮
        this.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Only the first back press (repeat count 0) dismisses here; returning false leaves
            // the event to the dialog's normal handling, which can also cancel it because
            // setCancelable(true) is set.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                dismiss();
            }
            return false;
        });
    }

    private void setLayout() {
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window a
        // full-width strip sized to its layout, and SOFT_INPUT_STATE_VISIBLE requests the keyboard
        // when the dialog shows.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);

        // 弹窗弹出后自动弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 传入parentId就是对评论回复
     *
     * @param replyUserName 回复评论人
     * @param parentId      父节点
     * @param childId       子节点
     */
    public void showCommentDialog(String replyUserName, String parentId, String childId) {
        // A null or empty name gives the generic comment hint and anything else the reply hint;
        // parentId and childId replace earlier values and stay until the next call.
        if (replyUserName == null || "".equals(replyUserName)) {
            etContent.setHint("留下你的精彩评论吧~");
        } else {
            etContent.setHint("回复: " + replyUserName);
        }
        commentParentId = parentId;
        commentChildId = childId;
        this.show();
    }

    @Override
    public void dismiss() {
        // mLastDiff is reset so that the first layout pass of the next show, before the keyboard
        // appears, is not read as a keyboard that just closed and does not dismiss at once.
        super.dismiss();
        mLastDiff = 0;
    }

    public interface OnCommentSendListener {
        /**
         * Called on send with the trimmed text and the reply target ids.
         */
        void onCommentSuccess(String content, String commentParentId, String commentChildId);
    }
}
