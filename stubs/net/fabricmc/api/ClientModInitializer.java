// Stand-in for Fabric Loader (not served by Maven Central): the client entrypoint type of fabric.mod.json.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
