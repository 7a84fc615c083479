/*
 * Intercepts a method call and copies the non-null field values of its arguments and of its return
 * value into two maps, then passes them to TanggulaClient.execute together with the method's class
 * and name and the configured settings. Arguments are read before proceeding and the result after.
 * An exception from the intercepted method propagates and nothing is sent. Logging failures are
 * only written to the error log, and the original result is returned unchanged.
 */
package com.zenronix.tanggula.advice;

import com.zenronix.tanggula.TanggulaClient;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.enums.TanggulaResultCodeEnum;
import com.zenronix.tanggula.properties.TanggulaProperties;
import com.zenronix.tanggula.result.TanggulaResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class TanggulaLogAdvice implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(TanggulaLogAdvice.class);

    private TanggulaClient tanggulaClient;

    private TanggulaProperties properties;

    private static final String SPLIT_SEPARATOR = ",";

    public TanggulaLogAdvice(TanggulaClient tanggulaClient, TanggulaProperties properties) {
        this.tanggulaClient = tanggulaClient;
        this.properties = properties;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        // 1 获取输入参数
        Map<String, Object> inputMap = new HashMap<>(16);

        // 2 获取返回值
        Map<String, Object> outputMap = new HashMap<>(16);

        // 3 拼接输入参数
        dealInArgument(invocation.getArguments(), inputMap);

        // 4 原方法执行
        Object rspObj = invocation.proceed();

        // 5 拼接返回参数
        dealObject(rspObj, outputMap);

        // 6 获取日志记录采集方式
        String logMethodsStr = properties.getLogMethods();
        // Starts empty so that a missing or malformed setting yields an empty list instead of
        // aborting the call: "1,2" gives [1, 2], while null (NullPointerException on split) or
        // "1,x" (NumberFormatException) leaves it empty.
        List<Long> logMethods = new ArrayList<>();
        try {
            logMethods = Arrays.stream(logMethodsStr.split(SPLIT_SEPARATOR))
                    .map(Long::valueOf).collect(Collectors.toList());
        } catch (Exception e) {
            log.error("日志采集方式配置异常，请检查配置，异常信息：{}", e.getMessage());
        }

        // 7 构建日志记录参数
        TanggulaMethodParamDTO methodParamDTO = TanggulaMethodParamDTO.builder()
                .serviceCode(invocation.getMethod().getDeclaringClass().getName())
                .methodCode(invocation.getMethod().getName())
                .topic(properties.getTanggulaLogTopic())
                .tag(properties.getTanggulaLogTag())
                .qryGenObjNameListApi(properties.getQryGenObjNameListApi())
                .inputMap(inputMap)
                .outputMap(outputMap)
                .logMethods(logMethods)
                .build();

        // 8 发送执行日志参数
        TanggulaResult result = null;
        try {
            // Any exception from the client is caught and logged, so the caller still receives its
            // result.
            result = tanggulaClient.execute(methodParamDTO);
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        // 9 返回执行结果
        if(ObjectUtils.isEmpty(result) || !TanggulaResultCodeEnum.SUCCESS.getCode().equals(result.getCode())) {
            log.error("日志记录发生异常，异常信息：{}", ObjectUtils.isEmpty(result) ? null : result.getMessage());
        }
        // This is returned whatever the logging outcome, so recording never changes what the
        // intercepted method hands back.
        return rspObj;
    }

    private void dealInArgument(Object[] arguments, Map<String, Object> map) throws Throwable {
        if (arguments != null) {
            for (Object arg : arguments) {
                dealObject(arg, map);
            }
        }
    }

    /**
     * Later puts win on name clashes. Across arguments, the last argument's field replaces an
     * earlier one with the same name. A superclass field overwrites a same-named subclass field,
     * because getAllField lists the subclass first. Null values are skipped, so they never erase
     * an earlier entry.
     */
    private void dealObject(Object dealObject, Map<String, Object> fieldValueMap) throws Throwable {
        // 空参数或无返回值时没有可采集的字段
        if (dealObject == null) {
            return;
        }
        for (Field f : getAllField(dealObject.getClass())) {
            // Fields that cannot be opened, such as those of JDK classes, are passed over.
            if (!f.trySetAccessible()) {
                continue;
            }
            Object fieldValue = f.get(dealObject);
            if (null != fieldValue) {
                fieldValueMap.put(f.getName(), fieldValue);
            }
        }
    }

    /**
     * Walks from the given class up through every superclass, collecting each level's declared
     * fields, including private and static ones.
     */
    private static List<Field> getAllField(Class clazz) {
        List<Field> fields = new ArrayList<>();
        while (clazz != null) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }
        return fields;
    }

}
