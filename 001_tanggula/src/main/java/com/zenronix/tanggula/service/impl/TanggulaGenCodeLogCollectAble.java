/*
 * Collects a log record that keeps only the attribute names a remote name-list API reports for the
 * call's service code. doCollect asks that API over HTTP for the names. It then narrows both the
 * input and output maps to those names with pick and passes them to
 * TanggulaUserOperLogCollectAble.buildLog, so this record has the same shape as the user-operation
 * one. If the API setting is missing or the name list is empty, doCollect returns a FAIL response
 * with a message instead of a record.
 */
package com.zenronix.tanggula.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.enums.TanggulaLogMethodEnum;
import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 生成对象日志采集，只记录生成对象属性列表接口返回的属性
 */
public class TanggulaGenCodeLogCollectAble implements TanggulaLogCollectAble {

    /**
     * A single RestTemplate per collector instance, reused for every name-list request.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Override
    public Long getLogCollectMethod() {
        return TanggulaLogMethodEnum.LOG_GEN_CODE.getLogMethod();
    }

    @Override
    public TanggulaDealLogCollectRspBO doCollect(TanggulaMethodParamDTO dto) {
        TanggulaDealLogCollectRspBO failRspBO = new TanggulaDealLogCollectRspBO();
        failRspBO.setCode(TanggulaResultCodeEnum.FAIL.getCode());
        // hasText is false for null, empty or whitespace-only text, so any of these returns FAIL
        // without making a request.
        if (!StringUtils.hasText(dto.getQryGenObjNameListApi())) {
            failRspBO.setMessage("未配置生成对象属性列表接口");
            return failRspBO;
        }
        // RestTemplate fills the service code into the {serviceCode} template variable, and the
        // body is parsed as a JSON array of strings; for example, the body ["orderNo","amount"]
        // gives two names.
        List<String> objNames = JSON.parseArray(restTemplate.getForObject(
                dto.getQryGenObjNameListApi() + "?serviceCode={serviceCode}", String.class, dto.getServiceCode()),
                String.class);
        if (CollectionUtils.isEmpty(objNames)) {
            failRspBO.setMessage("生成对象属性列表为空");
            return failRspBO;
        }
        return TanggulaUserOperLogCollectAble.buildLog(dto, pick(dto.getInputMap(), objNames),
                pick(dto.getOutputMap(), objNames));
    }

    /**
     * Works on a copy, so the caller's map is unchanged; retainAll on the key view drops every
     * entry whose key is not listed. For example, {userId, orderNo} with names [orderNo, amount]
     * keeps only orderNo.
     */
    private static Map<String, Object> pick(Map<String, Object> fieldValueMap, List<String> objNames) {
        Map<String, Object> picked = new HashMap<>(fieldValueMap);
        picked.keySet().retainAll(objNames);
        return picked;
    }
}
