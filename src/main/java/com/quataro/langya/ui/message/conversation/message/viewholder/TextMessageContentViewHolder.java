/*
 * Renders text messages. The row layout is picked per direction by the ReceiveLayoutRes and
 * SendLayoutRes annotations, and MessageContentType names TextMessageContent as the content
 * handled. Binding first updates the delivered or read label, then formats the text with one of
 * two helpers depending on conversation type and direction. A context menu entry tagged TAG_CLIP
 * copies the text to the clipboard.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lqr.emoji.MoonUtils;
import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.annotation.MessageContentType;
import com.quataro.langya.ui.message.conversation.annotation.MessageContextMenuItem;
import com.quataro.langya.ui.message.conversation.annotation.ReceiveLayoutRes;
import com.quataro.langya.ui.message.conversation.annotation.SendLayoutRes;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.fragment.ConversationFragment;
import com.quataro.langya.ui.message.message.TextMessageContent;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.utils.AutoLinKTextViewUtil;
import com.quataro.langya.utils.SpannableStringBuilderForAllvers;

@MessageContentType(TextMessageContent.class)
@ReceiveLayoutRes(resId = R.layout.conversation_item_text_receive)
@SendLayoutRes(resId = R.layout.conversation_item_text_send)
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.contentTextView)
    TextView contentTextView;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }


    @Override
    public void onBind(UiMessage message) {
        super.setMsgSendOrReadStatus();
        if (message.message.getConversation().type == Conversation.ConversationType.Customer_service
                && message.message.getDirection() == MessageDirection.Receive) {
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
            AutoLinKTextViewUtil autoLinKTextViewUtil = new AutoLinKTextViewUtil();
            SpannableStringBuilderForAllvers spannableStringBuilderForAllvers =
                    autoLinKTextViewUtil.identifyUrl(contentTextView, message.message.content.getContent(), true);
            contentTextView.setText(spannableStringBuilderForAllvers);
        } else {
            MoonUtils.identifyFaceExpressionAndATags(fragment.getContext(), contentTextView, (((TextMessageContent) message.message.content).getContent()), 0);
        }
    }


    /**
     * The annotation supplies the menu label, the TAG_CLIP tag and priority 9; confirm is false,
     * so no prompt is requested before copying.
     */
    @MessageContextMenuItem(
            tag = MessageContextMenuItemTags.TAG_CLIP,
            title = "复制",
            confirm = false,
            priority = 9
    )
    public void clip(View itemView, UiMessage message) {
        // Returns without copying when no clipboard service is available; otherwise it places the
        // message text on the clipboard as a plain-text clip labelled messageContent.
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        TextMessageContent textMessageContent = (TextMessageContent) message.message.content;
        ClipData clipData = ClipData.newPlainText("messageContent", textMessageContent.getContent());
        clipboard.setPrimaryClip(clipData);
    }
}
