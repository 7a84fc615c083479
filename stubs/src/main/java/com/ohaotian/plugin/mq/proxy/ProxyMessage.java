// Stand-in for the host application's MQ proxy plugin, which no registry serves.
package com.ohaotian.plugin.mq.proxy;

public class ProxyMessage {
    private final String topic;
    private final String tag;
    private final String content;

    public ProxyMessage(String topic, String tag, String content) {
        this.topic = topic;
        this.tag = tag;
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
