/*
 * Keeps one shared footstep history for the whole program. Callers feed each position sample to
 * recordCandidate, which records a step only when tracking is enabled and the position has moved
 * far enough from the last recorded step, or the dimension has changed. New steps go on the head
 * of the deque, so removeExpiredFootsteps trims from the tail, either by age or by count depending
 * on the tracking mode. clear empties the history and forgets the last position, so the next
 * sample is always recorded.
 */
package dev.prinovik.tracking;

import dev.prinovik.config.FootstepsConfig;
import dev.prinovik.config.SurfaceProfile;
import dev.prinovik.config.TrackingMode;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class FootstepsTracker {
    /**
     * Created on the first getInstance call; every caller then shares this one history.
     */
    private static FootstepsTracker INSTANCE;
    // Newest footstep at the head, oldest at the tail.
    private final Deque<Footstep> footsteps = new ArrayDeque<>();
    /**
     * Rises with each recorded step and is not reset by clear, so step indices keep increasing
     * across clears.
     */
    private int stepCounter = 0;
    /**
     * NaN means no step has been recorded yet; shouldRecordFootstep checks lastX for this.
     */
    private double lastX = Double.NaN;
    private double lastY = Double.NaN;
    private double lastZ = Double.NaN;
    private String lastDimension = null;

    private FootstepsTracker() {
    }

    public static FootstepsTracker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FootstepsTracker();
        }
        return INSTANCE;
    }

    public void recordCandidate(double x, double y, double z, float yaw, String dimension, boolean isSprinting, FootstepsConfig config) {
        // Uses a hard surface and a grey base colour as defaults.
        recordCandidate(x, y, z, yaw, dimension, isSprinting, config, SurfaceProfile.HARD, 0xB0B0B0);
    }

    public void recordCandidate(double x, double y, double z, float yaw, String dimension, boolean isSprinting, FootstepsConfig config, SurfaceProfile surfaceProfile, int baseColor) {
        if (config == null || !config.isEnabled()) {
            return;
        }

        if (shouldRecordFootstep(x, y, z, dimension, isSprinting, config)) {
            recordFootstep(x, y, z, yaw, dimension, surfaceProfile, baseColor);
        }
    }

    private boolean shouldRecordFootstep(double x, double y, double z, String dimension, boolean isSprinting, FootstepsConfig config) {
        // The first sample, the first after clear, and the first after a dimension change are
        // always recorded.
        if (Double.isNaN(lastX) || lastDimension == null || !lastDimension.equals(dimension)) {
            return true;
        }

        double minDist = config.getMinDistanceForStep();
        if (isSprinting) {
            // For example, a minimum of 1.0 becomes 1.5 while sprinting, so the squared threshold
            // becomes 2.25.
            minDist *= 1.5;
        }

        // Comparing squared distances avoids a square root, and vertical movement counts toward
        // the distance.
        double minDistSquared = minDist * minDist;
        double dx = x - lastX;
        double dy = y - lastY;
        double dz = z - lastZ;
        double distSquared = dx * dx + dy * dy + dz * dz;

        return distSquared >= minDistSquared;
    }

    private void recordFootstep(double x, double y, double z, float yaw, String dimension, SurfaceProfile surfaceProfile, int baseColor) {
        long now = System.currentTimeMillis();
        Footstep footstep = new Footstep(x, y, z, now, stepCounter++, yaw, dimension, surfaceProfile, baseColor);
        footsteps.addFirst(footstep);
        lastX = x;
        lastY = y;
        lastZ = z;
        lastDimension = dimension;
    }

    public void removeExpiredFootsteps(FootstepsConfig config) {
        if (config == null) {
            return;
        }

        if (config.getTrackingMode() == TrackingMode.TIME) {
            removeByTime(config.getMaxDurationSeconds());
        } else {
            removeBySteps(config.getMaxSteps());
        }
    }

    private void removeByTime(int maxDurationSeconds) {
        long now = System.currentTimeMillis();
        // The cast happens before the multiply, so large durations cannot overflow int.
        long maxAgeMs = (long) maxDurationSeconds * 1000;

        while (!footsteps.isEmpty()) {
            Footstep oldest = footsteps.peekLast();
            // The tail holds the oldest step, so the loop stops at the first one still within the
            // limit.
            if (oldest != null && (now - oldest.getTimestamp()) > maxAgeMs) {
                footsteps.removeLast();
            } else {
                break;
            }
        }
    }

    private void removeBySteps(int maxSteps) {
        // A maxSteps of zero or less empties the history.
        while (footsteps.size() > maxSteps) {
            footsteps.removeLast();
        }
    }

    public Iterator<Footstep> getFootsteps() {
        // The iterator gives newest first and reads the live deque; changing the tracker during
        // iteration makes ArrayDeque's iterator throw ConcurrentModificationException.
        return footsteps.iterator();
    }

    public int getCount() {
        return footsteps.size();
    }

    public void clear() {
        footsteps.clear();
        lastX = Double.NaN;
        lastY = Double.NaN;
        lastZ = Double.NaN;
        lastDimension = null;
    }
}
