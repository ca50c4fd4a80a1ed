// Stand-in for Minecraft (not served by Maven Central): an entity's position, facing and movement state, which the host sets.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/**
 * Values here are only what the host sets; isCrouching returns the shift flag, unlike Minecraft,
 * which checks the crouching pose, and isUnderWater repeats isInWater, which Minecraft keeps
 * apart.
 */
public abstract class Entity {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private boolean onGround, shiftKeyDown, sprinting, inWater;

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** In water up to the eyes. */
    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 m_20182_() {
        return position();
    }

    public double getX() {
        return position.x;
    }

    public double m_20185_() {
        return getX();
    }

    public double getY() {
        return position.y;
    }

    public double m_20186_() {
        return getY();
    }

    public double getZ() {
        return position.z;
    }

    public double m_20189_() {
        return getZ();
    }

    public float getYRot() {
        return yRot;
    }

    public float m_146908_() {
        return getYRot();
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean m_20096_() {
        return onGround();
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public boolean m_6144_() {
        return isCrouching();
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean m_20142_() {
        return isSprinting();
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean m_20069_() {
        return isInWater();
    }

    public boolean isUnderWater() {
        return inWater;
    }

    public boolean m_5842_() {
        return isUnderWater();
    }

    /** The host's worlds hold no lava. */
    public boolean isInLava() {
        return false;
    }

    public boolean m_20077_() {
        return isInLava();
    }
}
