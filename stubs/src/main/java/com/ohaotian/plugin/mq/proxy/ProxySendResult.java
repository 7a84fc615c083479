// Stand-in for the host application's MQ proxy plugin, which no registry serves.
package com.ohaotian.plugin.mq.proxy;

public class ProxySendResult {
    private final String status;

    public ProxySendResult(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
