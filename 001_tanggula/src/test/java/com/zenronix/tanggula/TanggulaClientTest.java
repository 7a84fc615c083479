/*
 * Runs TanggulaClient with both collectors over a file-backed producer in a temporary folder,
 * where each topic is a file of "tag<TAB>json" lines. It checks that method codes 1 and 2 give a
 * full user-operation record and a name-filtered gen-code record. It also checks that a missing
 * API leaves only one record with overall success, that a failed send or an empty method list
 * gives FAIL, and which message prefixes the manager errors carry.
 */
package com.zenronix.tanggula;

import com.alibaba.fastjson.JSON;
import com.ohaotian.plugin.mq.proxy.FileProxyMessageProducer;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import com.ohaotian.plugin.mq.proxy.ProxySendResult;
import com.sun.net.httpserver.HttpServer;
import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.result.TanggulaResult;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;
import com.zenronix.tanggula.service.impl.TanggulaGenCodeLogCollectAble;
import com.zenronix.tanggula.service.impl.TanggulaUserOperLogCollectAble;
import com.zenronix.tanggula.util.TanggulaLogCollectAbleManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.GenObjNameListServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class TanggulaClientTest {

    @TempDir
    Path dir;

    /**
     * Builds a new client for each call. The input holds userId and orderNo and the output holds
     * status and amount, so the name filter has keys to drop on both sides.
     */
    private static TanggulaResult execute(ProxyMessageProducer producer, List<Long> logMethods, String api) {
        TanggulaClient client = new TanggulaClient(producer, new TanggulaLogCollectAbleManager(
                List.of(new TanggulaUserOperLogCollectAble(), new TanggulaGenCodeLogCollectAble())));
        return client.execute(TanggulaMethodParamDTO.builder().serviceCode("demo.OrderService").methodCode("order")
                .topic("TOPIC").tag("TAG").inputMap(Map.of("userId", "u1", "orderNo", "A1"))
                .outputMap(Map.of("status", "OK", "amount", 5)).logMethods(logMethods).qryGenObjNameListApi(api).build());
    }

    /**
     * Splits the line at the tab and parses the part after it, the message content, as a record.
     */
    private TanggulaDealLogCollectRspBO record(List<String> lines, int index) {
        return JSON.parseObject(lines.get(index).split("\t")[1], TanggulaDealLogCollectRspBO.class);
    }

    @Test
    void bothCollectorsSendTheirRecords() throws Exception {
        // The server answers with orderNo and amount for this service code; it trims each name, so
        // the space after the comma does no harm.
        Files.writeString(dir.resolve("names.properties"), "demo.OrderService=orderNo, amount");
        // Port 0 lets the system choose a free port, which is read back from getAddress below.
        HttpServer server = GenObjNameListServer.start(0, dir.resolve("names.properties"));
        TanggulaResult result;
        try {
            result = execute(new FileProxyMessageProducer(dir), List.of(1L, 2L),
                    "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        } finally {
            // Stopped in finally so that a throwing execute does not leave the port bound.
            server.stop(0);
        }
        assertThat(result.getCode()).isEqualTo("0000");
        List<String> lines = Files.readAllLines(dir.resolve("TOPIC"));
        assertThat(lines).hasSize(2);
        assertThat(record(lines, 0).getUserId()).isEqualTo("u1");
        assertThat(JSON.parseObject(record(lines, 0).getInputParam())).containsOnlyKeys("userId", "orderNo");
        assertThat(JSON.parseObject(record(lines, 1).getInputParam())).containsOnlyKeys("orderNo");
        assertThat(JSON.parseObject(record(lines, 1).getOutputParam())).containsOnlyKeys("amount");
    }

    @Test
    void genCodeWithoutApiIsSkipped() throws Exception {
        // With a null API the gen-code collector returns FAIL, yet the overall code stays "0000"
        // and only the user-operation line is written.
        assertThat(execute(new FileProxyMessageProducer(dir), List.of(1L, 2L), null).getCode()).isEqualTo("0000");
        List<String> lines = Files.readAllLines(dir.resolve("TOPIC"));
        assertThat(lines).hasSize(1);
        assertThat(record(lines, 0).getOperDesc()).isEqualTo("order");
    }

    @Test
    void sendFailureAndNoMethodsFail() {
        // A producer answering SEND_FAILED turns the result into FAIL with the send-failure
        // message.
        TanggulaResult result = execute(message -> new ProxySendResult("SEND_FAILED"), List.of(1L), null);
        assertThat(result.getCode()).isEqualTo("8888");
        assertThat(result.getMessage()).isEqualTo("发送消息失败!");
        // This producer throws if it is reached, so an empty method list must fail before any
        // send.
        result = execute(message -> {
            throw new AssertionError("sent");
        }, List.of(), null);
        assertThat(result.getCode()).isEqualTo("8888");
        assertThat(result.getMessage()).isEqualTo("未配置日志采集能力");
    }

    @Test
    void managerErrorCodes() {
        TanggulaLogCollectAble userOper = new TanggulaUserOperLogCollectAble();
        TanggulaLogCollectAbleManager manager = new TanggulaLogCollectAbleManager(List.of(userOper));
        assertThat(manager.getLogCollectionAble(1L)).isSameAs(userOper);
        // An unregistered code throws with prefix 27404, the same instance twice with 27701, and a
        // null method code with 27101.
        assertThatThrownBy(() -> manager.getLogCollectionAble(2L)).hasMessageStartingWith("27404");
        assertThatThrownBy(() -> new TanggulaLogCollectAbleManager(List.of(userOper, userOper)))
                .hasMessageStartingWith("27701");
        assertThatThrownBy(() -> new TanggulaLogCollectAbleManager(List.of(new TanggulaUserOperLogCollectAble() {
            @Override
            public Long getLogCollectMethod() {
                return null;
            }
        }))).hasMessageStartingWith("27101");
    }
}
