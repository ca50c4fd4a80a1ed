/*
 * Runs every LoaderTest case with the mod started through Forge.
 */
package dev.prinovik;

import org.junit.jupiter.api.BeforeAll;

class ForgeStartTest extends LoaderTest {
    @BeforeAll
    static void start() throws Exception {
        start("forge");
    }
}
