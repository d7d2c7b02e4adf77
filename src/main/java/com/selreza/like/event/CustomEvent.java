/*
 * The single event type used on EventBus across the app. BaseActivity and BaseFragment receive it,
 * and subclasses branch on type inside handleEvent.
 */
package com.selreza.like.event;

/**
 * EventBus payload: type says what happened, data carries what goes with it (may be null).
 */
public class CustomEvent {
    public int type;
    public Object data;

    public CustomEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
