package com.ixvera.backduofen.mine.bean;

/**
 * An EventBus message to the follow screen: type 0 the follows tab, 1 the fans tab; page carries
 * that tab's count.
 */
public class EventMessage {
    private int type;
    private int page;

    public EventMessage(int type, int page) {
        this.type = type;
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public int getPage() {
        return page;
    }
}
