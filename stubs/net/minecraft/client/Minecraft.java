// Stand-in for Minecraft (not served by Maven Central): the client: its world, player, key mappings, block colours and frame buffers.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public ClientLevel f_91073_;
    /** Every registered key mapping, as the options screen lists them. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final BlockColors blockColors = new BlockColors();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static Minecraft m_91087_() {
        return getInstance();
    }

    /** Joins a world; the SRG fields follow their official twins. */
    public void setLevel(ClientLevel level, LocalPlayer player) {
        this.level = f_91073_ = level;
        this.player = f_91074_ = player;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }
}
