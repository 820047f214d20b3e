/*
 * Hosts the chat screen: ConversationFragment fills the container and receives the current
 * conversation and title from init. The two static start methods fill the shared static fields and
 * put the conversation in the intent before starting the activity. initView then reuses a fragment
 * found under the "content" tag or adds a new one, and marks isOpen until onDestroy clears it.
 * Back presses go to the fragment first.
 */
package com.quataro.langya.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.fragment.ConversationFragment;
import com.quataro.langya.ui.message.message.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class ConversationActivity extends BaseActivity  {

    private static ConversationActivity mInstance = null;

    private ConversationFragment conversationFragment;
    /**
     * The start methods set these before calling startActivity, and initView reads them, so every
     * launch must go through one of those methods. The conversation also rides in the intent, from
     * which a screen restored after its process was killed takes all three again.
     */
    private static Conversation conversation;
    public static String targetId;
    public static String conversationTitle;
    public static boolean isOpen;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // After recreation, the fragment manager already holds the fragment under this tag.
        // Reusing it avoids adding a second fragment to the same container.
        ConversationFragment restored = (ConversationFragment) getSupportFragmentManager().findFragmentByTag("content");
        conversationFragment = restored != null ? restored : new ConversationFragment();
        init();
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerFrameLayout, conversationFragment, "content").commit();
        }
        // isOpen is true from this point until onDestroy sets it back to false.
        isOpen = true;
    }

    private void init() {
        // A non-null static conversation is used as is, even if the intent carries a different
        // one; the intent copy is read only when the field is null.
        if (conversation == null) {
            conversation = (Conversation) getIntent().getSerializableExtra("conversation");
            targetId = conversation.targetId;
            conversationTitle = conversation.nickName;
        }
        conversationFragment.setupConversation(conversation, conversationTitle);
    }

    /**
     * 打开私聊界面方法。
     *
     * @param context           应用上下文。
     * @param targetId          会话id。
     * @param conversationTitle 会话标题。
     */
    public static void startPrivateChat(Context context, String targetId, String avatar, String conversationTitle) {
        Intent intent = new Intent(context, ConversationActivity.class);
        ConversationActivity.targetId = targetId;
        ConversationActivity.conversationTitle = conversationTitle;
        conversation = new Conversation(Conversation.ConversationType.Single, targetId, avatar, conversationTitle, 0);
        intent.putExtra("conversation", conversation);
        context.startActivity(intent);
    }

    /**
     * 打开客服聊天页面方法。
     *
     * @param context           应用上下文。
     * @param targetId          用户Id
     * @param conversationTitle 用户名称
     */
    public static void startCustomerServiceChat(Context context, String targetId,String avatar, String conversationTitle) {
        Intent intent = new Intent(context, ConversationActivity.class);
        ConversationActivity.targetId = targetId;
        ConversationActivity.conversationTitle = conversationTitle;
        conversation = new Conversation(Conversation.ConversationType.Customer_service, targetId,avatar, conversationTitle, 0);
        intent.putExtra("conversation", conversation);
        context.startActivity(intent);
    }

    public void onClick(View v) {

    }

    /**
     * Builds one object lazily, taking the lock on ManagerFactory.class only while mInstance is
     * null, and returns that same object on every later call.
     */
    public static ConversationActivity getInstance() {
        if (mInstance == null) {
            synchronized (ManagerFactory.class) {
                if (mInstance == null) {
                    mInstance = new ConversationActivity();
                }
            }
        }
        return mInstance;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpen = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity closes only when the fragment
        // returns false.
        if (!conversationFragment.onBackPressed())
            super.onBackPressed();
    }
}
