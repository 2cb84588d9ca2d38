/*
 * Replaces the copper golem's attribute setup so that it first loads the mod config and then
 * builds movement speed and maximum health from the loaded values, clamped to fixed ranges.
 */
package com.selnenia.bettercoppergolem.mixin;

import com.selnenia.bettercoppergolem.config.ModConfigs;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.CopperGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(CopperGolem.class)
public abstract class CopperGolemMixin {

    @Overwrite
    public static AttributeSupplier.Builder createAttributes() {
        // FileNotFoundException and UnsupportedEncodingException both extend IOException, so they
        // must be caught before it. Errors are only printed, and attributes are still built from
        // whatever the fields hold.
        try{
            ModConfigs.registerConfigs();
            ModConfigs.CONFIG.checkRepairConfigDescriptions();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }

        // Clamped to 1..10: 15 becomes 10, giving a speed attribute of 10*0.2 = 2.0. An unloaded 0
        // becomes 1, giving 0.2.
        int movement_speed = ModConfigs.MOVEMENT_SPEED;//1
        if(movement_speed > 10) movement_speed = 10;
        else if(movement_speed < 1) movement_speed = 1;
        // Clamped to 1..64, so an unloaded 0 becomes 1 and 100 becomes 64.
        int max_health = ModConfigs.MAX_HEALTH;//12
        if(max_health > 64) max_health = 64;
        else if(max_health < 1) max_health = 1;
        return Mob.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, movement_speed*0.2)//0.2 per speed step
                .add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.MAX_HEALTH, max_health);//default 12
    }

}
