/*
 * Calls LoaderTest's start with "neoforge" once, before any test in this class runs.
 */
package dev.prinovik;

import org.junit.jupiter.api.BeforeAll;

class NeoForgeStartTest extends LoaderTest {
    @BeforeAll
    static void start() throws Exception {
        start("neoforge");
    }
}
