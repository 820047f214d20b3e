/*
 * Builds the message tab: five notification rows that each open AboutMeDetailsActivity with a type
 * string and show an unread badge, a customer service row, and a list of private conversations
 * read from the local conversation store. initView wires the views and the adapter. refresh then
 * re-reads the badge counts from UserCacheUtil and reloads the conversation list, and it runs on
 * initData, on every onResume and whenever the fragment is shown again. Event bus messages refresh
 * either the badges or the list alone, depending on the event code.
 */
package com.quataro.langya.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.R;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.base.Constants;
import com.quataro.langya.ui.message.activity.AboutMeDetailsActivity;
import com.quataro.langya.ui.message.activity.ConversationActivity;
import com.quataro.langya.ui.message.adapter.ConversationListAdapter;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.MsgNumShowUtils;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message tab: the notification entries (new fans, comments, praises, system notices, red photos)
 * with their unread counters, the customer service entry and the list of private chats.
 */
public class MesageFragment extends BaseFragment {

    /**
     * Unread badges of the five notification rows, filled by showNotificationUnread from counts
     * cached under the matching Constants key.
     */
    private TextView tvFansUnread;
    private TextView tvCommentUnread;
    private TextView tvPraiseUnread;
    private TextView tvSystemUnread;
    private TextView tvRedPhotoUnread;
    /**
     * Shown only while the conversation store returns no rows.
     */
    private TextView tvConversationEmpty;
    private RecyclerView rvConversation;
    private ConversationListAdapter adapter;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        tvFansUnread = view.findViewById(R.id.tv_fans_unread);
        tvCommentUnread = view.findViewById(R.id.tv_comment_unread);
        tvPraiseUnread = view.findViewById(R.id.tv_praise_unread);
        tvSystemUnread = view.findViewById(R.id.tv_system_unread);
        tvRedPhotoUnread = view.findViewById(R.id.tv_red_photo_unread);
        tvConversationEmpty = view.findViewById(R.id.tv_conversation_empty);
        rvConversation = view.findViewById(R.id.rv_conversation);

        view.findViewById(R.id.ll_message_fans).setOnClickListener(this);
        view.findViewById(R.id.ll_message_comment).setOnClickListener(this);
        view.findViewById(R.id.ll_message_praise).setOnClickListener(this);
        view.findViewById(R.id.ll_message_system).setOnClickListener(this);
        view.findViewById(R.id.ll_message_red_photo).setOnClickListener(this);
        view.findViewById(R.id.ll_message_customer_service).setOnClickListener(this);

        // Row clicks come back through openConversation with the entity of the clicked row.
        adapter = new ConversationListAdapter();
        adapter.setOnConversationClickListener(this::openConversation);
        rvConversation.setLayoutManager(new LinearLayoutManager(mContext));
        rvConversation.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so a double tap does not start two
        // activities.
        if (ClickController.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_message_fans) {
            openNotifications(Constants.FANS);
        } else if (id == R.id.ll_message_comment) {
            openNotifications(Constants.COMMENT);
        } else if (id == R.id.ll_message_praise) {
            openNotifications(Constants.PRAISE);
        } else if (id == R.id.ll_message_system) {
            openNotifications(Constants.SYSTEM_NOTIFI);
        } else if (id == R.id.ll_message_red_photo) {
            openNotifications(Constants.RED_PHOTO);
        } else if (id == R.id.ll_message_customer_service) {
            Navigator.goCustomerServiceActivity(mContext, Constants.Customer_Service_Id);
        }
    }

    /**
     * The type extra is the same Constants key that keys the row's unread count, e.g.
     * Constants.FANS for the fans row.
     */
    private void openNotifications(String type) {
        Intent intent = new Intent(mContext, AboutMeDetailsActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void openConversation(ConversationEntity conversation) {
        // Same quick-tap guard as onClick, because list rows do not pass through onClick.
        if (ClickController.isFastClick()) {
            return;
        }
        // Starts a private chat from the conversation's user id, avatar and name.
        ConversationActivity.startPrivateChat(mContext, conversation.getUserid(), conversation.getAvatar(), conversation.getUsername());
    }

    /**
     * Returns true to ask for event bus delivery; events arrive in onReceiveEvent on the main
     * thread, so it may touch views directly.
     */
    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // Codes 1003 to 1006 and 1017 re-read only the five badges, and 1008 reloads only the
        // conversation list; any other code is ignored.
        switch (event.getCode()) {
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1017:
                showNotificationUnread();
                break;
            case 1008:
                loadConversations();
                break;
        }
    }

    /**
     * The adapter is created in initView, so a null adapter means the views are not there yet and
     * nothing is touched.
     */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        showNotificationUnread();
        loadConversations();
    }

    private void showNotificationUnread() {
        // Guards against a call before initView has found the badge views.
        if (tvFansUnread == null) {
            return;
        }
        // MsgNumShowUtils decides how each cached count is drawn on its badge.
        MsgNumShowUtils.showNum(tvFansUnread, UserCacheUtil.getInt(Constants.FANS));
        MsgNumShowUtils.showNum(tvCommentUnread, UserCacheUtil.getInt(Constants.COMMENT));
        MsgNumShowUtils.showNum(tvPraiseUnread, UserCacheUtil.getInt(Constants.PRAISE));
        MsgNumShowUtils.showNum(tvSystemUnread, UserCacheUtil.getInt(Constants.SYSTEM_NOTIFI));
        MsgNumShowUtils.showNum(tvRedPhotoUnread, UserCacheUtil.getInt(Constants.RED_PHOTO));
    }

    private void loadConversations() {
        if (adapter == null) {
            return;
        }
        // Queries the whole store each time; the adapter keeps this list as its own data.
        List<ConversationEntity> conversations = ManagerFactory.getInstance().getConversationManager().queryAll();
        adapter.setConversations(conversations);
        // An empty store shows the empty text, and any row hides it.
        tvConversationEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
