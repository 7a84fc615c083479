/*
 * Spring configuration that is active only when tanggula.client.enable is "true". It registers
 * both collectors and a manager that Spring fills with every TanggulaLogCollectAble bean. It also
 * registers a client built on the host's ProxyMessageProducer bean, and an advisor that sends
 * calls in the configured packages through TanggulaLogAdvice. The manager is built at startup, so
 * a null or duplicate method code among the collector beans stops the context from starting.
 */
package com.zenronix.tanggula.config;

import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.zenronix.tanggula.TanggulaClient;
import com.zenronix.tanggula.advice.TanggulaLogAdvice;
import com.zenronix.tanggula.properties.TanggulaProperties;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;
import com.zenronix.tanggula.service.impl.TanggulaGenCodeLogCollectAble;
import com.zenronix.tanggula.service.impl.TanggulaUserOperLogCollectAble;
import com.zenronix.tanggula.util.TanggulaLogCollectAbleManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.aop.aspectj.AspectJExpressionPointcutAdvisor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 日志采集配置，tanggula.client.enable=true 时生效
 */
@Configuration
@ConditionalOnProperty(prefix = "tanggula.client", name = "enable", havingValue = "true")
@EnableConfigurationProperties(TanggulaProperties.class)
public class TanggulaClientConfig {

    @Bean
    public TanggulaUserOperLogCollectAble tanggulaUserOperLogCollectAble() {
        return new TanggulaUserOperLogCollectAble();
    }

    @Bean
    public TanggulaGenCodeLogCollectAble tanggulaGenCodeLogCollectAble() {
        return new TanggulaGenCodeLogCollectAble();
    }

    @Bean
    public TanggulaLogCollectAbleManager tanggulaLogCollectAbleManager(List<TanggulaLogCollectAble> logCollectAbles) {
        return new TanggulaLogCollectAbleManager(logCollectAbles);
    }

    @Bean
    public TanggulaClient tanggulaClient(ProxyMessageProducer pluginProvider, TanggulaLogCollectAbleManager manager) {
        return new TanggulaClient(pluginProvider, manager);
    }

    /**
     * 拦截 pointcutPackages 中各包及其子包下类的所有方法
     */
    @Bean
    public AspectJExpressionPointcutAdvisor tanggulaLogAdvisor(TanggulaClient tanggulaClient,
                                                               TanggulaProperties properties) {
        AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
        // Splits pointcutPackages on commas and trims each part, so "a.b, c" becomes
        // "within(a.b..*) || within(c..*)", matching all types in those packages and their
        // subpackages. A null pointcutPackages throws here and stops startup.
        advisor.setExpression(Arrays.stream(properties.getPointcutPackages().split(","))
                .map(pointcutPackage -> "within(" + pointcutPackage.trim() + "..*)").collect(Collectors.joining(" || ")));
        advisor.setAdvice(new TanggulaLogAdvice(tanggulaClient, properties));
        return advisor;
    }
}
