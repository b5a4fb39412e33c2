package com.renvimex.motolife.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotScratchTest extends AppTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File("/tmp/shot-" + name + ".png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        login("alice@example.com", "alice123");
        setLocation(37.7749, -122.4194);
        ChatParty p = new ChatParty(); p.setId(2); p.setNickname("bob");
        Activity c = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.getIntent(app(), p)).setup().get();
        settle(3000); shot(c, "conversation");
        Activity h = Robolectric.buildActivity(ChatActivity.class, ChatActivity.getIntent(app())).setup().get();
        settle(3000); ((androidx.viewpager.widget.ViewPager) h.findViewById(com.renvimex.motolife.R.id.chat_viewpager)).setCurrentItem(1); settle(2000); shot(h, "nearby");
        Activity s = Robolectric.buildActivity(StartChatActivity.class, StartChatActivity.getIntent(app())).setup().get();
        settle(2000); shot(s, "start");
    }
}
