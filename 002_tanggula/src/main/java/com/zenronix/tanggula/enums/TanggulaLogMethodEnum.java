/*
 * Enumerates log method kinds, each bound to a fixed Long code that its getter returns.
 */
package com.zenronix.tanggula.enums;

public enum TanggulaLogMethodEnum {
    /**
     * 用户操作日志
     */
    LOG_USER_OPER(1L),

    LOG_GEN_CODE(2L),
    ;

    /**
     * Assigned only by the constructor, so each constant's code stays fixed.
     */
    private Long logMethod;
    private TanggulaLogMethodEnum(Long logMethod){
        this.logMethod = logMethod;
    }

    public Long getLogMethod() {
        return logMethod;
    }
}
