/*
 * Bus event carrying a list of category strings, plus the subscriber interface through which it is
 * delivered.
 */
package com.renvimex.motolife.map.bus;

import com.renvimex.motolife.core.bus.EventBusSubscriber;

import java.util.List;

public final class CategoriesChangedEvent {

    private final List<String> categs;

    public CategoriesChangedEvent(List<String> categs) {
        this.categs = categs;
    }

    public List<String> getCategs() {
        return categs;
    }

    public interface Subscriber extends EventBusSubscriber {

        public void onEvent(CategoriesChangedEvent event);
    }
}
