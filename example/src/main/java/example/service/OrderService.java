/*
 * Sample order placement that copies the order number and amount from the request into a response
 * with status CREATED, without storing or checking anything.
 */
package example.service;

import org.springframework.stereotype.Service;

@Service
public class OrderService {

    /**
     * 下单
     */
    public OrderResponse order(OrderRequest request) {
        OrderResponse response = new OrderResponse();
        // A null request throws NullPointerException here.
        response.setOrderNo(request.getOrderNo());
        response.setAmount(request.getAmount());
        response.setStatus("CREATED");
        return response;
    }
}
