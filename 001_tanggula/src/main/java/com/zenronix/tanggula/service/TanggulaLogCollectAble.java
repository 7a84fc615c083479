package com.zenronix.tanggula.service;

import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;

/**
 * 日志采集接口
 */
public interface TanggulaLogCollectAble {
    /**
     * 获取配置方法
     */
    Long getLogCollectMethod();

    /**
     * 日志采集
     */
    TanggulaDealLogCollectRspBO doCollect(TanggulaMethodParamDTO dto);
}
