/*
 * Runs every LoaderTest case with the mod started through Fabric.
 */
package dev.prinovik;

import org.junit.jupiter.api.BeforeAll;

class FabricStartTest extends LoaderTest {
    @BeforeAll
    static void start() throws Exception {
        start("fabric");
    }
}
