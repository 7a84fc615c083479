// Stand-in for the host application's MQ proxy plugin, which no registry serves.
package com.ohaotian.plugin.mq.proxy;

public interface ProxyMessageProducer {
    ProxySendResult send(ProxyMessage message);
}
