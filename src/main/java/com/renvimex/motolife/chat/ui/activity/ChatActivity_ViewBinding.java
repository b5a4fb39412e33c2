/*
 * Butter Knife binding for ChatActivity that assigns the tab layout and the view pager by resource
 * id from the activity's window or a given view. findRequiredViewAsType fails with a message
 * naming the field when a view is missing or has the wrong type. unbind clears both fields, and a
 * second call throws because the target was already cleared.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvimex.motolife.R;

public class ChatActivity_ViewBinding implements Unbinder {

    private ChatActivity target;

    public ChatActivity_ViewBinding(ChatActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source,
                R.id.chat_tabs,
                "field 'tabLayout'",
                TabLayout.class);

        target.viewPager = Utils.findRequiredViewAsType(source,
                R.id.chat_viewpager,
                "field 'viewPager'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing fields makes any later unbind call throw.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
