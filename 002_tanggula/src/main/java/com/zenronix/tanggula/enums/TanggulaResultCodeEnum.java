/*
 * Two result codes, success "0000" and failure "8888", each paired with a message text.
 */
package com.zenronix.tanggula.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 日志采集结果码
 */
@Getter
@AllArgsConstructor
public enum TanggulaResultCodeEnum {
    SUCCESS("0000", "成功"),

    FAIL("8888", "失败"),
    ;

    private final String code;
    private final String message;
}
