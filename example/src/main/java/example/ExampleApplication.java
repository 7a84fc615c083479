/*
 * A sample host that supplies the message producer as a file-backed queue in the folder named by
 * example.mq-folder. At startup it places one order built from the four command-line arguments and
 * prints the response. The call goes through the OrderService bean, so advice on that bean applies
 * to it.
 */
package example;

import com.ohaotian.plugin.mq.proxy.FileProxyMessageProducer;
import com.ohaotian.plugin.mq.proxy.ProxyMessageProducer;
import example.service.OrderRequest;
import example.service.OrderService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import java.math.BigDecimal;
import java.nio.file.Path;

/**
 * 示例宿主应用，参数：userId userName orderNo amount
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Bean
    public static ProxyMessageProducer proxyMessageProducer(@Value("${example.mq-folder}") String mqFolder) {
        return new FileProxyMessageProducer(Path.of(mqFolder));
    }

    @Bean
    public CommandLineRunner orderRunner(OrderService orderService) {
        // Arguments are read by position. Fewer than four throws ArrayIndexOutOfBoundsException,
        // and a non-numeric amount makes BigDecimal throw NumberFormatException.
        return args -> {
            OrderRequest request = new OrderRequest();
            request.setUserId(args[0]);
            request.setUserName(args[1]);
            request.setOrderNo(args[2]);
            request.setAmount(new BigDecimal(args[3]));
            // The response is printed through its Lombok-generated toString.
            System.out.println(orderService.order(request));
        };
    }
}
