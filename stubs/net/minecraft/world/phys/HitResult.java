// Stand-in for Minecraft (not served by Maven Central): the result of a ray cast.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type { MISS, BLOCK }

    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public abstract Type getType();

    public Type m_6662_() {
        return getType();
    }

    public Vec3 getLocation() {
        return location;
    }

    public Vec3 m_82450_() {
        return getLocation();
    }
}
