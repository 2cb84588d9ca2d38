/*
 * Replaces the copper golem's attribute builder so that movement speed and max health come from
 * the mod config, clamped to fixed ranges.
 */
package com.selnenia.bettercoppergolem.mixin;

import com.selnenia.bettercoppergolem.config.ModConfigs;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.CopperGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(CopperGolem.class)
public abstract class CopperGolemMixin {

  /**
   * Overwrite replaces the entire method body, so only the attributes added below reach the
   * builder.
   */
  @Overwrite
  public static AttributeSupplier.Builder createAttributes() {
    int movement_speed = ModConfigs.MOVEMENT_SPEED;
    
    // A config value of 15 is cut to 10, which gives a speed of 2.0.
    if (movement_speed > 10) {
      movement_speed = 10;
    }
    else if (movement_speed < 1) {
      movement_speed = 1;
    }

    int max_health = ModConfigs.MAX_HEALTH;
    
    // Health stays within 6 to 64, so a value of 0 becomes 6.
    if (max_health > 64) {
      max_health = 64;
    }
    else if (max_health < 6) {
      max_health = 6;
    }

    // The configured speed is a 1-10 scale; each step is worth 0.2 of the attribute.
    return Mob.createMobAttributes()
      .add(Attributes.MOVEMENT_SPEED, movement_speed * 0.2)
      .add(Attributes.STEP_HEIGHT, 1)
      .add(Attributes.MAX_HEALTH, max_health);
  }

}
