/*
 * Runs each log-collection capability listed in a request and publishes each successful result as
 * a JSON message to the request's topic and tag. execute resolves every capability id through the
 * manager, passes the whole request to that capability's doCollect, and sends the result through
 * the producer. Results whose code is not SUCCESS are skipped, and the first send not reporting
 * SEND_OK ends the run as a failure.
 */
package com.zenronix.tanggula;

import com.alibaba.fastjson.JSON;
import com.ohaotian.plugin.mq.proxy.ProxyMessage;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.ohaotian.plugin.mq.proxy.ProxySendResult;
import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import com.zenronix.tanggula.result.TanggulaResult;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;
import com.zenronix.tanggula.util.TanggulaLogCollectAbleManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 日志采集客户端，根据请求参数调用不同的日志采集能力，并将结果发送到消息队列
 */
public class TanggulaClient {
    private static final Logger log = LoggerFactory.getLogger(TanggulaClient.class);

    private TanggulaLogCollectAbleManager logCollectAbleManager;
    private ProxyMessageProducer pluginProvider;
    /**
     * Status string the producer's send result must equal for a message to count as delivered.
     */
    private static final String SEND_OK = "SEND_OK";

    public TanggulaClient(ProxyMessageProducer pluginProvider, TanggulaLogCollectAbleManager tanggulaLogCollectAbleManager) {
        this.pluginProvider = pluginProvider;
        this.logCollectAbleManager = tanggulaLogCollectAbleManager;
    }

    public TanggulaResult execute(TanggulaMethodParamDTO dto) {
        // Stays a success unless the method list is empty or a send fails.
        TanggulaResult tanggulaResult = new TanggulaResult(TanggulaResultCodeEnum.SUCCESS);

        List<Long> logMethods = dto.getLogMethods();
        if (CollectionUtils.isEmpty(logMethods)) {
            tanggulaResult.buildFail("未配置日志采集能力");
            return tanggulaResult;
        }

        for (Long logMethod : logMethods) {
            TanggulaLogCollectAble logCollectionAble = logCollectAbleManager.getLogCollectionAble(logMethod);

            TanggulaDealLogCollectRspBO collectRspBO = logCollectionAble.doCollect(dto);

            if (!TanggulaResultCodeEnum.SUCCESS.getCode().equals(collectRspBO.getCode())) {
                log.info("未配置推送：{},", logMethod);
                continue;
            }

            log.info("开始发送日志消息：{}", JSON.toJSONString(collectRspBO));
            ProxyMessage proxyMessage = new ProxyMessage(dto.getTopic(), dto.getTag(), JSON.toJSONString(collectRspBO));
            ProxySendResult sendResult = pluginProvider.send(proxyMessage);
            if (!SEND_OK.equals(sendResult.getStatus())) {
                log.error("发送消息失败,消息内容：{},", proxyMessage.getContent());
                tanggulaResult.buildFail("发送消息失败!");
                // Returning here leaves later ids uncollected while earlier messages stay sent:
                // with ids [1,2,3] and a failed send for 2, id 3 never runs.
                return tanggulaResult;
            }
        }

        return tanggulaResult;

    }
}
