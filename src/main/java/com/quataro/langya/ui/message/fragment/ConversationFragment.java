/*
 * Shows one chat conversation. Stored messages are loaded page by page from the local database
 * into a RecyclerView adapter, typed text is sent through ChatManager, and messages arriving as
 * EventBus events are appended, following them to the bottom when the list was already there.
 * setupConversation must run before the view is initialised, because initView, loadLocalMessage
 * and the send path all read conversation. Single chats ask the socket whether the peer is online.
 * Customer-service chats fetch an auto-reply list over HTTP: handleMessage turns it into a menu
 * message, and sent text is matched against its entries to store canned answers locally.
 */
package com.quataro.langya.ui.message.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseFragment;
import com.quataro.langya.base.Constants;
import com.quataro.langya.bean.AutoReplyBean;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.http.socket.SocketMsgUtils;
import com.quataro.langya.http.socket.WebSocketServiceConnectManager;
import com.quataro.langya.ui.message.conversation.ChatManager;
import com.quataro.langya.ui.message.conversation.ConversationInputPanel;
import com.quataro.langya.ui.message.conversation.ConversationMessageAdapter;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.db.DbModelUtils;
import com.quataro.langya.ui.message.db.base.LocalDataListener;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.message.Message;
import com.quataro.langya.ui.message.message.TextMessageContent;
import com.quataro.langya.ui.message.message.core.MessageDirection;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.ui.message.websocket.SendMsgCallbackListener;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.widget.ClassicsHeader;
import com.quataro.langya.utils.widget.InputAwareLayout;
import com.quataro.langya.utils.widget.KeyboardAwareLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself for keyboard, input-panel and message-check callbacks; the keyboard-shown and
 * panel-expanded ones pin the list to its last item, and the others only forward or do nothing.
 */
