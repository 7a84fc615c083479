/*
 * Indexes collectors by their log method code when constructed, then looks one up by code. The
 * constructor rejects a null code and a code claimed twice, so each code maps to exactly one
 * collector. Looking up an unknown code throws instead of returning null.
 */
package com.zenronix.tanggula.util;

import com.zenronix.tanggula.constants.TanggulaExceptionConstants;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志采集能力管理，按采集方式查找日志采集能力
 */
public class TanggulaLogCollectAbleManager {

    /**
     * Filled only in the constructor and never changed afterwards.
     */
    private final Map<Long, TanggulaLogCollectAble> logCollectAbleMap = new HashMap<>(16);

    public TanggulaLogCollectAbleManager(List<TanggulaLogCollectAble> logCollectAbles) {
        for (TanggulaLogCollectAble logCollectAble : logCollectAbles) {
            Long logMethod = logCollectAble.getLogCollectMethod();
            if (logMethod == null) {
                throw new IllegalArgumentException(TanggulaExceptionConstants.LOG_COLLECTION_METHOD_PROPERTIES_EXCEPTION
                        + " 日志采集方式为空：" + logCollectAble.getClass().getName());
            }
            // putIfAbsent returns the collector already registered for a repeated code, so
            // construction fails and the first one is kept. Passing the same instance twice also
            // counts as a repeat.
            if (logCollectAbleMap.putIfAbsent(logMethod, logCollectAble) != null) {
                throw new IllegalStateException(TanggulaExceptionConstants.LOG_COLLECTION_ABLE_IMPL_REPITITION_EXCEPTION
                        + " 日志采集方式重复：" + logMethod);
            }
        }
    }

    public TanggulaLogCollectAble getLogCollectionAble(Long logMethod) {
        TanggulaLogCollectAble logCollectAble = logCollectAbleMap.get(logMethod);
        if (logCollectAble == null) {
            throw new IllegalArgumentException(TanggulaExceptionConstants.NO_FIND_LOG_COLLECTION_ABLE_EXCEPTION
                    + " 未找到日志采集能力：" + logMethod);
        }
        return logCollectAble;
    }
}
