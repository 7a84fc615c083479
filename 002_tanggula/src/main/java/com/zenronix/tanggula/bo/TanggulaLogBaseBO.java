/*
 * Base response holding a code and a message; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.zenronix.tanggula.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 日志采集应答基类
 */
@Data
public class TanggulaLogBaseBO implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 应答码
     */
    private String code;

    /**
     * 应答描述
     */
    private String message;
}
