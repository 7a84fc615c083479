package com.zenronix.tanggula;

import org.springframework.context.annotation.ComponentScan;

/**
 * Registers every annotated component under com.zenronix.tanggula when this class is imported.
 */
@ComponentScan(basePackages = "com.zenronix.tanggula")
public class TanggulaClientStarter {
}
