/*
 * Hosts the app's four-tab shell: it shows one of four fragments in a single container, keeps a
 * WebSocket open using the cached login token, and turns incoming socket commands into cached
 * counters, stored database rows, EventBus posts and notifications. Tab clicks move the selection
 * through lastSelectTab and route through addFragment, which creates each fragment only the first
 * time its tab is opened. Location is fetched through the AMap client, cached in UserCacheUtil,
 * and reported over the socket both when a fix arrives and when the socket connects. The unread
 * badge adds five cached counters to the conversation table's unread total, and it is recomputed
 * when matching EventBus codes arrive.
 */
package com.quataro.langya.ui;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.base.Constants;
import com.quataro.langya.http.socket.ReceiveSocketMsgBean;
import com.quataro.langya.http.socket.SocketMsgUtils;
import com.quataro.langya.http.socket.WebSocketServiceConnectManager;
import com.quataro.langya.location.GoogleLocationUtils;
import com.quataro.langya.ui.home.HomeFragment;
import com.quataro.langya.ui.message.MesageFragment;
import com.quataro.langya.ui.message.db.DbModelUtils;
import com.quataro.langya.ui.message.db.base.LocalDataListener;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.ui.message.db.bean.MessageEntity;
import com.quataro.langya.ui.message.db.bean.SystemEntity;
import com.quataro.langya.ui.message.message.core.MessageStatus;
import com.quataro.langya.ui.message.websocket.ISocketListener;
import com.quataro.langya.ui.message.websocket.WebSocketSetting;
import com.quataro.langya.ui.mine.MineFragment;
import com.quataro.langya.ui.square.SquareFragment;
import com.quataro.langya.utils.BarUtils;
import com.quataro.langya.utils.DbBeanTransforJavaBeanUtils;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.GetJsonDataUtil;
import com.quataro.langya.utils.MsgNumShowUtils;
import com.quataro.langya.utils.NotificationUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UpdateVersionUtils;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks for the location permission request, and
 * ISocketListener so the WebSocket manager reports connection events and messages back to this
 * activity.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ISocketListener {
    @BindView(R.id.rb_home_layout)
    RelativeLayout rb_home_layout;
    @BindView(R.id.rb_square_layout)
    RelativeLayout rb_square_layout;
    @BindView(R.id.rb_message_layout)
    RelativeLayout rb_message_layout;
    @BindView(R.id.rb_mine_layout)
    RelativeLayout rb_mine_layout;
    @BindView(R.id.rb_home)
    ImageView rbHome;
    @BindView(R.id.rb_square)
    ImageView rbSquare;
    @BindView(R.id.rb_message)
    ImageView rbMessage;
    @BindView(R.id.rb_mine)
    ImageView rbMine;
    /**
     * Icon of the tab currently shown; each click handler deselects it before selecting its own
     * icon, so it must be non-null before the first click.
     */
    private ImageView lastSelectTab;
    boolean isPermissions;
    @BindView(R.id.tv_chat_unread)
    TextView tvChatUnread;
    GetJsonDataUtil getJsonDataUtil;
    /**
     * Runs the heartbeat task scheduled in onConnected on its own background thread.
     */
    Timer mTimer = new Timer();
    /**
     * 高德定位
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    /**
     * Last successful AMap fix; the values sent to the server are read back from UserCacheUtil,
     * not from these fields.
     */
    double lat;
    double lng;

    //申请能力权限
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initListener() {
        // Each tab handler keeps the same order: clear the previous icon, select its own, record
        // the index, show the fragment, then remember the icon; the indices 0 to 3 must match the
        // cases in addFragment.
        rb_home_layout.setOnClickListener(v -> {
            lastSelectTab.setSelected(false);
            rbHome.setSelected(true);
            mTabId = 0;
            addFragment(mTabId);
            lastSelectTab = rbHome;
        });
        rb_square_layout.setOnClickListener(v -> {
            lastSelectTab.setSelected(false);
            rbSquare.setSelected(true);
            mTabId = 1;
            addFragment(mTabId);
            lastSelectTab = rbSquare;
        });
        rb_message_layout.setOnClickListener(v -> {
            lastSelectTab.setSelected(false);
            rbMessage.setSelected(true);
            mTabId = 2;
            addFragment(mTabId);
            lastSelectTab = rbMessage;
        });
        rb_mine_layout.setOnClickListener(v -> {
            lastSelectTab.setSelected(false);
            rbMine.setSelected(true);
            mTabId = 3;
            addFragment(mTabId);
            lastSelectTab = rbMine;
        });
    }

    @Override
    public void initView() {
        connecedWebSocket();
        showUnreadChatNum();
        // fragmentManager must be assigned before addFragment, which begins its transaction on it.
        fragmentManager = getSupportFragmentManager();
        addFragment(mTabId);
        ImmersionBar.with(this)
                .init();
        BarUtils.setStatusBarLightMode(this, true);
        Log.i("park", "initView: ");
        // Location is started here whether or not permission is held; onPermissionsGranted starts
        // it again once all three permissions are granted.
        setLoacation();

        //更新版本
        UpdateVersionUtils.updateVersion(this, getSupportFragmentManager());

    }

    /**
     * Index of the shown tab: 0 home, 1 square, 2 message, 3 mine; starting at 0 makes initView
     * open the home tab.
     */
    private int mTabId = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // storageTask runs on every onStart, so while any location permission is missing a new
        // request is issued each time the activity becomes visible.
        storageTask();
    }


    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private SquareFragment squareFragment;
    private MesageFragment mesageFragment;
    private MineFragment mineFragment;


    /**
     * Builds one transaction that hides every fragment created so far, then adds the chosen one on
     * first use or shows it afterwards, so at most one of the four is visible. Example: opening
     * home then square adds HomeFragment, then hides it and adds SquareFragment; going back to
     * home hides square and shows the existing HomeFragment. An index outside 0 to 3 only hides
     * everything.
     */
    public void addFragment(int mTabId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (mTabId) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_container, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;
            case 1:
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                    fragmentTransaction.add(R.id.fl_container, squareFragment);
                } else {
                    fragmentTransaction.show(squareFragment);
                }
                break;
            case 2:
                if (mesageFragment == null) {
                    mesageFragment = new MesageFragment();
                    fragmentTransaction.add(R.id.fl_container, mesageFragment);
                } else {
                    fragmentTransaction.show(mesageFragment);
                }
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_container, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, but then the change is not kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 隐藏fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments that were already created are hidden; tabs never opened still hold null
        // and are skipped.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (squareFragment != null) {
            fragmentTransaction.hide(squareFragment);
        }
        if (mesageFragment != null) {
            fragmentTransaction.hide(mesageFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }


    @Override
    public void initData() {
        // Marks home as selected to match mTabId 0 and gives the click handlers a non-null
        // previous tab to clear.
        lastSelectTab = rbHome;
        lastSelectTab.setSelected(true);

    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Location starts only when all three requested permissions are in the granted list; a
        // partial grant leaves it unstarted.
        if (perms.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && perms.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                && perms.contains(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
            setLoacation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Posts 1015, the same code sent when a location attempt ends, so a refusal is reported
        // through the same event as a finished or failed fix.
        EventBusUtils.post(new EventMessage(1015));
        ToastUtil.show(mContext, "未获取到权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请定位权限
     */
    @AfterPermissionGranted(256)
    public void storageTask() {
        // Does nothing when all three location permissions are held; otherwise shows the rationale
        // string and requests them with code 258.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.text_apply_storage_denied_permission_desc1), 258, permissions);
        }
    }

    @Override
    public void onConnected() {
        // Reports the cached location as soon as the socket opens, then schedules a heartbeat one
        // second later and every 30 seconds after that.
        pushLocation();
        //开启计时器
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, not the main thread.
                WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.sendShake());//签到 心跳
            }
        }, 1000, 30000L);

    }

    public void connecedWebSocket() {
        String token = UserCacheUtil.getToken();
        // With no cached token the socket is never started, and this includes reconnects from
        // onDisconnected.
        if (TextUtils.isEmpty(token)) return;
        // The cached token starts with the 7-character "Bearer " prefix, which is cut off so only
        // the raw token goes into the URL; for example "Bearer abc" becomes "abc".
        String temp = token.substring("Bearer ".length(), token.length());
        // The connect URL is the user socket address followed by the stripped token; this activity
        // is passed as the listener so connection events come back here.
        WebSocketSetting.setConnectUrl(com.quataro.langya.http.ServerAddress.of("wss://uapi.social.example/ws/user?token=") + temp);
        //设置网络改变时，是否自动重连
        WebSocketSetting.setReconnectWithNetworkChanged(true);
        //初始化 WebSocket 连接
        WebSocketServiceConnectManager.getInstance().initMananger(this, this);
    }

    @Override
    public void onConnectError(Throwable exception) {
        // Errors are only logged here; reconnecting is left to onDisconnected.
        Log.i("TAG", "onConnectError: " + exception);
    }

    @Override
    public void onDisconnected() {
        // Each disconnect rebuilds the URL from the token cached at that moment and sets the
        // manager up again.
        connecedWebSocket();
    }

    @Override
    public void onMessageResponse(String message) {
        Log.i("TAG", "onMessageResponse: " + message);
        try {
            // Parsing with org.json first means malformed text throws JSONException and is dropped
            // after a stack trace; only valid JSON reaches FastJson's mapping to
            // ReceiveSocketMsgBean.
            JSONObject jsonObject = new JSONObject(message);
            ReceiveSocketMsgBean receiveSocketMsgBean = FastJsonTools.getBean(jsonObject.toString(), ReceiveSocketMsgBean.class);
            handleMessage(receiveSocketMsgBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 则处理消息显示
     *
     * @param receiveSocketMsgBean
     */
    private void handleMessage(ReceiveSocketMsgBean receiveSocketMsgBean) {
        // Dispatches on the cmd field. Counter commands add one to the cached counter stored under
        // the same constant and post a code that onReceiveEvent answers by recounting the badge.
        // Example: a FANS push with the counter at 2 stores 3 and posts 1005. Commands not listed
        // here are ignored.
        if (receiveSocketMsgBean.getCmd().equals(Constants.FANS)) {
            UserCacheUtil.setInt(Constants.FANS, UserCacheUtil.getInt(Constants.FANS) + 1);
            EventBusUtils.post(new EventMessage(1005));
            // A notification is shown only when the matching push setting equals 1; the counter
            // and event are updated either way.
            if (UserCacheUtil.getPushFnas() == 1) {
                notifyMsg(getString(R.string.app_name), "您有一个新粉丝");
            }
        } else if (receiveSocketMsgBean.getCmd().equals(Constants.COMMENT)) {
            UserCacheUtil.setInt(Constants.COMMENT, UserCacheUtil.getInt(Constants.COMMENT) + 1);
            // Comments, praises, system notices and red photo pushes are also saved as
            // SystemEntity rows before their event is posted.
            SystemEntity systemEntity = DbBeanTransforJavaBeanUtils.SystemEntityCommentTrans(receiveSocketMsgBean);
            ManagerFactory.getInstance().getSystemManager().save(systemEntity);
            EventBusUtils.post(new EventMessage(1004));
            if (UserCacheUtil.getPushComment() == 1) {
                notifyMsg(getString(R.string.app_name), "您有一个新评论");
            }
        } else if (receiveSocketMsgBean.getCmd().equals(Constants.PRAISE)) {
            UserCacheUtil.setInt(Constants.PRAISE, UserCacheUtil.getInt(Constants.PRAISE) + 1);
            SystemEntity systemEntity = DbBeanTransforJavaBeanUtils.SystemEntityPraiserTrans(receiveSocketMsgBean);
            ManagerFactory.getInstance().getSystemManager().save(systemEntity);
            EventBusUtils.post(new EventMessage(1003));
            if (UserCacheUtil.getPushPrise() == 1) {
                notifyMsg(getString(R.string.app_name), "您获得了一个赞");
            }
        } else if (receiveSocketMsgBean.getCmd().equals(Constants.SYSTEM_NOTIFI)) {
            // System notices update the count and store a row but never raise a notification.
            UserCacheUtil.setInt(Constants.SYSTEM_NOTIFI, UserCacheUtil.getInt(Constants.SYSTEM_NOTIFI) + 1);
            SystemEntity systemEntity = DbBeanTransforJavaBeanUtils.SystemEntityTrans(receiveSocketMsgBean);
            ManagerFactory.getInstance().getSystemManager().save(systemEntity);
            EventBusUtils.post(new EventMessage(1006));
        } else if (receiveSocketMsgBean.getCmd().equals("ChatPush")) {
            // Chat messages are saved through DbModelUtils, which hands back the conversation. A
            // notification is raised only when that conversation's user id differs from the
            // signed-in user and chat pushes are enabled, and the sender's numeric id is used as
            // the notification id.
            DbModelUtils.saveReceiveMessage(receiveSocketMsgBean, new LocalDataListener<ConversationEntity>() {
                @Override
                public void success(ConversationEntity conversationEntity) {
                    if (Integer.valueOf(conversationEntity.getUserid()) != UserCacheUtil.getId()) {
                        if (UserCacheUtil.getPushChat() == 1) {
                            notifyMsg(conversationEntity.getUsername(), conversationEntity.getMsg(), Integer.valueOf(conversationEntity.getUserid()));
                        }
                    }
                }
            });
        } else if (receiveSocketMsgBean.getCmd().equals("ReturnReceiptPush")) {
            try {
                // Read receipts carry an object_id in their data JSON, and every stored message
                // that query returns for it is marked Readed.
                JSONObject jsonObject = new JSONObject(receiveSocketMsgBean.getData());
                List<MessageEntity> messageEntities = ManagerFactory.getInstance().getMessageManager().queryMsgByUserId(jsonObject.optString("object_id"));
                for (MessageEntity entity : messageEntities) {
                    ManagerFactory.getInstance().getMessageManager().updateStatus(entity, MessageStatus.Readed.value());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (receiveSocketMsgBean.getCmd().equals(Constants.RED_PHOTO)) {
            UserCacheUtil.setInt(Constants.RED_PHOTO, UserCacheUtil.getInt(Constants.RED_PHOTO) + 1);
            SystemEntity systemEntity = DbBeanTransforJavaBeanUtils.RedPhotoEntityTrans(receiveSocketMsgBean);
            ManagerFactory.getInstance().getSystemManager().save(systemEntity);
            EventBusUtils.post(new EventMessage(1017));
        }else if(receiveSocketMsgBean.getCmd().equals("AutoReply")){
            // AutoReply messages are converted to a MessageEntity, saved or updated, and posted
            // with code 1007 carrying the entity itself.
            MessageEntity messageEntity = DbModelUtils.resolveCustomerServiceMessage(receiveSocketMsgBean);
            ManagerFactory.getInstance().getMessageManager().saveOrUpdate(messageEntity);
            EventBusUtils.post(new EventMessage(1007,messageEntity));
        }
    }

    private void notifyMsg(String title, String msg) {
        // Uses the current time in milliseconds, cut to its low 32 bits, as the id, so successive
        // notifications usually get different ids.
        NotificationUtils.notification(this, title, msg, new Long(System.currentTimeMillis()).intValue(), true);
    }

    private void notifyMsg(String title, String msg, int id) {
        // Lets the caller choose the id; chat uses it to key notifications by sender.
        NotificationUtils.notification(this, title, msg, id, true);
    }

    @Override
    public void onSendMessageError(String message) {
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        // Each of these codes signals a change to a counter or unread total, so the badge is
        // recomputed; other codes, such as 1007 and 1015, are ignored here.
        switch (event.getCode()) {
            case 1004:
            case 1006:
            case 1003:
            case 1005:
            case 1017:
            case 1008:
                showUnreadChatNum();
                break;
        }
    }

    /**
     * 未读消息数量
     */
    private void showUnreadChatNum() {
        // Badge total is the five cached system counters plus unread chats from the conversation
        // table. Example: 1 fan, 2 comments, no praises, notices or red photos, and 4 unread chats
        // shows 7.
        int sysMsg_num = UserCacheUtil.getInt(Constants.FANS) + UserCacheUtil.getInt(Constants.COMMENT) + UserCacheUtil.getInt(Constants.PRAISE) + UserCacheUtil.getInt(Constants.SYSTEM_NOTIFI) + UserCacheUtil.getInt(Constants.RED_PHOTO);
        int msg_num = ManagerFactory.getInstance().getConversationManager().queryTotalUnread();
        MsgNumShowUtils.showNum(tvChatUnread, sysMsg_num + msg_num);

    }


    /**
     * 设置定位
     */
    private void setLoacation() {
        // The city data is loaded before the client starts because the success callback converts
        // AMap's city code through it.
        getJsonDataUtil = new GetJsonDataUtil(mContext);
        getJsonDataUtil.initJsonData();
        //初始化定位
        mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation alocation) {
                if (alocation != null) {
                    if (alocation.getErrorCode() == 0) {
                        //解析定位结果
                        //定位完成
                        lat = alocation.getLatitude();
                        lng = alocation.getLongitude();
                        UserCacheUtil.saveLng(String.valueOf(lng));
                        UserCacheUtil.saveLat(String.valueOf(lat));
                        UserCacheUtil.savePoiName(alocation.getPoiName());
                        UserCacheUtil.saveCity(getJsonDataUtil.getCityCode(alocation.getCityCode()));
                        UserCacheUtil.saveLocationCity(alocation.getCity());
                        EventBusUtils.post(new EventMessage(1015));
                        pushLocation();
                        mLocationClient.stopLocation();
                    } else {
                        // On an AMap error the same 1015 is posted, a diagnostic toast is built
                        // from the quality report, and a second lookup is made through
                        // GoogleLocationUtils.
                        EventBusUtils.post(new EventMessage(1015));
                        //定位失败
                        StringBuffer sb = new StringBuffer();
                        sb.append("定位失败" + "\n");
                        sb.append("错误码:" + alocation.getErrorCode() + "\n");
                        sb.append("错误信息:" + alocation.getErrorInfo() + "\n");
                        sb.append("错误描述:" + alocation.getLocationDetail() + "\n");
                        sb.append("***定位质量报告***").append("\n");
                        sb.append("* WIFI开关：").append(alocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                        sb.append("* GPS状态：").append(getGPSStatusString(alocation.getLocationQualityReport().getGPSStatus())).append("\n");
                        sb.append("* GPS星数：").append(alocation.getLocationQualityReport().getGPSSatellites()).append("\n");
                        sb.append("* 网络类型：" + alocation.getLocationQualityReport().getNetworkType()).append("\n");
                        sb.append("* 网络耗时：" + alocation.getLocationQualityReport().getNetUseTime()).append("\n");
                        sb.append("****************").append("\n");
                        //定位结果输出出来
                        String result = sb.toString();
                        ToastUtil.show(mContext, result);
                        new GoogleLocationUtils().getGoogleLocation(mContext);
                    }
                } else {
                    //定位结果输出出来
                    //出现定位失败的情况
                    ToastUtil.show(mContext, "定位失败，loc is null");
                    // A null result also falls back to GoogleLocationUtils, but without posting
                    // 1015.
                    new GoogleLocationUtils().getGoogleLocation(mContext);
                }

            }
        };

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //给定位客户端对象设置定位参数
        mLocationOption.setOnceLocation(true);
        // Single-fix mode fits the success path, which stops the client after the first good
        // result.
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 上传位置
     */
    private void pushLocation() {
        // Values are read back from UserCacheUtil, so when called from onConnected before any new
        // fix it sends whatever was cached earlier, wrapped as a Report message.
        WebSocketServiceConnectManager.getInstance().sendText(SocketMsgUtils.buildMessageStandard("Report", SocketMsgUtils.buildLocationMessage(UserCacheUtil.getLng(), UserCacheUtil.getLat(), UserCacheUtil.getPoiName(), UserCacheUtil.getCity())));

    }

    /**
     * Turns GPS status codes 0 to 4 from the quality report into a readable message; any other
     * code gives an empty string.
     */
    private String getGPSStatusString(int statusCode) {
        String str = "";
        switch (statusCode) {
            case 0:
                str = "GPS状态正常";
                break;
            case 1:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }


}
