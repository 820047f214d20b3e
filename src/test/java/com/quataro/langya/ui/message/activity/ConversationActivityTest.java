package com.quataro.langya.ui.message.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.ui.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service chat (from the message and mine tabs): the server's menu greets the user,
 * and a reply number is answered with that entry's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void theServiceChatShowsTheMenuAndAnswersANumber() throws Exception {
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, serviceChat("13900090201", "男")).setup().get();
        assertEquals("浪呀男士客服", ((TextView) chat.findViewById(R.id.txt_name)).getText().toString());
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        LocalServer.await("the menu", () -> text(messages).contains("【3】提现多久到账？"));
        assertTrue(text(messages).contains("【4】联系人工客服"));

        ((EditText) chat.findViewById(R.id.editText)).setText("3");
        chat.findViewById(R.id.sendButton).performClick();
        LocalServer.await("the answer to 3", () -> text(messages).contains("提现申请提交后1至3个工作日内到账"));
    }

    @Test
    public void aChatRestoredAfterItsProcessWasKilledStillShowsItsConversation() throws Exception {
        Intent started = serviceChat("13900090202", "女");
        // A killed process comes back without the statics the start method had set.
        Field conversation = ConversationActivity.class.getDeclaredField("conversation");
        conversation.setAccessible(true);
        conversation.set(null, null);
        ConversationActivity.targetId = null;
        ConversationActivity.conversationTitle = null;

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        assertEquals("浪呀女士客服", ((TextView) chat.findViewById(R.id.txt_name)).getText().toString());
        LocalServer.await("the menu", () -> text(chat.findViewById(R.id.msgRecyclerView)).contains("【4】联系人工客服"));
    }

    /** Signs up and in (complete profile, as after the login and profile screens), opens the message tab's service chat; the intent it starts. */
    private static Intent serviceChat(String phone, String gender) throws Exception {
        LocalServer.signIn(LocalServer.signUp(phone, gender));
        LocalServer.bindServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message_layout).performClick();
        shadowOf(getMainLooper()).idle();
        Thread.sleep(600); // ClickController's guard, on the real clock
        main.findViewById(R.id.ll_message_customer_service).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** All text the rows show. */
    private static String text(View view) {
        shadowOf(getMainLooper()).idle();
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
