package com.tornezo.hair.change;

/**
 * Contains only the scaling mode enum; no scaling methods appear here.
 */
public class ScalingUtilities {
    /**
     * ScalingLogic defines how scaling should be carried out if source and
     * destination image has different aspect ratio.
     */
    enum ScalingLogic {
        CROP, FIT
    }
}
