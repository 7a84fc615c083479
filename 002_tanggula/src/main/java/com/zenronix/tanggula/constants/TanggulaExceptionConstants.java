package com.zenronix.tanggula.constants;

import lombok.Data;

/**
 * 描述:
 * .日志收集系统错误代码定义
 */

@Data
public class TanggulaExceptionConstants {

    /**
     * 日志收集类未找到
     */
    public static final String NO_FIND_LOG_COLLECTION_ABLE_EXCEPTION = "27404";

    /**
     * LogCollectionAble的实现类存在重复
     */
    public static final String LOG_COLLECTION_ABLE_IMPL_REPITITION_EXCEPTION = "27701";

    /**
     * 日志收集属性注解的值异常
     */
    public static final String LOG_COLLECTION_METHOD_PROPERTIES_EXCEPTION = "27101";

}
