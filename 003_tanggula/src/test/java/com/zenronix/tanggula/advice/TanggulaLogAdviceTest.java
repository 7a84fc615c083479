/*
 * Starts the auto-configuration in an ApplicationContextRunner with AOP, a file-backed producer in
 * a temporary folder, and a DemoService bean inside the pointcut package. It checks that an
 * advised call reaches the default topic with the user id and the arguments and result as nested
 * JSON. It also checks that a target exception reaches the caller with nothing written, that no
 * proxy is made without enable, and that log methods "1, 2" keep the proxy yet write nothing.
 */
package com.zenronix.tanggula.advice;

import com.ohaotian.plugin.mq.proxy.FileProxyMessageProducer;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.zenronix.tanggula.TanggulaClientStarter;
import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import com.zenronix.tanggula.result.TanggulaResult;
import lombok.Data;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.aop.support.AopUtils;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.aop.AopAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class TanggulaLogAdviceTest {

    @TempDir
    Path dir;

    /**
     * The per-test properties are added last to choose enable and log-methods. The pointcut
     * package is fixed to this package so DemoService is matched.
     */
    private ApplicationContextRunner runner(String... properties) {
        return new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(AopAutoConfiguration.class, TanggulaClientStarter.class))
                .withBean(ProxyMessageProducer.class, () -> new FileProxyMessageProducer(dir))
                .withBean(DemoService.class)
                .withPropertyValues("tanggula.client.pointcut-packages=com.zenronix.tanggula.advice")
                .withPropertyValues(properties);
    }

    private static DemoOrder order() {
        DemoOrder order = new DemoOrder();
        order.setUserId("u1");
        order.setOrderNo("A1");
        return order;
    }

    @Test
    void advisedCallIsSent() {
        runner("tanggula.client.enable=true", "tanggula.client.log-methods=1").run(context -> {
            assertThat(context.getBean(DemoService.class).order(order(), "ok").getMessage()).isEqualTo("A1 ok");
            // The record's own fields appear as plain JSON, but the input and output params are
            // JSON strings embedded inside it, hence the escaped quotes around orderNo and
            // message.
            assertThat(Files.readString(dir.resolve("TANG_GU_LA_LOG_DEFAULT_TOPIC")))
                    .contains("\"userId\":\"u1\"", "\\\"orderNo\\\":\\\"A1\\\"", "\\\"message\\\":\\\"A1 ok\\\"");
        });
    }

    @Test
    void targetExceptionReachesCaller() {
        runner("tanggula.client.enable=true", "tanggula.client.log-methods=1").run(context -> {
            assertThatThrownBy(() -> context.getBean(DemoService.class).order(null, "boom")).hasMessage("boom");
            // The empty folder shows that no message was sent when the target threw.
            assertThat(dir).isEmptyDirectory();
        });
    }

    @Test
    void nothingSentWhenDisabledOrMisconfigured() {
        runner("tanggula.client.log-methods=1").run(context -> {
            // Without tanggula.client.enable the configuration is skipped, so DemoService is a
            // plain bean.
            assertThat(AopUtils.isAopProxy(context.getBean(DemoService.class))).isFalse();
            context.getBean(DemoService.class).order(order(), "ok");
        });
        // The bean is proxied here and returns normally, yet the final check shows that no file
        // was written for this case either.
        runner("tanggula.client.enable=true", "tanggula.client.log-methods=1, 2").run(context -> {
            assertThat(AopUtils.isAopProxy(context.getBean(DemoService.class))).isTrue();
            assertThat(context.getBean(DemoService.class).order(order(), "ok").getMessage()).isEqualTo("A1 ok");
        });
        assertThat(dir).isEmptyDirectory();
    }
}

@Data
class DemoOrder {
    private String userId;
    private String orderNo;
}

/**
 * Target bean: a null order throws with the remark as its message, and otherwise the result
 * message is the order number plus the remark, such as "A1 ok".
 */
class DemoService {
    public TanggulaResult order(DemoOrder order, String remark) {
        if (order == null) {
            throw new IllegalArgumentException(remark);
        }
        TanggulaResult result = new TanggulaResult(TanggulaResultCodeEnum.SUCCESS);
        result.setMessage(order.getOrderNo() + " " + remark);
        return result;
    }
}
