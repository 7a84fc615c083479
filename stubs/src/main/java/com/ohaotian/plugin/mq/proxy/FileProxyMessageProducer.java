// Stand-in for the host application's MQ proxy plugin: a queue kept as one file per topic in a
// folder, each message appended as a line "tag<TAB>content".
package com.ohaotian.plugin.mq.proxy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class FileProxyMessageProducer implements ProxyMessageProducer {
    private final Path folder;

    public FileProxyMessageProducer(Path folder) {
        this.folder = folder;
    }

    @Override
    public synchronized ProxySendResult send(ProxyMessage message) {
        try {
            Files.createDirectories(folder);
            Files.writeString(folder.resolve(message.getTopic()), message.getTag() + "\t" + message.getContent() + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return new ProxySendResult("SEND_OK");
        } catch (IOException e) {
            return new ProxySendResult("SEND_FAILED");
        }
    }
}
