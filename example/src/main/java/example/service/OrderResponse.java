/*
 * Order result that echoes the order number and amount and adds a status; Lombok @Data generates
 * the accessors and toString.
 */
package example.service;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderResponse {
    private String orderNo;
    private BigDecimal amount;
    private String status;
}
