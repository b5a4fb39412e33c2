/*
 * Connects the fragment's rootLayout and progress fields to views found by id in the given source
 * view, and clears them again on unbind. A second unbind call throws, because the first one has
 * already cleared the stored target.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventsListFragment_ViewBinding implements Unbinder {
  private EventsListFragment target;

  public EventsListFragment_ViewBinding(EventsListFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.events_list_content, "field 'rootLayout'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.events_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EventsListFragment target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.progress = null;
  }
}
