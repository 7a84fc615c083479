/*
 * Builds a success log record for a method call, with the whole input and output maps written as
 * JSON. buildLog is shared: the gen-code collector calls it with filtered maps, while the user id
 * and name still come from the full input map.
 */
package com.zenronix.tanggula.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.enums.TanggulaLogMethodEnum;
import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * 用户操作日志采集
 */
public class TanggulaUserOperLogCollectAble implements TanggulaLogCollectAble {

    @Override
    public Long getLogCollectMethod() {
        return TanggulaLogMethodEnum.LOG_USER_OPER.getLogMethod();
    }

    @Override
    public TanggulaDealLogCollectRspBO doCollect(TanggulaMethodParamDTO dto) {
        return buildLog(dto, dto.getInputMap(), dto.getOutputMap());
    }

    /**
     * 构建日志记录，入参和出参取给定的字段
     */
    static TanggulaDealLogCollectRspBO buildLog(TanggulaMethodParamDTO dto, Map<String, Object> inputMap,
                                                Map<String, Object> outputMap) {
        // The record is always marked SUCCESS, with the service code as its title and the method
        // code as its description.
        TanggulaDealLogCollectRspBO rspBO = new TanggulaDealLogCollectRspBO();
        rspBO.setCode(TanggulaResultCodeEnum.SUCCESS.getCode());
        // These read dto's full input map, not the inputMap argument, so a filtered input for the
        // gen-code record still carries the user. The null default keeps an absent key null rather
        // than the text "null".
        rspBO.setUserId(Objects.toString(dto.getInputMap().get("userId"), null));
        rspBO.setUserName(Objects.toString(dto.getInputMap().get("userName"), null));
        rspBO.setLogTitle(dto.getServiceCode());
        rspBO.setOperDesc(dto.getMethodCode());
        rspBO.setInputParam(JSON.toJSONString(inputMap));
        rspBO.setOutputParam(JSON.toJSONString(outputMap));
        // The timestamp is taken when the record is built, not when the intercepted call started.
        rspBO.setLogTime(new Date());
        return rspBO;
    }
}
