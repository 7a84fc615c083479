/*
 * Holds settings bound from keys under tanggula.client. The interceptor reads the comma-separated
 * log method numbers, the topic, the tag and the query API from here. The topic, tag and process
 * id fall back to fixed defaults when unset.
 */
package com.zenronix.tanggula.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "tanggula.client")
public class TanggulaProperties {

    private boolean enable = false;

    /**
     * 日志采集方式，可多个，多个用逗号分隔
     */
    private String logMethods;

    /**
     * 需要打印日志参数的包路径
     */
    private String pointcutPackages;

    /**
     * 查询生成对象属性列表的接口
     */
    private String qryGenObjNameListApi;

    /**
     * 日志 topic
     */
    private String tanggulaLogTopic = "TANG_GU_LA_LOG_DEFAULT_TOPIC";

    /**
     * 日志 tag
     */
    private String tanggulaLogTag = "TANG_GU_LA_LOG_DEFAULT_TAG";

    /**
     * 流程标识
     */
    private String tanggulaLogPid = "TANG_GU_LA_DEFAULT_PID";

}
