/*
 * Order input whose four fields are filled from the sample command line; Lombok @Data generates
 * the accessors.
 */
package example.service;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class OrderRequest {
    private String userId;
    private String userName;
    private String orderNo;
    private BigDecimal amount;
}
