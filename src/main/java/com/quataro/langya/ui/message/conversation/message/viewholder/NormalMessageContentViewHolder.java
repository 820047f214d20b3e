/*
 * Shared base for holders of ordinary message rows. It binds the sender avatar and the send-status
 * views, then hands content drawing to a subclass through the one-argument onBind. The
 * two-argument onBind stores the message and position first, because the retry click and
 * setMsgSendOrReadStatus read the stored message. Rows marked isFocus flash briefly, and the flag
 * is reset when the flash ends. Subclasses such as TextMessageContentViewHolder call
 * setMsgSendOrReadStatus from their own onBind to show a delivered or read label.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.fragment.ConversationFragment;
import com.quataro.langya.ui.message.message.Message;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;

/**
 * 文本,文件,音频等没有自定义通知的{@link MessageContent}对应的ViewHolder应该继承自这个ViewHolder
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {
    @BindView(R.id.errorLinearLayout)
    LinearLayout errorLinearLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_message_status)
    TextView txt_message_status;

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    /**
     * Binds in a fixed order: avatar, then send status, then the subclass content. An exception
     * from the subclass onBind is printed and swallowed, so a bad message still gets its focus
     * highlight and does not break the list.
     */
    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        this.message = message;
        this.position = position;
        setSenderAvatar(message.message);
        setSendStatus(message.message);
        try {
            onBind(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message.isFocus) {
            highlightItem(itemView, message);
        }
    }


    /**
     * Sets a red6 background and runs an alpha animation from 0.4 to 0.2 for 500 ms. With a repeat
     * count of 2 it plays three times, about 1.5 s in all. When it ends, the background is removed
     * and isFocus is reset, so rebinding the row later does not flash it again.
     */
    protected void highlightItem(View itemView, UiMessage message) {
        Animation animation = new AlphaAnimation(0.4f, 0.2f);
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.red6));
        animation.setRepeatCount(2);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itemView.setBackground(null);
                message.isFocus = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        itemView.startAnimation(animation);
    }

    protected abstract void onBind(UiMessage message);


    /**
     * Every row of this kind can be checked; a subclass may override this to refuse.
     */
    public boolean checkable(UiMessage message) {
        return true;
    }


    /**
     * Tapping the error area, which is visible only for failed sends, passes the UiMessage stored
     * by onBind to chatManager.repeatMsg.
     */
    @OnClick(R.id.errorLinearLayout)
    public void onRetryClick(View itemView) {
        chatManager.repeatMsg(message);
    }

    /**
     * Returns false for every tag and message.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        Message message = uiMessage.message;

        return false;
    }

    /**
     * Only single and customer-service conversations set the avatar. In a single chat, a sent
     * message shows the cached user avatar and a received one shows the message's own avatar;
     * tapping the avatar opens the sender's home page only for received messages. In a
     * customer-service chat, received messages show the logo mipmap.
     */
    protected void setSenderAvatar(Message item) {
        final ImageView portraitImageView = (ImageView) itemView.findViewById(R.id.portraitImageView);
        if (item.getConversation().type == Conversation.ConversationType.Single) {
            if (item.getDirection() == MessageDirection.Send) {
                UIUtil.loadIcon(fragment.getContext(), UserCacheUtil.getAvatar(), portraitImageView);
            } else {
                UIUtil.loadIcon(fragment.getContext(), item.getAvatar(), portraitImageView);
            }
            portraitImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getDirection() == MessageDirection.Receive)
                        Navigator.goHomePageActivity(fragment.getContext(), item.getSendId());
                }
            });
        } else if (item.getConversation().type == Conversation.ConversationType.Customer_service) {
            if (item.getDirection() == MessageDirection.Send) {
                UIUtil.loadIcon(fragment.getContext(), UserCacheUtil.getAvatar(), portraitImageView);
            } else {
                portraitImageView.setImageResource(R.mipmap.logo);
            }
        }
    }

    /**
     * Sending shows the spinner, a failed send shows the retry area, and a sent or read message
     * hides both. Any other status changes neither view.
     */
    protected void setSendStatus(Message item) {
        MessageStatus sentStatus = item.status;
        if (sentStatus == MessageStatus.Sending) {
            //发送中
            progressBar.setVisibility(View.VISIBLE);
            errorLinearLayout.setVisibility(View.GONE);
        } else if (sentStatus == MessageStatus.Send_Failure) {
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.VISIBLE);
        } else if (sentStatus == MessageStatus.Sent || sentStatus == MessageStatus.Readed) {
            progressBar.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on sent messages in single conversations. Sent shows 送达 in support_color, Readed
     * shows 已读 in text_93, and any other status hides the label; in other conversations the label
     * is left as it is.
     */
    protected void setMsgSendOrReadStatus() {
        if (message.message.conversation.type == Conversation.ConversationType.Single &&
                message.message.getDirection() == MessageDirection.Send) {
            if (message.message.getStatus() == MessageStatus.Sent) {
                txt_message_status.setVisibility(View.VISIBLE);
                txt_message_status.setText("送达");
                txt_message_status.setTextColor(fragment.getResources().getColor(R.color.support_color));
            } else if (message.message.getStatus() == MessageStatus.Readed) {
                txt_message_status.setVisibility(View.VISIBLE);
                txt_message_status.setText("已读");
                txt_message_status.setTextColor(fragment.getResources().getColor(R.color.text_93));
            } else {
                txt_message_status.setVisibility(View.GONE);
            }
        }
    }
}
