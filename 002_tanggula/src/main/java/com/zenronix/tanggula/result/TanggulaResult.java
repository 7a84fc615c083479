/*
 * A mutable call result that starts from a code enum's code and message. buildFail switches it to
 * the FAIL code and replaces the message with the given text.
 */
package com.zenronix.tanggula.result;

import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import lombok.Data;

/**
 * 日志采集结果
 */
@Data
public class TanggulaResult {
    private String code;
    private String message;

    public TanggulaResult(TanggulaResultCodeEnum codeEnum) {
        this.code = codeEnum.getCode();
        this.message = codeEnum.getMessage();
    }

    /**
     * 置为失败
     */
    public void buildFail(String message) {
        this.code = TanggulaResultCodeEnum.FAIL.getCode();
        this.message = message;
    }
}
