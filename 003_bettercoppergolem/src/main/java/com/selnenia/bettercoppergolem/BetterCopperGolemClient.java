/*
 * Fabric client-side initializer whose onInitializeClient hook performs no work.
 */
package com.selnenia.bettercoppergolem;

import net.fabricmc.api.ClientModInitializer;

public class BetterCopperGolemClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
