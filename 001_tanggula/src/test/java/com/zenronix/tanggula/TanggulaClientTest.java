package com.zenronix.tanggula;

import com.zenronix.tanggula.bo.TanggulaDealLogCollectRspBO;
import com.zenronix.tanggula.dto.TanggulaMethodParamDTO;
import com.zenronix.tanggula.result.TanggulaResult;
import com.zenronix.tanggula.service.TanggulaLogCollectAble;
import com.zenronix.tanggula.util.TanggulaLogCollectAbleManager;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class TanggulaClientTest {

    private static TanggulaLogCollectAble collector(Long logMethod) {
        return new TanggulaLogCollectAble() {
            public Long getLogCollectMethod() {
                return logMethod;
            }

            public TanggulaDealLogCollectRspBO doCollect(TanggulaMethodParamDTO dto) {
                return new TanggulaDealLogCollectRspBO();
            }
        };
    }

    @Test
    void noLogMethodsFailsWithoutSending() {
        TanggulaClient client = new TanggulaClient(message -> {
            throw new AssertionError("sent");
        }, new TanggulaLogCollectAbleManager(List.of()));
        TanggulaResult result = client.execute(TanggulaMethodParamDTO.builder().logMethods(List.of()).build());
        assertThat(result.getCode()).isEqualTo("8888");
        assertThat(result.getMessage()).isEqualTo("未配置日志采集能力");
    }

    @Test
    void managerErrorCodes() {
        TanggulaLogCollectAbleManager manager = new TanggulaLogCollectAbleManager(List.of(collector(1L)));
        assertThat(manager.getLogCollcetionAble(1L).getLogCollectMethod()).isEqualTo(1L);
        assertThatThrownBy(() -> manager.getLogCollcetionAble(2L)).hasMessageStartingWith("27404");
        assertThatThrownBy(() -> new TanggulaLogCollectAbleManager(List.of(collector(1L), collector(1L))))
                .hasMessageStartingWith("27701");
        assertThatThrownBy(() -> new TanggulaLogCollectAbleManager(List.of(collector(null))))
                .hasMessageStartingWith("27101");
    }
}
