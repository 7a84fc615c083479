/*
 * Holds one collected log record as a Lombok bean, adding user identity, operation state, logged
 * request and response payloads, an extension field and a trace id to what TanggulaLogBaseBO
 * supplies.
 */
package com.zenronix.tanggula.bo;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from the fields declared here.
 */
@Data
public class TanggulaDealLogCollectRspBO extends TanggulaLogBaseBO{

    /**
     * A fixed serialVersionUID keeps the serialized form stable across recompiles.
     */
    private static final long serialVersionUID = -6509228347806497524L;
    /**
     * 用户编码
     */
    private String userId;

    /**
     * 用户登录名
     */
    private String userName;

    /**
     * 日志标题
     */
    private String logTitle;

    /**
     * 日志内容
     */
    private String logDetail;

    /**
     * 日志操作描述
     */
    private String operDesc;

    /**
     * 日志操作状态
     */
    private String operState;

    /**
     * 日志操作状态描述
     */
    private String operStateDesc;

    /**
     * 日志记录时间
     */
    private Date logTime;


    /**
     * 服务请求的入参
     */
    private String inputParam;

    /**
     *服务响应的出参
     */
    private String outputParam;

    /**
     * 扩展字段
     */
    private String extField;

    /**
     * 日志链路标识
     */
    private Long traceId;

}