public class ConversationFragment extends BaseFragment implements KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener, ConversationInputPanel.OnConversationInputPanelStateChangeListener, ConversationMessageAdapter.OnMessageCheckListener {
    @BindView(R.id.rootLinearLayout)
    InputAwareLayout rootLinearLayout;
    @BindView(R.id.inputPanelFrameLayout)
    ConversationInputPanel inputPanel;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.msgRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.iv_online_identification)
    ImageView iv_online_offline;
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;

    private ConversationMessageAdapter adapter;
    private Conversation conversation;
    private LinearLayoutManager layoutManager;
    /**
     * True while the list sits at its last item. The scroll listener sets it when scrolling stops;
     * the first load, keyboard-shown and panel-expanded force it true; addNewMessage reads it to
     * decide whether to follow new messages.
     */
    private boolean moveToBottom = true;
    private ChatManager chatManager;
    /**
     * Index of the next local page to query: it starts at 0 and rises after each successful load,
     * so each pull-to-refresh asks for the page after the last one shown.
     */
    private int page = 0;
    /**
     * False only for the first load, which replaces the adapter contents; the refresh listener
     * sets it and nothing clears it, so every later load prepends.
     */
    private boolean isRefresh = false;
    /**
     * Filled from the response to request 257 in handleMessage; until then it is empty, so no sent
     * text matches an entry.
     */
    private List<AutoReplyBean> mAutoReplyList = new ArrayList<>();
    /**
     * Set once a sent number matches an entry labelled service and never cleared. After that every
     * sent text is also posted to the auto-reply URL, and no further canned answers are stored.
     */
    private boolean leaving_msg = false;

    @Override
    protected int setContentViewById() {
        return R.layout.fragment_conversation;
    }

    /**
     * Both values are read in initView, the title going straight into txt_name, so this must be
     * called before the view is created.
     */
    public void setupConversation(Conversation conversation, String conversationTitle) {
        this.conversation = conversation;
        this.conversationTitle = conversationTitle;
    }

    private String conversationTitle = "";

    @Override
    protected void initView(View view) {
        chatManager = ChatManager.getInstance(mHttpModeBase);
        txt_name.setText(conversationTitle);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        setExtensionListener();
        // Starts either the socket online check or the auto-reply fetch, depending on conversation
        // type.
        CheckOnline();
        //键盘弹出监听
        rootLinearLayout.addOnKeyboardShownListener(this);
        /**
         * 显示对话的消息列表
         */
        adapter = new ConversationMessageAdapter(this);
        adapter.setOnMessageCheckListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Zero durations here, plus disabled change animations below, make items appear, update
        // and disappear without animation, for example when a page is prepended or a message is
        // updated in place.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only the idle state is checked. When canScrollVertically(1) is false nothing lies below,
        // so new messages keep auto-scrolling; stopping higher up turns auto-scroll off.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 不能再向下滚动，说明已到底部
                        if (!recyclerView.canScrollVertically(1)) {
                            moveToBottom = true;
                        } else {
                            moveToBottom = false;
                        }
                        break;
                }
            }
        });
        inputPanel.init(this, rootLinearLayout);
        inputPanel.setupConversation(conversation);
        inputPanel.setOnConversationInputPanelStateChangeListener(this);
        // First load: isRefresh is false, so page 0 replaces the list and then scrolls to the end.
        loadLocalMessage();
        /**
         * 设置在历史聊天记录时 往下滑动的监听事件
         */
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                loadLocalMessage();
            }
        });
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //获取对话的未读信息数量，如果有未读信息的话，就将信息已读并且刷新数据库
        if (ManagerFactory.getInstance().getConversationManager().queryUnread(conversation.targetId) > 0) {
            sendReadReceipt();
            ManagerFactory.getInstance().getConversationManager().clearUnread(conversation.targetId);
        }
    }

    /**
     * Sends a ReturnReceipt socket message built from the numeric target id; Integer.valueOf
     * throws NumberFormatException if targetId is not a number.
     */
    private void sendReadReceipt() {
        WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.
                buildMessageStandard("ReturnReceipt", SocketMsgUtils.buildReceiptMessage(Integer.valueOf(conversation.targetId))));
    }

    @Override
    protected void initData() {
    }

    /**
     * Queries one page for this conversation's type and target id. On success the page counter
     * advances first; the data is then prepended in refresh mode or else replaces the list.
     * Example: the first call loads page 0 and sets page to 1, and a later pull loads page 1 at
     * the head without scrolling. finishRefresh runs on every success.
     */
    private void loadLocalMessage() {
        DbModelUtils.queryMessageList(conversation.type.getValue(), conversation.targetId, page, new LocalDataListener<List<UiMessage>>() {
            @Override
            public void success(List<UiMessage> data) {
                page++;

                if (isRefresh) {
                    adapter.addMessagesAtHead(data);
                } else {
                    adapter.setMessages(data);
                    adapter.notifyDataSetChanged();
                }
                // Scrolls only on the first load and only with at least two items; prepended pages
                // never scroll here.
                if (adapter.getItemCount() > 1 && !isRefresh) {
                    moveToBottom = true;
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Returns true after hiding an open attached input and collapsing the panel, telling the
     * caller the back press was consumed; false lets normal back handling continue.
     */
    public boolean onBackPressed() {
        if (rootLinearLayout.getCurrentInput() != null) {
            rootLinearLayout.hideAttachedInput(true);
            inputPanel.collapse();
            return true;
        }
        return false;
    }

    private void setExtensionListener() {
        // Only onSendToggleClick does work; the text-watcher callbacks below are empty.
        inputPanel.setExtensionClickListener(new ConversationInputPanel.IExtensionClickListener() {
            @Override
            public void onSendToggleClick(Editable editable) {
                Message message = new Message();
                TextMessageContent txtContent = new TextMessageContent(editable.toString().trim());
                message.setConversation(conversation);
                message.setContent(txtContent);
                message.setMsgtype("text");
                message.setSendId(UserCacheUtil.getId());
                // The target id is parsed as an int here, so a non-numeric targetId throws before
                // anything is sent.
                message.setTargetid(Integer.valueOf(conversation.targetId));
                message.setAvatar(UserCacheUtil.getAvatar());
                message.setNickName(UserCacheUtil.getNickName());
                // Sender id, target id and current milliseconds in base 36; for example, sender 5
                // to target 9 at 1000 ms gives 5-9-rs.
                String msgId = UserCacheUtil.getId() + "-" + conversation.targetId + "-"
                        + Long.toString(System.currentTimeMillis(), 36);
                message.setMessageid(msgId);
                //发送到服务器
                chatManager.sendTextMsg(message);
                // In leave-message mode each sent text is also posted with request code 258;
                // handleMessage only parses that response.
                if (leaving_msg) {
                    mHttpModeBase.xPost(258, "auto-reply", UrlUtils.autoReply(editable.toString().trim()), false);
                }
                /**
                 * 智能客户判断填充答案
                 */
                if (conversation.type == Conversation.ConversationType.Customer_service) {
                    String sContent = null;
                    for (int i = 0; i < mAutoReplyList.size(); i++) {
                        if (String.valueOf(mAutoReplyList.get(i).getReply_num()).equals(editable.toString().trim())) {
                            sContent = mAutoReplyList.get(i).getAnswer();
                            if (mAutoReplyList.get(i).getLabel().equals("service")) {
                                if (!leaving_msg) {
                                    setAnswer(sContent);
                                }
                                leaving_msg = true;
                            }
                        }
                    }
                    // With no matching entry, sContent is still null when it reaches setAnswer.
                    if (!leaving_msg) {
                        setAnswer(sContent);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 存储本地数据库
     *
     * @param sContent
     */
    private void setAnswer(String sContent) {
        // Empty answers are skipped. The id puts target id first and sender id second, the reverse
        // of an outgoing message id, and the answer is written to the local database as a
        // customer-service message.
        if (StringUtils.isEmpty(sContent))
            return;
        String msgId = conversation.targetId + "-" + UserCacheUtil.getId() + "-" + Long.toString(System.currentTimeMillis(), 36);
        DbModelUtils.saveCustomerServiceMessage(sContent, conversation, msgId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onInputPanelExpanded() {
        // Re-enables auto-scroll and jumps to the last item, the same as onKeyboardShown below.
        moveToBottom = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onInputPanelCollapsed() {

    }

    @Override
    public void onMessageCheck(UiMessage uiMessage, boolean isChecked) {

    }

    @Override
    public void onKeyboardHidden() {
        // Forwards to the panel only; unlike onKeyboardShown it leaves the list's scroll position
        // alone.
        inputPanel.onKeyboardHidden();
    }

    @Override
    public void onKeyboardShown() {
        // The panel is told first, then the list is pinned to its last item with auto-scroll back
        // on.
        inputPanel.onKeyboardShown();
        moveToBottom = true;
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1007:
                MessageEntity messageEntity = (MessageEntity) event.getData();
                if (messageEntity == null) {
                    return;
                }
                Message message = UiMessage.parseMessage(messageEntity);
                UiMessage uiMessage = new UiMessage(message);
                // Received messages must match this conversation's type and sender; sent ones must
                // have the same target id. Messages from any other chat are dropped.
                if (message.getDirection() == MessageDirection.Receive && !isMessageInCurrentConversation(uiMessage)) {
                    return;
                }
                if (message.getDirection() == MessageDirection.Send && !conversation.targetId.equals(messageEntity.getTargetId())) {
                    return;
                }
                addNewMessage(uiMessage);
                break;
            case 1009:
                UiMessage message2 = (UiMessage) event.getData();
                adapter.updateMessage(message2);
                break;
            case 1014:
                String msgId = (String) event.getData();
                adapter.removeMessage(msgId);
                break;
            case 1010:
                //收取了回执消息
                sendReadReceipt();
                break;
        }
    }


    // 添加新消息，停留在底部时延迟滚动到最后一条
    private void addNewMessage(UiMessage message) {
        adapter.addNewMessage(message);
        if (moveToBottom) {
            // The scroll runs 100 ms later and reads the item count at that moment; a negative
            // position means the list is empty, so nothing scrolls.
            UIUtil.postTaskDelay(() -> {
                int position = adapter.getItemCount() - 1;
                if (position < 0) {
                    return;
                }
                recyclerView.scrollToPosition(position);
            }, 100);
        }
    }

    //判断消息是否在当前会话
    private boolean isMessageInCurrentConversation(UiMessage msg) {
        if (conversation == null || msg == null || msg.message == null) {
            return false;
        }
        if (conversation.type == Conversation.ConversationType.Single) {
            return conversation.type == msg.message.conversation.type && conversation.targetId.equals(String.valueOf(msg.message.getSendId()));
        } else {
            return conversation.type == msg.message.conversation.type && conversation.targetId.equals(String.valueOf(msg.message.getSendId()));
        }
    }

    /**
     * Single chats send CheckOnline over the socket; on a Success reply the indicator and status
     * text are set, and other replies or errors leave the status unchanged. Customer-service chats
     * hide the status row and request the auto-reply list with code 257, which handleMessage
     * handles.
     */
    private void CheckOnline() {
        if (this.conversation.type == Conversation.ConversationType.Single) {
            //检查在线状态
            WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard("CheckOnline",
                    SocketMsgUtils.buildCheckOnlineMessage(Integer.valueOf(conversation.targetId))), new SendMsgCallbackListener() {
                @Override
                public void onSuccess(String onResponseMessage) {
                    try {
                        JSONObject object = new JSONObject(onResponseMessage);
                        if (object.optString("Cmd").equals("Success")) {
                            // Data is parsed from its string form; a missing is_online reads as
                            // false, so the peer is shown offline.
                            JSONObject data = new JSONObject(object.getString("Data"));
                            Boolean is_online = data.optBoolean("is_online");
                            if (is_online) {
                                iv_online_offline.setSelected(true);
                                txt_status.setText(getString(R.string.text_online));
                            } else {
                                iv_online_offline.setSelected(false);
                                txt_status.setText(getString(R.string.text_offline));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else if (this.conversation.type == Conversation.ConversationType.Customer_service) {
            mHttpModeBase.xGet(257, "auto-reply", null, false);
            ll_status.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 257:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    int code = object.optInt("code");
                    if (code == 10000) {
                        mAutoReplyList = FastJsonTools.getPersons(object.optString("data"), AutoReplyBean.class);
                        String content = parseText(mAutoReplyList);
                        //清楚数据库信息 更新显示
                        ManagerFactory.getInstance().getMessageManager().deleteByMsgId(conversation.targetId);
                        DbModelUtils.saveCustomerServiceMessage(content, conversation, conversation.targetId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // The code is read but not acted on, so the reply to request 258 changes
                    // nothing on screen.
                    object.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    /**
     * 解析智能客服显示消息
     *
     * @param mAutoReplyList
     * @return
     */
    private String parseText(List<AutoReplyBean> mAutoReplyList) {
        StringBuffer sb = new StringBuffer();
        String withdrawal = "";
        String name = "";
        if (UserCacheUtil.getGender().equals("男")) {
            name = "小哥哥";
        } else {
            name = "小姐姐";
        }
        sb.append("Hi，" + name + "！" + "智能助手小浪7*24小时在线，如果下面有您需要的问题，" +
                "请直接回复序号数字：\n");
        for (AutoReplyBean autoReplyBean : mAutoReplyList) {
            sb.append("【" + autoReplyBean.getReply_num() + "】" + autoReplyBean.getQuestion() + "\n");
            if (autoReplyBean.getLabel().equals("withdrawal")) {
                withdrawal = autoReplyBean.getAnswer();
            }
        }
        if (Constants.Customer_Service_Id.equals(conversation.targetId)) {
            //默认聊天窗口展示
            return sb.toString();
        } else {
            //进入提现页面聊天提示
            return withdrawal;
        }
    }
}
