// Stand-in for Forge (not served by Maven Central): the tick events, each posted at the start and the end of a tick.
package net.minecraftforge.event;

import net.neoforged.bus.api.Event;

public abstract class TickEvent extends Event {
    public enum Phase { START, END }

    public final Phase phase;

    protected TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
