// Stand-in for Forge (not served by Maven Central): runs code on one side only.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class DistExecutor {
    /** Code that is only loaded on the side it runs on. */
    @FunctionalInterface
    public interface SafeRunnable {
        void run();
    }

    private DistExecutor() {}

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (FMLEnvironment.dist == dist) toRun.get().run();
    }
}
